/*
 * Gives a screen a default handler that ignores every navigation item, so a screen overrides it
 * only when it reacts to taps.
 */
package navigation;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationView;

/** Lets a screen listen to its NavigationView; an item is not shown as selected. */
public interface NavigationItemListener extends NavigationView.OnNavigationItemSelectedListener {

    @Override
    default boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }
}
