package app.component;

/** Marks a component; it declares no members. */
public interface Component {}
