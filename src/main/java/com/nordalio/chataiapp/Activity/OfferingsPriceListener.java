/*
 * Shows the weekly price (action 0) or the monthly price (any other action) on PremiumActivity
 * from the fetched "default" offering. When selectPackage is true, it also starts buying that
 * package. It works like AnnualOfferingListener but picks the package by action code.
 */
package com.nordalio.chataiapp.Activity;

import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;

public final class OfferingsPriceListener implements ReceiveOfferingsCallback {
    public final int action;
    public final PremiumActivity activity;
    /**
     * Must not be null: it is unboxed in the if tests below.
     */
    public final Boolean selectPackage;

    public OfferingsPriceListener(PremiumActivity activity, Boolean selectPackage, int action) {
        this.action = action;
        this.activity = activity;
        this.selectPackage = selectPackage;
    }

    @Override
    public void onError(PurchasesError error) {

    }

    @Override
    public void onReceived(Offerings offerings) {
        // The price text is set before the purchase starts, so the screen shows the amount even if
        // the purchase flow is then cancelled.
        switch (action) {
            case 0:
                String weeklyPrices = offerings.getOffering("default").getPackage("$rc_weekly").getProduct().getPrice().getFormatted();
                activity.weekText.setText(weeklyPrices);
                if (selectPackage) {
                    PremiumActivity.purchasePackage(activity, offerings.getOffering("default").getPackage("$rc_weekly"));
                }
                break;
            default:
                String monthlyPrices = offerings.getOffering("default").getPackage("$rc_monthly").getProduct().getPrice().getFormatted();
                activity.monthText.setText(monthlyPrices);
                if (selectPackage) {
                    PremiumActivity.purchasePackage(activity, offerings.getOffering("default").getPackage("$rc_monthly"));
                }
        }
    }
}
