// Stand-in for the payment SDK's JSON-RPC request: method, params, the event class of its answer
// and the id that rpcManager gives it.
package com.fenvevo.merchant.Network.rpcActions;

import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;

import org.json.JSONObject;

public class rpcAction {

    private final String mMethod;
    private final JSONObject mParams;
    private final Class<? extends rpcEvent> mEventClass;
    private String mRpcId;

    public rpcAction(String method, JSONObject params, Class<? extends rpcEvent> eventClass) {
        mMethod = method;
        mParams = params;
        mEventClass = eventClass;
    }

    public String getMethod() {
        return mMethod;
    }

    public JSONObject getParams() {
        return mParams;
    }

    public Class<? extends rpcEvent> getEventClass() {
        return mEventClass;
    }

    public String getRpcId() {
        return mRpcId;
    }

    public void setRpcId(String rpcId) {
        mRpcId = rpcId;
    }
}
