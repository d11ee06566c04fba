/*
 * An AppCompatActivity base whose context field is simply the activity itself.
 */
package appcompat;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/** The screens' shared base: an AppCompatActivity with the context that their listeners use. */
public class BaseActivity extends AppCompatActivity {
    public final Context context = this;
}
