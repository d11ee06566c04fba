/*
 * Dexter callback for the multi-permission request made from GenerateActivity. When a rationale is
 * due, every variant simply continues the request. Once the result is known, it loads
 * activity.imageUrl through GenerateActivity.loadImage if all permissions were granted, and hands
 * off to PermissionUtils if any was permanently denied.
 */
package com.nordalio.chataiapp.Activity;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import permission.PermissionUtils;

public final class GeneratePermissionsListener implements MultiplePermissionsListener {
    public final int variant;
    public final GenerateActivity activity;

    public GeneratePermissionsListener(GenerateActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List list, PermissionToken permissionToken) {
        switch (variant) {
            case 0:
                // Continuing lets Dexter show the system prompt again instead of stopping at the
                // rationale.
                permissionToken.continuePermissionRequest();
                return;

            default:
                permissionToken.continuePermissionRequest();
                return;
        }
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        GenerateActivity generateActivity = activity;

        switch (variant) {
            case 0:
                // imageUrl is read at this moment, not when the listener was created.
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    GenerateActivity.loadImage(generateActivity, generateActivity.imageUrl);
                }
                // Both checks run in turn, but when every permission is granted none can be
                // permanently denied, so in practice only one branch acts.
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    PermissionUtils.handlePermanentDenial(generateActivity);
                    return;
                }
                return;

            default:
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    GenerateActivity.loadImage(generateActivity, generateActivity.imageUrl);
                }
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    PermissionUtils.handlePermanentDenial(generateActivity);
                    return;
                }
                return;
        }
    }
}
