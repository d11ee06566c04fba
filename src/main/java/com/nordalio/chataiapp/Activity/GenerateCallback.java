package com.nordalio.chataiapp.Activity;

/**
 * Holds only the activity reference and adds no methods of its own.
 */
public final class GenerateCallback implements c2.e_2 {
    public final GenerateActivity activity;

    public GenerateCallback(GenerateActivity activity) {
        this.activity = activity;
    }
}
