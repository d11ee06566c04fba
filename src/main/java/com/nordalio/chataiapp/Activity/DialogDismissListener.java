/*
 * Click handler for a dialog on MainActivity that always dismisses the dialog, and for action 0
 * also finishes the activity.
 */
package com.nordalio.chataiapp.Activity;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final Dialog dialog;

    public DialogDismissListener(MainActivity activity, Dialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        switch (action) {
            // The dialog is dismissed before finish() so its window is closed before the activity
            // that owns it goes away.
            case 0:
                dialog.dismiss();
                activity.finish();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
