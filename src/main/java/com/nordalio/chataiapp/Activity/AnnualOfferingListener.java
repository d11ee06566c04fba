/*
 * Shows the formatted price of the annual package from the "default" offering in PremiumActivity's
 * year text. When asked, it also starts buying that package through
 * PremiumActivity.purchasePackage.
 */
package com.nordalio.chataiapp.Activity;

import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;

public final class AnnualOfferingListener implements ReceiveOfferingsCallback {
    public final PremiumActivity activity;
    /**
     * When true, the annual package is handed to purchasePackage after its price is shown; when
     * false, only the price text changes.
     */
    public final boolean selectPackage;

    public AnnualOfferingListener(PremiumActivity activity, boolean selectPackage) {
        this.activity = activity;
        this.selectPackage = selectPackage;
    }

    @Override
    public void onError(PurchasesError error) {

    }

    @Override
    public void onReceived(Offerings offerings) {
        String annualPrices = offerings.getOffering("default").getPackage("$rc_annual").getProduct().getPrice().getFormatted();
        activity.yearText.setText(annualPrices);
        if (selectPackage) {
            PremiumActivity.purchasePackage(activity, offerings.getOffering("default").getPackage("$rc_annual"));
        }
    }
}
