// Stand-in for the payment SDK's JSON-RPC backend (a vendor's remote service, not rebuilt): a small
// JSON-RPC 2.0 server on loopback. It answers each request by its id: with the error that rpcManager
// takes for an invalid access token (code 1, data.endpoint_name "general") unless the request
// carries a token this server issued, else with the request's params as the result.
// Start: java -cp target/classes:<gson jar> com.fenvevo.merchant.jsonRpcUtilities.JsonRpcStandInServer [port]
package com.fenvevo.merchant.jsonRpcUtilities;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class JsonRpcStandInServer {

    private final HttpServer mServer;
    private final Set<String> mTokens = ConcurrentHashMap.newKeySet();

    public JsonRpcStandInServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::answer);
        mServer.start();
    }

    /** The URL that JsonRpcHttpClient posts to. */
    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/rpc";
    }

    /** Issues a valid access token (stands in for a merchant signing in). */
    public String issueToken() {
        String token = UUID.randomUUID().toString();
        mTokens.add(token);
        return token;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject response = new JsonObject();
        response.addProperty("jsonrpc", "2.0");
        response.add("id", request.get("id"));
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !mTokens.contains(auth.replaceFirst("^Bearer ", ""))) {
            JsonObject data = new JsonObject();
            data.addProperty("endpoint_name", "general");
            JsonObject error = new JsonObject();
            error.addProperty("code", 1);
            error.addProperty("message", "Invalid access token");
            error.add("data", data);
            response.add("error", error);
        } else {
            response.add("result", request.has("params") ? request.get("params") : new JsonObject());
        }
        byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        JsonRpcStandInServer server = new JsonRpcStandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("JSON-RPC stand-in on " + server.getUrl() + ", valid token: " + server.issueToken());
    }
}
