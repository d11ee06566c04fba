/*
 * Dispatches clicks on GenerateActivity's buttons by the action code given at construction. Code 0
 * closes the screen, and code 1 requests media or storage permissions, with the result going to
 * GeneratePermissionsListener. Code 2 regenerates the image, and any other code opens a report
 * dialog whose buttons get ReportDialogListener. Saving and regenerating do nothing until
 * GenerateCallback has set imageGenerated.
 */
package com.nordalio.chataiapp.Activity;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterBuilder;

import dialogs.ReportDialog;

public final class GenerateClickListener implements View.OnClickListener {
    public final GenerateActivity activity;
    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2 falls through to the report
     * dialog.
     */
    public final int action;

    public GenerateClickListener(GenerateActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch ( action ) {
            case 0:
                activity.finish();
                break;
            case 1:
                // Check if the generated image is available
                if (activity.imageGenerated) {
                    // Check if the device is running Android 13 or higher
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Use withPermissions directly and pass the handler directly
                        DexterBuilder permissionBuilder = Dexter.withContext(activity)
                                .withPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_AUDIO)
                                .withListener(new GeneratePermissionsListener(activity, 1));
                        // The codes are crossed: on this path the error listener gets 0 and the
                        // permissions listener gets 1, and the older path below gets the reverse.
                        // onSameThread makes Dexter report back on the calling thread, here the UI
                        // thread of the click.
                        permissionBuilder
                                .withErrorListener(new PermissionErrorToastListener(activity, 0))
                                .onSameThread()
                                .check();
                    } else {
                        // Use withPermissions directly and pass the handler directly
                        DexterBuilder permissionBuilder = Dexter.withContext(activity)
                                .withPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .withListener(new GeneratePermissionsListener(activity, 0));
                        // On versions below Android 13 the legacy read and write storage
                        // permissions are requested instead of the media ones.
                        permissionBuilder
                                .withErrorListener(new PermissionErrorToastListener(activity, 1))
                                .onSameThread()
                                .check();
                    }
                }
                break;
            case 2:
                if (activity.imageGenerated) {
                    activity.generateImage();
                    Toast.makeText(activity, "Regenerating Image!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                ReportDialog dialog = new ReportDialog(activity);
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);
                // Both buttons get a listener that points back to this object so they can reach
                // its activity. Code 0 reports and closes the screen, and code 1 only dismisses.
                dialog.reportButton.setOnClickListener(new ReportDialogListener(this, dialog, 0));
                dialog.cancelButton.setOnClickListener(new ReportDialogListener(this, dialog, 1));
        }
    }
}
