// Stand-in for the payment SDK's card checkout screen (card payment is a billing service and is not
// rebuilt). It answers unpaid: result code 2 with data. Only a test may set sPaid, which gives
// result code 1.
package com.fenvevo.merchant.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CheckoutActivity extends Activity {

    static final String EXTRA_PAYMENT = "payment";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_FOREIGN_TRANSACTION_ID = "foreign_transaction_id";

    /** Set only by tests. */
    public static boolean sPaid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SumUpPayment payment = (SumUpPayment) getIntent().getSerializableExtra(EXTRA_PAYMENT);
        Intent data = new Intent()
                .putExtra(EXTRA_FOREIGN_TRANSACTION_ID, payment.foreignTransactionId)
                .putExtra(EXTRA_MESSAGE, (sPaid ? "Paid " : "Not paid ") + payment.total + " " + payment.currency);
        setResult(sPaid ? 1 : 2, data);
        finish();
    }
}
