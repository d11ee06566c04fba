/*
 * Tells the user in a long toast to allow storage in Settings, then opens this app's details page
 * there.
 */
package permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

/** What follows a permanently denied permission: only the app's settings screen can grant it now. */
public final class PermissionUtils {

    private PermissionUtils() {}

    public static void handlePermanentDenial(Activity activity) {
        Toast.makeText(activity, "Allow the storage permission in Settings to save images", Toast.LENGTH_LONG).show();
        // The package URI carrying this app's name selects its own details page.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
