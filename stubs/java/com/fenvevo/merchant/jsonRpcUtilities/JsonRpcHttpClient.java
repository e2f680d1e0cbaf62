// Stand-in for the payment SDK's JSON-RPC transport to its payment backend: posts JSON-RPC 2.0 over
// HTTP to the given URL (here the loopback stand-in JsonRpcStandInServer), with the signed-in
// merchant's access token as a bearer token.
package com.fenvevo.merchant.jsonRpcUtilities;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.UserModel;
import com.fenvevo.merchant.Network.rpcActions.rpcAction;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRpcHttpClient implements JsonRpcClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient mClient;
    private final String mUrl;

    public JsonRpcHttpClient(OkHttpClient client, String url) {
        mClient = client;
        mUrl = url;
    }

    @Override
    public JSONObject callObject(rpcAction action) {
        try {
            JSONObject request = new JSONObject()
                    .put("jsonrpc", "2.0")
                    .put("id", action.getRpcId())
                    .put("method", action.getMethod())
                    .put("params", action.getParams());
            Request.Builder builder = new Request.Builder().url(mUrl).post(RequestBody.create(JSON, request.toString()));
            UserModel user = CoreState.Instance().get(UserModel.class);
            if (user != null && user.getAccessToken() != null) {
                builder.header("Authorization", "Bearer " + user.getAccessToken());
            }
            try (Response response = mClient.newCall(builder.build()).execute()) {
                return new JSONObject(response.body().string());
            }
        } catch (IOException | JSONException e) {
            Log.e("JSON-RPC call " + action.getMethod() + " failed", e);
            return null;
        }
    }
}
