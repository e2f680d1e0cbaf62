// Stand-in for the payment SDK's payment request (card payment is not rebuilt): the values that
// the checkout screen is given.
package com.fenvevo.merchant.api;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

public class SumUpPayment implements Serializable {

    public enum Currency { EUR }

    BigDecimal total;
    Currency currency;
    String title;
    final LinkedHashMap<String, String> additionalInfo = new LinkedHashMap<>();
    String foreignTransactionId;
    boolean skipSuccessScreen;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private final SumUpPayment mPayment = new SumUpPayment();

        public Builder total(BigDecimal total) {
            mPayment.total = total;
            return this;
        }

        public Builder currency(Currency currency) {
            mPayment.currency = currency;
            return this;
        }

        public Builder title(String title) {
            mPayment.title = title;
            return this;
        }

        public Builder addAdditionalInfo(String key, String value) {
            mPayment.additionalInfo.put(key, value);
            return this;
        }

        public Builder foreignTransactionId(String foreignTransactionId) {
            mPayment.foreignTransactionId = foreignTransactionId;
            return this;
        }

        public Builder skipSuccessScreen() {
            mPayment.skipSuccessScreen = true;
            return this;
        }

        public SumUpPayment build() {
            return mPayment;
        }
    }
}
