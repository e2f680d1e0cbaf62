// Stand-in for the payment SDK's JSON-RPC answer: wraps the response object (null when the call
// failed, which counts as an error).
package com.fenvevo.merchant.Network.rpcEvents;

import org.json.JSONObject;

public class rpcEvent {

    private final JSONObject mJson;

    public rpcEvent(JSONObject json) {
        mJson = json;
    }

    public JSONObject getResult() {
        return mJson == null ? null : mJson.optJSONObject("result");
    }

    public boolean isError() {
        return mJson == null || mJson.has("error");
    }

    public JSONObject getErrorAsJson() {
        return mJson == null ? null : mJson.optJSONObject("error");
    }

    public int getErrorCode() {
        JSONObject error = getErrorAsJson();
        return error == null ? 0 : error.optInt("code");
    }

    public String getPrintableErrorMessage() {
        JSONObject error = getErrorAsJson();
        return error == null ? "no answer" : error.optString("message");
    }
}
