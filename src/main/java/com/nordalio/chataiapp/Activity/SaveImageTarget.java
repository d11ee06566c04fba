/*
 * Glide target that receives the loaded image and writes it as a PNG to a file from
 * PremiumUtils.createImageFile. It writes only when the permission for the running version is
 * granted: READ_MEDIA_IMAGES on Android 13 and later, WRITE_EXTERNAL_STORAGE below that. Failures
 * are only printed or logged; only a successful write shows a toast.
 */
package com.nordalio.chataiapp.Activity;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import utils.PremiumUtils;

/**
 * The raw CustomTarget hands the resource over as Object, and it is cast to Bitmap. A request that
 * loads anything else throws ClassCastException, which the last catch swallows.
 */
public final class SaveImageTarget extends CustomTarget {
    public final GenerateActivity activity;

    // Constructor to pass a reference to the activity
    public SaveImageTarget(GenerateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object o, Transition transition) {
        Bitmap bitmap = (Bitmap) o;
        File imageFile;
        try {
            imageFile = PremiumUtils.createImageFile();

            if (imageFile != null) {
                // createNewFile returns false when the file already exists; the result is only
                // logged, and the write goes ahead either way.
                boolean result = imageFile.createNewFile();
                Log.d("result", "" + result);
            } else {
                Log.d("b", "null");
            }

            int currentapiVersion = Build.VERSION.SDK_INT;

            // Proceed with saving the file
            if (currentapiVersion >= Build.VERSION_CODES.TIRAMISU) {
                // For devices running Android 13 (API level 33) or higher
                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_MEDIA_IMAGES) ==
                        PackageManager.PERMISSION_GRANTED) {
                    if (imageFile != null) {
                        // Opening with append set to false truncates any existing content, so a
                        // reused file is overwritten.
                        try (FileOutputStream fos = new FileOutputStream(new File(imageFile.getAbsolutePath()), false)) {
                            // The quality value 100 is ignored for PNG, which is lossless.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();

                            // Show a success message
                            Toast.makeText(activity, "Image Downloaded Successfully", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            System.out.println(e);
                        }
                    }
                }
            } else {
                // For devices running Android 12 (API level 32) or lower
                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    // Same write as the branch above; only the permission checked differs.
                    if (imageFile != null) {
                        try (FileOutputStream fos = new FileOutputStream(new File(imageFile.getAbsolutePath()), false)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();

                            // Show a success message
                            Toast.makeText(activity, "Image Downloaded Successfully", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            System.out.println(e);
                        }
                    }
                }
            }
        } catch (IOException ex) {
            // Reached when createImageFile or createNewFile throws; then nothing is written and no
            // toast appears.
            System.out.println(ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

}
