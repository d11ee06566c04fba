/*
 * Drives the start drawer from the toolbar's navigation button and keeps a DrawerArrowDrawable's
 * progress and the button's spoken description in step with the drawer. The constructor installs
 * the click handler. The drawer callbacks run only once this object is added to the DrawerLayout
 * as a listener.
 */
package appcompat;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.nordalio.chataiapp.R;

/**
 * Ties the start drawer to the toolbar: its navigation click opens and closes the drawer, and the
 * indicator follows the drawer's slide.
 */
public final class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    public final DrawerLayout mDrawerLayout;
    public final DrawerToggleDelegate mActivityImpl;
    public final DrawerArrowDrawable mSlider;
    /**
     * Applied once the drawer closes, since a tap will then open it; the close description below
     * is applied once the drawer opens.
     */
    public final int mOpenDrawerContentDescRes = R.string.drawer_open;
    public final int mCloseDrawerContentDescRes = R.string.drawer_close;
    public boolean mDrawerIndicatorEnabled;
    public boolean mWarnedForDisplayHomeAsUp;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        mDrawerLayout = drawerLayout;
        mActivityImpl = new DrawerToggleDelegate(toolbar);
        mSlider = new DrawerArrowDrawable(toolbar.getContext());
        toolbar.setNavigationOnClickListener(view -> toggle());
    }

    public void toggle() {
        // isDrawerVisible is also true while the drawer is only partly out, so a tap during a
        // slide closes it.
        if (mDrawerLayout.isDrawerVisible(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    public void setPosition(float position) {
        mSlider.setProgress(position);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // The offset is clamped to 0..1 before it becomes the arrow's progress, so 1.2 gives 1.0.
        setPosition(Math.min(1.0F, Math.max(0.0F, slideOffset)));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setPosition(1.0F);
        mActivityImpl.toolbar.setNavigationContentDescription(mCloseDrawerContentDescRes);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0.0F);
        mActivityImpl.toolbar.setNavigationContentDescription(mOpenDrawerContentDescRes);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
