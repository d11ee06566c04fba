/*
 * Abstract base for Component implementations that adds no state or behaviour.
 */
package app.component;

public abstract class BaseComponent implements Component {}
