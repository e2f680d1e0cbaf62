package com.fenvevo.merchant.Network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenvevo.merchant.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * For requests whose URL contains the domain, reports to the backend when one JSON result holds
 * both reader requests and a show_screen value mentioning "signature". The body is passed on with
 * the same bytes.
 */
public class ScreenAndReaderCommandsInterceptor implements Interceptor {

    private LogUtils mLogUtils;
    private String mDomain;

    public ScreenAndReaderCommandsInterceptor(String domain) {
        this(new LogUtils(), domain);
    }

    public ScreenAndReaderCommandsInterceptor(LogUtils logUtils, String domain) {
        super();

        mLogUtils = logUtils;
        mDomain = domain;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();
        // The request runs before any check, so this interceptor only inspects results and never
        // blocks a call.
        Response originalResponse = chain.proceed(originalRequest);

        //If the request did not go to the given domain, just continue
        if(!originalRequest.url().toString().contains(mDomain)) {
            return originalResponse;
        }

        //The decoded response body. Can only be decoded once, so it needs to be saved in a variable instead of calling originalResponse.body().string(); multiple times
        ResponseBody responseBody = originalResponse.body();

        if (responseBody != null && isJsonResponse(responseBody)) {
            //Grab the contents of the responseBody
            byte[] body = responseBody.bytes();
            String decodedJson = null;
            // Always decoded as UTF-8, whatever charset the response declares.
            decodedJson = new String(body, "UTF-8");

            //Parse the JSON document into a tree of JsonElements
            JsonParser jsonParser = new JsonParser();
            JsonElement element = jsonParser.parse(decodedJson);

            if (element instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) element;

                JsonElement result = jsonObject.get("result");

                if (result instanceof JsonObject) {
                    JsonObject resultObject = (JsonObject) result;

                    //Read the reader and show_screen tags
                    JsonObject reader = resultObject.get("reader") instanceof JsonObject ? (JsonObject) resultObject.get("reader") : null;

                    if (reader != null) {
                        JsonArray readerRequests = reader.get("requests") instanceof JsonArray ? (JsonArray) reader.get("requests") : null;
                        // An empty requests array counts as having no reader commands.
                        if (readerRequests != null && readerRequests.size() > 0) {
                            JsonElement showScreen = resultObject.get("show_screen"); //Not guaranteed to exist

                            if (showScreen != null && !showScreen.isJsonNull() && showScreen.getAsString().contains("signature")) { //show_screen may be a JSON null

                                //Report this to the backend
                                JsonObject detailsObj = new JsonObject();
                                detailsObj.addProperty("url", originalRequest.url().toString());
                                detailsObj.add("requests", readerRequests);
                                detailsObj.addProperty("show_screen", showScreen.getAsString());

                                mLogUtils.logToBackend("Received both reader and signature screen in the same response: " + detailsObj);
                            }
                        }
                    }

                }
            }

            //Since we deserialized the original responseBody before retrieving the contents, we need to recreate it
            responseBody = ResponseBody.create(responseBody.contentType(), body);
            return originalResponse.newBuilder().body(responseBody).build();
        }

        return originalResponse;
    }

    private boolean isJsonResponse(ResponseBody responseBody) {
        // Any contentType() value whose text contains "json" qualifies.
        return responseBody != null && responseBody.contentType() != null && responseBody.contentType().toString().contains("json");
    }
}
