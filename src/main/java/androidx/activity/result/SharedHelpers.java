/*
 * Offers one helper that always throws IllegalArgumentException naming the runtime class of the
 * refused value.
 */
package androidx.activity.result;

/** Shared failure helpers. */
public final class SharedHelpers {

    private SharedHelpers() {}

    /** Throws for a value whose type the caller can't handle. */
    public static void throwFor(Object value) {
        throw new IllegalArgumentException("Unsupported type: " + value.getClass().getName());
    }
}
