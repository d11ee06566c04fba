/*
 * After a completed purchase, checks the "subscription" entitlement. When it is active, the
 * listener thanks the user, stores the premium flag and closes PremiumActivity. Any purchase
 * error, a user cancel included, shows the same generic toast.
 */
package com.nordalio.chataiapp.Activity;

import android.widget.Toast;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.models.StoreTransaction;

import utils.PremiumUtils;

public final class PurchaseResultListener implements PurchaseCallback {
    public final PremiumActivity activity;

    public PurchaseResultListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(StoreTransaction transaction, CustomerInfo customerInfo) {
        // If the entitlement exists but is inactive, nothing happens and the screen stays open.
        if (customerInfo.getEntitlements().get("subscription").isActive()) {
            Toast.makeText(activity.context, "Thank you for the purchase", Toast.LENGTH_SHORT).show();
            PremiumUtils.setPremium(activity.context, true);
            activity.finish();
        }
    }

    @Override
    public void onError(PurchasesError purchasesError, boolean userCancelled) {
        Toast.makeText(activity.context, "Purchase Error", Toast.LENGTH_SHORT).show();
    }
}
