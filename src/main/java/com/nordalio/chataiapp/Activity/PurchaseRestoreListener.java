/*
 * Reads the "subscription" entitlement from fetched customer info and stores whether it is active
 * through PremiumUtils.setPremium. Code 0 serves PremiumActivity's restore button and toasts the
 * outcome. Any other code serves SplashActivity: it sets the flag without a toast, then schedules
 * SplashRedirectTask. The held activity must match the code, because each branch casts it to that
 * type.
 */
package com.nordalio.chataiapp.Activity;

import android.util.Log;
import android.widget.Toast;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import java.util.Timer;

import appcompat.BaseActivity;
import utils.PremiumUtils;

public final class PurchaseRestoreListener implements ReceiveCustomerInfoCallback {
    public final int action;
    /**
     * Held as the common base type; a mismatch between action and the real activity class throws
     * ClassCastException at the casts below.
     */
    public final BaseActivity activity;

    public PurchaseRestoreListener(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onError(PurchasesError error) {

    }

    @Override
    public void onReceived(CustomerInfo customerInfo) {
        switch (action) {
            case 0:
                EntitlementInfo entitlementInfo = customerInfo.getEntitlements().get("subscription");
                // A missing entitlement is handled like an inactive one: premium is cleared and
                // the same "No Active Purchase Found!" toast appears.
                if (entitlementInfo != null) {
                    boolean isActive = entitlementInfo.isActive();
                    if (isActive) {
                        Toast.makeText(((PremiumActivity) activity).context, "Purchase Restored!", Toast.LENGTH_SHORT).show();
                        PremiumUtils.setPremium((PremiumActivity) activity, true);
                    } else {
                        Toast.makeText(((PremiumActivity) activity).context, "No Active Purchase Found!", Toast.LENGTH_SHORT).show();
                        PremiumUtils.setPremium((PremiumActivity) activity, false);
                    }
                } else {
                    PremiumUtils.setPremium((PremiumActivity) activity, false);
                    Toast.makeText(((PremiumActivity) activity).context, "No Active Purchase Found!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // The splash branch moves on whatever the result; the timer below fires
                // SplashRedirectTask on its own background thread after 1000 ms.
                EntitlementInfo entitlementInfo1 = customerInfo.getEntitlements().get("subscription");
                if (entitlementInfo1 != null) {
                    boolean isActive = entitlementInfo1.isActive();
                    PremiumUtils.setPremium((SplashActivity) activity, isActive);
                } else {
                    PremiumUtils.setPremium((SplashActivity) activity, false);
                    Log.e("TAG", "EntitlementInfo is null");
                }
                // Leave the splash screen after one second
                new Timer().schedule(new SplashRedirectTask((SplashActivity) activity), 1000L);
        }
    }
}
