/*
 * Exposes a titleless, custom-themed dialog's report and cancel buttons for the caller to wire.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.nordalio.chataiapp.R;

/** Asks whether to report the generated image. */
public class ReportDialog extends Dialog {
    public View reportButton;
    public View cancelButton;

    public ReportDialog(Context context) {
        super(context, R.style.DialogCustomTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_report);
        // Null until onCreate runs on first show, so callers set listeners after show().
        reportButton = findViewById(R.id.reportButton);
        cancelButton = findViewById(R.id.cancelButton);
    }
}
