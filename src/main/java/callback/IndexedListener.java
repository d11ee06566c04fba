/*
 * Picks its reaction to a tapped prompt by the index fixed at construction, and any other index
 * ignores the tap.
 */
package callback;

import android.app.Activity;
import android.content.Context;

import model.Prompt;

/** Serves a screen's list by index; 18 is PromptActivity's: the tapped prompt is kept and the list closes. */
public final class IndexedListener {
    public final Activity activity;
    public final int index;

    public IndexedListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void onItemClick(Prompt prompt) {
        switch (index) {
            case 18:
                // Saved before finish, so the value can already be read when the screen below
                // resumes.
                activity.getSharedPreferences("AIART", Context.MODE_PRIVATE).edit().putString("prompt", prompt.prompt).apply();
                activity.finish();
                break;
        }
    }
}
