/*
 * Maps PremiumActivity's buttons to purchases-SDK calls by action code. Code 0 fetches customer
 * info to restore a purchase, codes 1 to 3 fetch offerings to buy the weekly, monthly or annual
 * package, and any other code closes the screen.
 */
package com.nordalio.chataiapp.Activity;

import android.view.View;

import com.revenuecat.purchases.Purchases;

public final class PremiumClickListener implements View.OnClickListener {
    public final int action;
    public final PremiumActivity activity;

    public PremiumClickListener(PremiumActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (action) {
            case 0:
                // Code 0 selects PurchaseRestoreListener's PremiumActivity branch, which toasts
                // the restore result.
                Purchases.getSharedInstance().getCustomerInfo(new PurchaseRestoreListener(activity, 0));
                break;
            case 1:
                Purchases.getSharedInstance().getOfferings(new OfferingsPriceListener(activity, true, 0));
                break;
            case 2:
                Purchases.getSharedInstance().getOfferings(new OfferingsPriceListener(activity, true, 1));
                break;
            case 3:
                Purchases.getSharedInstance().getOfferings(new AnnualOfferingListener(activity, true));
                break;
            default:
                activity.finish();
        }
    }
}
