/*
 * Wraps a toolbar so the drawer toggle can reach it and set its navigation icon together with a
 * matching spoken description.
 */
package appcompat;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

/** Shows the drawer toggle's indicator as the toolbar's navigation icon. */
public final class DrawerToggleDelegate {
    public final Toolbar toolbar;

    public DrawerToggleDelegate(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public boolean isNavigationVisible() {
        // Always true, because the toolbar's navigation button is treated as shown.
        return true;
    }

    public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
        toolbar.setNavigationIcon(upDrawable);
        toolbar.setNavigationContentDescription(contentDescRes);
    }
}
