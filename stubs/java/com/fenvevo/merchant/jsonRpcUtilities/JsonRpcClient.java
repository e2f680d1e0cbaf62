// Stand-in for the payment SDK's JSON-RPC client type: one call, its parsed answer (null on failure).
package com.fenvevo.merchant.jsonRpcUtilities;

import com.fenvevo.merchant.Network.rpcActions.rpcAction;

import org.json.JSONObject;

public interface JsonRpcClient {

    JSONObject callObject(rpcAction action);
}
