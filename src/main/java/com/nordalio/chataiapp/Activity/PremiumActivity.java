/*
 * Paywall screen backed by RevenueCat. onCreate configures the Purchases SDK, starts three
 * offering fetches that each have their own listener, and runs a shine animation with a
 * LoopAnimationListener. It then wires five PremiumClickListener variants to the restore, week,
 * month, year and back controls. purchasePackage starts a purchase of the chosen Package and
 * reports the result to PurchaseResultListener.
 */
package com.nordalio.chataiapp.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.nordalio.chataiapp.R;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;

import appcompat.BaseActivity;

public class PremiumActivity extends BaseActivity {

    public static final int INDEX = 0;
    public CardView weekButton;
    public CardView monthButton;
    public CardView yearButton;
    public View shine;
    public TextView weekText;
    public TextView monthText;
    public TextView yearText;
    public final PremiumActivity activity = this;
    public ImageView backButton;
    public CardView restoreButton;

    public static void purchasePackage(PremiumActivity activity, Package aPackage) {
        // The builder takes the activity because the store's purchase flow is launched from it.
        PurchaseParams purchaseParams = new PurchaseParams.Builder(activity, aPackage).build();
        Purchases.getSharedInstance().purchase(purchaseParams, new PurchaseResultListener(activity));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // configure has to run before getSharedInstance is used. Here it is repeated every time
        // this screen is created.
        PurchasesConfiguration.Builder builder = new PurchasesConfiguration.Builder(this, "YOUR_REVENUECAT_API_KEY");
        Purchases.configure(builder.build());
        // The fetches are asynchronous, and each call gets its own listener. The two
        // OfferingsPriceListener instances are told apart by variant 0 and variant 1.
        Purchases.getSharedInstance().getOfferings(new OfferingsPriceListener(this, false, 0));
        Purchases.getSharedInstance().getOfferings(new OfferingsPriceListener(this, false, 1));
        Purchases.getSharedInstance().getOfferings(new AnnualOfferingListener(this, false));
        shine = findViewById(R.id.shine);
        Animation shineAnim = AnimationUtils.loadAnimation(this, R.anim.left_right);
        shine.startAnimation(shineAnim);
        shineAnim.setAnimationListener(new LoopAnimationListener(this, shineAnim));
        restoreButton = findViewById(R.id.premium_restoreBtn);
        weekButton = findViewById(R.id.premium_weekBtn);
        monthButton =  findViewById(R.id.premium_monthBtn);
        yearButton = findViewById(R.id.premium_yearBtn);
        backButton = findViewById(R.id.premium_backBtn);
        monthText = findViewById(R.id.premium_monthTxt);
        weekText = findViewById(R.id.premium_weekTxt);
        yearText = findViewById(R.id.premium_yearTxt);
        // The variants map to the controls: 0 restore, 1 week, 2 month, 3 year and 4 back.
        restoreButton.setOnClickListener(new PremiumClickListener(this, 0));
        weekButton.setOnClickListener(new PremiumClickListener(this, 1));
        monthButton.setOnClickListener(new PremiumClickListener(this, 2));
        yearButton.setOnClickListener(new PremiumClickListener(this, 3));
        backButton.setOnClickListener(new PremiumClickListener(this, 4));
    }
}
