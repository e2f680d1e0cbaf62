/*
 * Exercises rpcManager end to end against a JsonRpcStandInServer on a free loopback port, whose
 * URL reaches the code under test through the fenvevo.rpc.url system property. Each test posts
 * rpcAction objects through postAction with one shared listener that records every rpcEvent and
 * whether it arrived on the main looper. awaitEvent then pumps the Robolectric main looper until
 * the expected running count of events has arrived. Some tests register their own
 * JsonRpcHttpClient in CoreState and reset rpcManager to control timing and failures. The last two
 * tests check NetworkUtils.downloadFile and SSLOkHttpClientFactory against local HTTP and HTTPS
 * servers.
 */
package com.fenvevo.merchant.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.UserModel;
import com.fenvevo.merchant.Network.rpcActions.rpcAction;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.api.SumUpState;
import com.fenvevo.merchant.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.jsonRpcUtilities.JsonRpcHttpClient;
import com.fenvevo.merchant.jsonRpcUtilities.JsonRpcStandInServer;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownServiceException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** rpcManager against the loopback JSON-RPC stand-in, the reader interceptor, downloads. */
@RunWith(RobolectricTestRunner.class)
public class PaymentNetworkTest
{
    private JsonRpcStandInServer server;
    private UserModel user;
    /**
     * Shared by every post in a test, so event counts keep rising through it: the third post of a
     * test is awaited with a count of 3.
     */
    private final List<rpcEvent> events = new CopyOnWriteArrayList<>();
    /**
     * Parallel to events: entry i says whether event i was delivered on the main looper. Both
     * lists are copy-on-write because the listener may add while the test thread reads.
     */
    private final List<Boolean> onMain = new CopyOnWriteArrayList<>();
    private final RpcEventProgressHelper.Listener listener = event ->
    {
        events.add(event);
        onMain.add(Looper.myLooper() == Looper.getMainLooper());
    };

    @Before
    public void startSdk() throws Exception
    {
        // Port 0 lets the OS pick a free port, so tests never collide on a fixed one.
        server = new JsonRpcStandInServer(0);
        System.setProperty("fenvevo.rpc.url", server.getUrl());
        rpcManager.reset();
        SumUpState.init(RuntimeEnvironment.getApplication());
        user = CoreState.Instance().get(UserModel.class);
        user.setAccessToken(server.issueToken());
    }

    @After
    public void stop()
    {
        server.stop();
        // Cleared so the property does not leak into later test classes in the same JVM.
        System.clearProperty("fenvevo.rpc.url");
    }

    /**
     * Polls up to 500 times with a 10 ms sleep (about 5 s), idling the main looper each pass so
     * callbacks posted there run. It then asserts the exact count, so a timeout or an extra event
     * fails the test. It returns the newest event: count 3 returns events.get(2).
     */
    private rpcEvent awaitEvent(int count) throws InterruptedException
    {
        for (int i = 0; i < 500 && events.size() < count; i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, events.size());
        return events.get(count - 1);
    }

    private static rpcAction echo(Object params) throws Exception
    {
        return new rpcAction("echo", params == null ? null : new JSONObject(params.toString()), rpcEvent.class);
    }

    private rpcEvent awaitEventAfter(rpcAction action, int count) throws InterruptedException
    {
        rpcManager.Instance().postAction(action, listener);
        return awaitEvent(count);
    }

    @Test
    public void postedActionComesBackOnTheMainThreadAndAnInvalidTokenIsDropped() throws Exception
    {
        // The echoed n comes back, and onMain.get(0) proves the listener ran on the main looper
        // even though the call itself runs elsewhere.
        assertEquals(1, awaitEventAfter(echo("{n:1}"), 1).getResult().getInt("n"));
        assertTrue(onMain.get(0));

        // The four-argument overload must deliver the same way; its event is the second one of
        // this test.
        rpcManager.Instance().postAction(echo("{n:2}"), true, null, listener);
        assertEquals(2, awaitEvent(2).getResult().getInt("n"));

        user.setAccessToken("expired");
        assertTrue(awaitEventAfter(echo(null), 3).isError());
        assertNull(user.getAccessToken());
    }

    @Test
    public void atMostTwoCallsRunAndAThrowingCallFreesItsSlot() throws Exception
    {
        AtomicInteger calls = new AtomicInteger(), running = new AtomicInteger(), most = new AtomicInteger();
        // Replaces the HTTP client: the first two calls throw, and every later call holds its slot
        // for 200 ms while the counters record how many run at once.
        CoreState.Instance().register(JsonRpcHttpClient.class, new JsonRpcHttpClient(null, null)
        {
            @Override
            public JSONObject callObject(rpcAction action)
            {
                // If a throwing call kept its slot, the two failures would occupy both slots and
                // the remaining three calls could never start.
                if (calls.incrementAndGet() <= 2)
                {
                    throw new IllegalStateException("call failed");
                }
                // Raises most to the current number of running calls whenever that number is
                // higher, so it ends as the peak concurrency.
                most.accumulateAndGet(running.incrementAndGet(), Math::max);
                try
                {
                    Thread.sleep(200);
                    return new JSONObject().put("id", action.getRpcId()).put("result", new JSONObject());
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
                finally
                {
                    // Runs even when the sleep is interrupted, so running never stays inflated.
                    running.decrementAndGet();
                }
            }
        });
        // Reset after registering so the manager starts over with the replaced client.
        rpcManager.reset();
        for (int i = 0; i < 5; i++)
        {
            rpcManager.Instance().postAction(echo(null), listener);
        }
        // Three successful calls of 200 ms each, at most two at a time, need about 400 ms, well
        // inside awaitEvent's wait.
        awaitEvent(3);
        // A peak of exactly 2 shows that the limit was reached and never exceeded.
        assertEquals(2, most.get());
    }

    @Test
    public void resetWhileACallWaitsForASlotDropsThatCall() throws Exception
    {
        AtomicInteger calls = new AtomicInteger();
        // Holds every call open until after the second reset, so the third call is still waiting
        // for a slot when that reset happens.
        CountDownLatch done = new CountDownLatch(1);
        CoreState.Instance().register(JsonRpcHttpClient.class, new JsonRpcHttpClient(null, null)
        {
            @Override
            public JSONObject callObject(rpcAction action)
            {
                calls.incrementAndGet();
                try
                {
                    done.await();
                    return new JSONObject().put("id", action.getRpcId()).put("result", new JSONObject());
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        });
        rpcManager.reset();
        for (int i = 0; i < 3; i++)
        {
            rpcManager.Instance().postAction(echo(null), listener);
        }
        // Gives the first two calls time to enter callObject while the third queues behind them.
        Thread.sleep(200);
        // The reset comes while the third call is queued; releasing the latch afterwards lets only
        // the two running calls finish.
        rpcManager.reset();
        done.countDown();
        awaitEvent(2);
        // Only two callObject invocations show that the queued call never reached the client.
        assertEquals(2, calls.get());
    }

    @Test
    public void readerRequestWithSignatureScreenIsReportedAndBodiesPassUnchanged() throws Exception
    {
        // A reader request with the pin screen; the signature variant differs only in that value.
        String plain = "{\"reader\":{\"requests\":[{\"type\":\"display\"}]},\"show_screen\":\"pin\"}";
        String signature = plain.replace("pin", "signature");
        assertEquals(plain, awaitEventAfter(echo(plain), 1).getResult().toString());
        // No LogUtils output for a non-signature screen.
        assertTrue(ShadowLog.getLogsForTag("LogUtils").isEmpty());

        assertEquals(signature, awaitEventAfter(echo(signature), 2).getResult().toString());
        // ShadowLog accumulates within the test, so a size of 1 also confirms the pin payload
        // logged nothing.
        assertEquals(1, ShadowLog.getLogsForTag("LogUtils").size());
        assertTrue(ShadowLog.getLogsForTag("LogUtils").get(0).msg.contains("\"show_screen\":\"signature\""));

        // A null reader and a null request list must pass through the interceptor untouched and
        // still be delivered.
        String noReader = "{\"reader\":null}", noRequests = "{\"reader\":{\"requests\":null}}";
        assertEquals(noReader, awaitEventAfter(echo(noReader), 3).getResult().toString());
        assertEquals(noRequests, awaitEventAfter(echo(noRequests), 4).getResult().toString());
    }

    @Test
    public void downloadFileReturnsTheBodyAndThrowsOnAnErrorStatus() throws Exception
    {
        // Only /file has a handler, so the JDK server answers /missing with 404.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/file", exchange ->
        {
            // Declared length 5 matches the five bytes of "hello".
            exchange.sendResponseHeaders(200, 5);
            exchange.getResponseBody().write("hello".getBytes());
            exchange.close();
        });
        http.start();
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        try
        {
            assertEquals("hello", NetworkUtils.downloadFile(base + "/file").body().string());
            // An error status surfaces as an IOException instead of a response with an error body.
            assertThrows(IOException.class, () -> NetworkUtils.downloadFile(base + "/missing"));
            // The TLS 1.2 client refuses plain HTTP.
            assertThrows(UnknownServiceException.class,
                    () -> SSLOkHttpClientFactory.get(null).newCall(new Request.Builder().url(base + "/file").build()).execute());
        }
        finally
        {
            http.stop(0);
        }
    }

    @Test
    public void tlsClientTrustsTheSystemCertificatesForAPinnedHost() throws Exception
    {
        char[] pass = "shopstand".toCharArray();
        // The PKCS12 store holds the server's key and certificate. The same certificate is pinned
        // below under the alias "shop".
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/shop/tls/shop.p12"))
        {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        // Only key managers are set; null trust managers and null randomness select the defaults,
        // and the server needs no client trust.
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", exchange ->
        {
            // -1 tells the JDK server that the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        https.start();
        try
        {
            // The shop's certificate is the test JVM's system trust store (stubs/lan/bin/java).
            OkHttpClient client = SSLOkHttpClientFactory.get(null).newBuilder()
                    .dns(host -> Collections.singletonList(InetAddress.getLoopbackAddress()))
                    .certificatePinner(new CertificatePinner.Builder()
                            .add("uploads.example", CertificatePinner.pin(keys.getCertificate("shop"))).build())
                    .build();
            // The host name in the URL is what the certificate is checked against and what the pin
            // is keyed on, while the client's dns override sends the connection to the loopback
            // server.
            String url = "https://uploads.example:" + https.getAddress().getPort() + "/";
            // A 200 here means the handshake, system trust and pin check all passed.
            assertEquals(200, client.newCall(new Request.Builder().url(url).build()).execute().code());
        }
        finally
        {
            https.stop(0);
        }
    }
}
