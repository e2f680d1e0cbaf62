package com.fenvevo.merchant.Network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.Pair;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Models.UserModel;
import com.fenvevo.merchant.Network.rpcActions.rpcAction;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.jsonRpcUtilities.JsonRpcClient;
import com.fenvevo.merchant.jsonRpcUtilities.JsonRpcHttpClient;
import com.fenvevo.merchant.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.ui.Activities.LoginActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

/**
 * The RPC manager that is responsible for JSON-RPC requests and responses.
 */
public class rpcManager {

    /**
     * At most this many calls run at once. Further actions wait in the queue.
     */
    private static final int MAX_CONCURRENT_REQUESTS = 2;
    private static rpcManager sInstance;

    private final RpcThread mThread = new RpcThread();
    @VisibleForTesting
    protected final Map<String, Pair<rpcAction, Object>> mResponseListeners = new HashMap<>();

    @VisibleForTesting
    protected final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RpcResponse response = (RpcResponse) msg.obj;
            processEvent(response.mEventClass, response.mJsonResponse);
        }
    };

    /**
     * Each instance owns one dispatch thread from construction until reset() interrupts it.
     */
    protected rpcManager() {
        mThread.setName("RpcThread");
        mThread.start();
    }

    /**
     * Singleton class.
     *
     * @return the singleton instance of the RPC manager.
     */
    public static rpcManager Instance() {
        // Not synchronized. The main-thread check keeps creation on one thread. An instance
        // registered in CoreState takes precedence over a new one.
        if (sInstance == null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalThreadStateException("Must be created from the main thread!");
            }

            sInstance = CoreState.Instance().get(rpcManager.class);

            if (sInstance == null) {
                sInstance = new rpcManager();
            }
        }
        return sInstance;
    }

    /**
     * Resets the rpc manager's singleton.
     */
    public static void reset() {
        if (sInstance != null) {
            // Stops the dispatch loop only. Calls already running on worker threads still finish
            // and post to the old instance's handler.
            sInstance.mThread.interrupt();
        }
        sInstance = null;
    }

    /**
     * Posts an rpcAction to process.
     *
     * @param action -> will be processed
     */
    public void postAction(rpcAction action) {
        postAction(action, false, null);
    }

    /**
     * Posts an rpcAction to process.
     *
     * @param action -> will be processed
     * @param target -> will be used to listen for the response
     */
    public void postAction(rpcAction action, Object target) {
        postAction(action, false, null, target);
    }

    /**
     * Posts an rpcAction to process.
     *
     * @param action   -> will be processed
     * @param isSilent -> if true, the action is queued in front of the others
     * @param tag      -> unused param
     */
    public void postAction(rpcAction action, boolean isSilent, Object tag) {
        postAction(action, isSilent, tag, null);
    }

    /**
     * Posts an rpcAction to process.
     *
     * @param action     -> will be processed
     * @param isSilent   -> if true, the action is queued in front of the others
     * @param tag        -> unused param
     * @param listener   -> will be used to listen for the response
     */
    public void postAction(rpcAction action, boolean isSilent, Object tag, Object listener) {
        // The id is fixed on the action before queueing so the response can find this listener.
        // Posting the same action again reuses its id and replaces the earlier listener.
        String id = getRpcIdForAction(action);
        mResponseListeners.put(id, new Pair<rpcAction, Object>(action, listener));
        mThread.sendAction(action, isSilent);
    }

    /**
     * Processes the event given as parameter.
     *
     * @param eventClass the type of the event what will be processed.
     * @param jsonObject the payload of the event.
     */
    private void processEvent(Class<? extends rpcEvent> eventClass, JSONObject jsonObject) {
        // A missing or unknown id gives a null listener, but the event is still built and passed
        // to finish.
        String id = jsonUtil.getString(jsonObject, "id");
        //getting the listener class object based on the id returned
        Pair<rpcAction, Object> pair = mResponseListeners.remove(id);
        Object listener = pair == null ? null : pair.second;

        //getting the event object from the response sent from the server
        rpcEvent event = getEventForResponse(eventClass, jsonObject);
        if (event == null) {
            return;
        }

        if (event.isError()) {

            // Outside the SDK, an invalid token returns before finish, so the listener is never
            // notified. In the SDK the error is logged and finished like any other.
            if (isAccessTokenInvalid(event)) {
                UserModel user = CoreState.Instance().get(UserModel.class);
                user.clearAccessToken();

                // Outside the SDK, restart the login flow
                if (!CoreState.isSDK()) {
                    LoginActivity.startForExpiredAccessToken(true);
                    return;
                }
            }

            String errMsg = "Event " + event.getClass().getSimpleName() + " - Reason: " + event.getPrintableErrorMessage();
            Log.e(errMsg);
        }

        RpcEventProgressHelper.finish(listener, event);
    }

    private static String getRpcIdForAction(rpcAction action) {
        String rpcId = action.getRpcId();
        if (TextUtils.isEmpty(rpcId)) {
            // The first 8 characters of the device UUID, then "#", then a random 36-character
            // UUID, giving 45 characters.
            rpcId = CoreState.Instance().getUserPreferences().getDeviceUUID().toString().substring(0, 8) + "#" + UUID.randomUUID().toString();
            action.setRpcId(rpcId);
        }
        return rpcId;
    }

    private static rpcEvent getEventForResponse(Class<? extends rpcEvent> eventClass, JSONObject jsonResponse) {
        try {
            // Every event class needs a public constructor taking a JSONObject. Otherwise this
            // returns null and processEvent drops the response after its listener was already
            // removed.
            return eventClass.getConstructor(JSONObject.class).newInstance(jsonResponse);
        } catch (InvocationTargetException e) {
            // Logs the constructor's own exception, not the reflective wrapper.
            Log.e("Failed to create event class: " + eventClass.getSimpleName() + ", response: " + jsonResponse, e.getCause());
        } catch (NoSuchMethodException e) {
            Log.e("Failed to create event class: " + eventClass.getSimpleName() + ", response: " + jsonResponse, e);
        } catch (InstantiationException e) {
            Log.e("Failed to create event class: " + eventClass.getSimpleName() + ", response: " + jsonResponse, e);
        } catch (IllegalAccessException e) {
            Log.e("Failed to create event class: " + eventClass.getSimpleName() + ", response: " + jsonResponse, e);
        }

        return null;
    }

    private static boolean isAccessTokenInvalid(rpcEvent event) {
        JSONObject responseJSON = event.getErrorAsJson();
        int errorCode = event.getErrorCode();

        // Counts as invalid only when data.endpoint_name is "general", ignoring case, and the
        // error code is 1, 2 or 3.
        return "general".equalsIgnoreCase(jsonUtil.getString(responseJSON, "data.endpoint_name",null)) &&
                (errorCode == 1 || errorCode == 2 || errorCode == 3);
    }

    /**
     * Clears all response listeners
     */
    public void clearResponseListeners() {
        mResponseListeners.clear();
    }

    // ********************************
    // *********** RPC THREAD ***********
    // ********************************
    private final class RpcThread extends Thread {
        /**
         * Unbounded, so put never blocks. addFirst lets silent actions jump ahead of queued ones.
         */
        private final BlockingDeque<rpcAction> mQueue = new LinkedBlockingDeque<rpcAction>();
        JsonRpcClient mRpcClient = CoreState.Instance().get(JsonRpcHttpClient.class);
        Semaphore mRpcRequestSemaphore = new Semaphore(MAX_CONCURRENT_REQUESTS);

        final void sendAction(final rpcAction action, boolean front) {
            try {
                if (front) {
                    mQueue.addFirst(action);
                } else {
                    mQueue.put(action);
                }
            } catch (InterruptedException e) {
                // Removes the listener so an action that never got queued leaves no entry behind.
                mResponseListeners.remove(action.getRpcId());
            }
        }

        private rpcAction getNextAction() throws InterruptedException {
            return mQueue.take();
        }

        @Override
        public final void run() {
            while (true) {
                rpcAction action;
                try {
                    // take() blocks until an action arrives. An interrupt while waiting ends the
                    // loop.
                    action = getNextAction();
                    if(action != null){
                        try {
                            // Waits for a free permit, so actions start in queue order, but
                            // responses can come back in any order.
                            mRpcRequestSemaphore.acquire();
                        } catch (InterruptedException e) {
                            break; // reset() interrupted the wait, so the action does not run
                        }
                        // Each call runs on its own new thread. The result goes back through
                        // mHandler so processEvent runs on the handler's thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = mRpcClient.callObject(action);
                                    mHandler.obtainMessage(0, new RpcResponse(action.getEventClass(), jsonObject)).sendToTarget();
                                } finally {
                                    mRpcRequestSemaphore.release();
                                }
                            }
                        }).start();
                    }

                } catch (InterruptedException e) {
                    break; // means this thread has been already interrupted
                }
            }
        }
    }

    @VisibleForTesting
    protected static final class RpcResponse {
        final Class<? extends rpcEvent> mEventClass;
        final JSONObject mJsonResponse;

        RpcResponse(Class<? extends rpcEvent> eventClass, JSONObject jsonResponse) {
            this.mEventClass = eventClass;
            this.mJsonResponse = jsonResponse;
        }
    }
}
