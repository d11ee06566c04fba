/*
 * Launch screen that clears the stored premium flag and shows the logo. It then configures the
 * RevenueCat Purchases SDK and asks for the customer's info, handing the answer to
 * PurchaseRestoreListener variant 1.
 */
package com.nordalio.chataiapp.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.nordalio.chataiapp.R;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;

import appcompat.BaseActivity;
import utils.PremiumUtils;

public class SplashActivity extends BaseActivity {

    public static final int INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Reset on every launch before the customer info comes back, so until something stores the
        // flag again the rest of the app sees a non-premium user.
        PremiumUtils.setPremium(this, false);
        TextView developers = findViewById(R.id.developers);
        RelativeLayout relativeLayout = findViewById(R.id.parentLayout);
        AppCompatImageView logo = findViewById(R.id.logo);
        logo.setVisibility(View.VISIBLE);
        PurchasesConfiguration.Builder builder = new PurchasesConfiguration.Builder(this, "YOUR_REVENUECAT_API_KEY");
        // Has to come before the getSharedInstance call below.
        Purchases.configure(builder.build());
        Purchases.getSharedInstance().getCustomerInfo(new PurchaseRestoreListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
