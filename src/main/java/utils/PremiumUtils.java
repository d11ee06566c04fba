/*
 * Keeps the premium flag in the AIART preferences and makes new PNG files in the public pictures
 * folder.
 */
package utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/** The premium state in the "AIART" preferences, and the files that saved images go to. */
public final class PremiumUtils {

    private PremiumUtils() {}

    public static boolean isPremium(Context context) {
        // A missing flag reads as false.
        return context.getSharedPreferences("AIART", Context.MODE_PRIVATE).getBoolean("premium", false);
    }

    public static void setPremium(Context context, boolean premium) {
        context.getSharedPreferences("AIART", Context.MODE_PRIVATE).edit().putBoolean("premium", premium).apply();
    }

    /** A new, uniquely named PNG file in the pictures folder, or null when that folder can't be made. */
    public static File createImageFile() throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs runs only when the folder is missing.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        // createTempFile puts a random number between prefix and suffix and creates the empty
        // file, so no existing file is reused.
        return File.createTempFile("AIART_", ".png", folder);
    }
}
