// Stand-in for the payment SDK's event delivery: hands the event to a listener, if there is one.
package com.fenvevo.merchant.helpers;

import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;

public final class RpcEventProgressHelper {

    public interface Listener {
        void onRpcEvent(rpcEvent event);
    }

    private RpcEventProgressHelper() {
    }

    public static void finish(Object listener, rpcEvent event) {
        if (listener instanceof Listener) {
            ((Listener) listener).onRpcEvent(event);
        }
    }
}
