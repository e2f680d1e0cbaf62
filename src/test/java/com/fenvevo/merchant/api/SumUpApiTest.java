/*
 * Drives SumUpAPI from a plain Page activity the way a calling screen would. finishStarted then
 * builds the activity that was launched for result, checks that it finished at once, and feeds its
 * result code and intent back into Page.onActivityResult. Checkout's outcome depends on the static
 * CheckoutActivity.sPaid, which the @After clears so a paid state can't leak into other tests.
 */
package com.fenvevo.merchant.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.UserModel;
import com.fenvevo.merchant.ui.Activities.LoginActivity;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The api as the web screen calls it: checkout and sign-in from an activity, results back to it. */
@RunWith(RobolectricTestRunner.class)
public class SumUpApiTest
{
    /**
     * Keeps the arguments of the last onActivityResult so tests can read what the started screen
     * returned.
     */
    public static class Page extends Activity
    {
        int requestCode, resultCode;
        Intent data;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    @After
    public void unpaid()
    {
        CheckoutActivity.sPaid = false;
    }

    /** Starts what the page asked for and hands its result back to the page. */
    private static void finishStarted(Page page, Class<? extends Activity> expected)
    {
        // The next intent the page started for result; its component must be the expected screen.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        // setup runs create, start and resume; the screen must finish during these, as the next
        // line asserts.
        Activity screen = Robolectric.buildActivity(expected, started.intent).setup().get();
        assertTrue(screen.isFinishing());
        // Hands the screen's result code and intent to the page as the system would, ending in
        // Page.onActivityResult with the original request code.
        shadowOf(page).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void checkoutAnswersUnpaidUnlessTheTestSetsPaid()
    {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        SumUpPayment payment = SumUpPayment.builder().total(BigDecimal.valueOf(12.5)).currency(SumUpPayment.Currency.EUR)
                .title("ShopSuite").addAdditionalInfo("", "").foreignTransactionId("tx-1").skipSuccessScreen().build();

        SumUpAPI.checkout(page, payment, 1);
        finishStarted(page, CheckoutActivity.class);
        assertEquals(1, page.requestCode);
        // Unpaid checkout reports result code 2 and a message built from the amount and currency:
        // 12.5 and EUR give "Not paid 12.5 EUR".
        assertEquals(2, page.resultCode);
        assertEquals("Not paid 12.5 EUR", page.data.getStringExtra(CheckoutActivity.EXTRA_MESSAGE));

        CheckoutActivity.sPaid = true;
        SumUpAPI.checkout(page, payment, 1);
        finishStarted(page, CheckoutActivity.class);
        // Once paid, the result code is 1 and the foreign transaction id given to the builder
        // comes back unchanged.
        assertEquals(1, page.resultCode);
        assertEquals("tx-1", page.data.getStringExtra(CheckoutActivity.EXTRA_FOREIGN_TRANSACTION_ID));
    }

    @Test
    public void signInOpensTheLoginOnlyWhenNotSignedIn()
    {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        SumUpState.init(page);
        UserModel user = CoreState.Instance().get(UserModel.class);
        // Clearing the token is what makes isLoggedIn false, so the login screen has to open.
        user.clearAccessToken();

        // The web screen's GetUseSumUpDeviceAndroidReturn("TRUE"): the login opens when not signed in.
        assertFalse(SumUpAPI.isLoggedIn());
        SumUpAPI.openLoginActivity(page, SumUpLogin.builder("key").build(), 3);
        finishStarted(page, LoginActivity.class);
        assertEquals(3, page.requestCode);
        // The login screen finishing without a sign-in reports RESULT_CANCELED, and the user stays
        // signed out.
        assertEquals(Activity.RESULT_CANCELED, page.resultCode);
        assertFalse(SumUpAPI.isLoggedIn());
    }
}
