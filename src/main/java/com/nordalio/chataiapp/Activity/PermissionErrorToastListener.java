/*
 * Dexter error callback that shows a short "Error occurred!" toast on GenerateActivity when a
 * permission request fails. Variant 0 uses the activity as the toast's context; every other
 * variant uses the application context.
 */
package com.nordalio.chataiapp.Activity;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class PermissionErrorToastListener implements PermissionRequestErrorListener {
    public final int variant;
    public final GenerateActivity activity;

    public PermissionErrorToastListener(GenerateActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onError(DexterError dexterError) {
        switch (variant) {
            case 0:
                Toast.makeText(activity, "Error occurred! ", Toast.LENGTH_SHORT).show();
                return;

            default:
                Toast.makeText(activity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
