package com.nordalio.chataiapp.Activity;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class PermissionErrorToastListener implements PermissionRequestErrorListener {
    public final int variant;
    public final GenerateActivity activity;

    public PermissionErrorToastListener(GenerateActivity activity, int i) {
        variant = i;
        this.activity = activity;
    }

    @Override
    public final void onError(DexterError dexterError) {
        switch (variant) {
            case 0:
                GenerateActivity generateActivity = activity;
                int i = GenerateActivity.INDEX;
                Toast.makeText(generateActivity, "Error occurred! ", 0).show();
                return;

            default:
                GenerateActivity generateActivity2 = activity;
                int i2 = GenerateActivity.INDEX;
                Toast.makeText(generateActivity2.getApplicationContext(), "Error occurred! ", 0).show();
                return;
        }
    }
}
