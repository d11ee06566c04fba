/*
 * Handles the two buttons of the report dialog opened by GenerateClickListener. Code 0 shows a
 * confirmation toast, dismisses the dialog and closes GenerateActivity; any other code only
 * dismisses the dialog.
 */
package com.nordalio.chataiapp.Activity;

import android.view.View;
import android.widget.Toast;

import dialogs.ReportDialog;

public final class ReportDialogListener implements View.OnClickListener {
    public final int action;
    /**
     * Kept only to reach the activity through parent.activity.
     */
    public final GenerateClickListener parent;
    public final ReportDialog dialog;

    public ReportDialogListener(GenerateClickListener parent, ReportDialog dialog, int action) {
        this.action = action;
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch ( action ) {
            case 0:
                Toast.makeText(parent.activity, "Image has been reported successfully!", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                parent.activity.finish();
                break;
            default:
                dialog.dismiss();
        }
    }
}
