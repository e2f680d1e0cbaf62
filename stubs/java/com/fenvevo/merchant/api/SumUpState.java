// Stand-in for the payment SDK's start-up: fills the CoreState registry (app context, device id,
// merchant, JSON-RPC transport to the backend) and creates rpcManager on the main thread. The
// backend URL is the system property fenvevo.rpc.url, by default the loopback JsonRpcStandInServer.
package com.fenvevo.merchant.api;

import android.content.Context;

import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.UserModel;
import com.fenvevo.merchant.Network.ScreenAndReaderCommandsInterceptor;
import com.fenvevo.merchant.Network.rpcManager;
import com.fenvevo.merchant.UserPreferences;
import com.fenvevo.merchant.jsonRpcUtilities.JsonRpcHttpClient;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class SumUpState {

    private SumUpState() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        CoreState core = CoreState.Instance();
        core.register(Context.class, app);
        core.register(UserPreferences.class, new UserPreferences(app));
        if (core.get(UserModel.class) == null) {
            core.register(UserModel.class, new UserModel());
        }
        String url = System.getProperty("fenvevo.rpc.url", "http://127.0.0.1:8089/rpc");
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ScreenAndReaderCommandsInterceptor(HttpUrl.get(url).host()))
                .build();
        core.register(JsonRpcHttpClient.class, new JsonRpcHttpClient(client, url));
        rpcManager.Instance();
    }
}
