/*
 * Pairs a drawable resource id with the label that SelectionAdapter shows and stores as ratio.
 */
package model;

/** An aspect ratio with the drawable that pictures it. */
public class Ratio {
    public final int drawable;
    public final String text;

    public Ratio(int drawable, String text) {
        this.drawable = drawable;
        this.text = text;
    }
}
