// Stand-in for the payment SDK's sign-in request (payment sign-in is not rebuilt).
package com.fenvevo.merchant.api;

public class SumUpLogin {

    final String mAffiliateKey;

    private SumUpLogin(String affiliateKey) {
        mAffiliateKey = affiliateKey;
    }

    public static Builder builder(String affiliateKey) {
        return new Builder(affiliateKey);
    }

    public static class Builder {

        private final String mAffiliateKey;

        Builder(String affiliateKey) {
            mAffiliateKey = affiliateKey;
        }

        public SumUpLogin build() {
            return new SumUpLogin(mAffiliateKey);
        }
    }
}
