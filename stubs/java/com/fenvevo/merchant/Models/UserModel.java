// Stand-in for the payment SDK's signed-in merchant: holds the access token of the payment
// sign-in service, which is not rebuilt (nothing here signs in; only a test sets a token).
package com.fenvevo.merchant.Models;

public class UserModel {

    private volatile String mAccessToken;

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public void clearAccessToken() {
        mAccessToken = null;
    }
}
