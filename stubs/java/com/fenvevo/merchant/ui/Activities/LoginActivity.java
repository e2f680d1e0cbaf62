// Stand-in for the payment SDK's sign-in screen. Payment sign-in is a vendor service and is not
// rebuilt: the screen signs nobody in and closes with RESULT_CANCELED.
package com.fenvevo.merchant.ui.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvevo.merchant.CoreState;

public class LoginActivity extends Activity {

    public static final String EXTRA_AFFILIATE_KEY = "affiliate_key";
    public static final String EXTRA_EXPIRED_TOKEN = "expired_token";

    public static void startForExpiredAccessToken(boolean expired) {
        Context context = CoreState.Instance().get(Context.class);
        context.startActivity(new Intent(context, LoginActivity.class)
                .putExtra(EXTRA_EXPIRED_TOKEN, expired)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
