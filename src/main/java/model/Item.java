/*
 * Carries one style's name, which SelectionAdapter shows and stores as style.
 */
package model;

/** A picture style from assets/items.json. */
public class Item {
    public String name;
}
