// Stand-in for the payment SDK's public api (card payment and payment sign-in are not rebuilt):
// opens the stand-in sign-in and checkout screens for a result; signed in means the merchant holds
// an access token, which only a test sets.
package com.fenvevo.merchant.api;

import android.app.Activity;
import android.content.Intent;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.UserModel;
import com.fenvevo.merchant.ui.Activities.LoginActivity;

public final class SumUpAPI {

    private SumUpAPI() {
    }

    public static boolean isLoggedIn() {
        UserModel user = CoreState.Instance().get(UserModel.class);
        return user != null && user.getAccessToken() != null;
    }

    public static void openLoginActivity(Activity activity, SumUpLogin login, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class)
                .putExtra(LoginActivity.EXTRA_AFFILIATE_KEY, login.mAffiliateKey), requestCode);
    }

    public static void checkout(Activity activity, SumUpPayment payment, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CheckoutActivity.class)
                .putExtra(CheckoutActivity.EXTRA_PAYMENT, payment), requestCode);
    }
}
