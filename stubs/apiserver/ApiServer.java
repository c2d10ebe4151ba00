/*
 * Stand-in for the app's company API server (GUIDE §6), which is not rebuilt here.
 * A plain HTTP server on loopback: every path answers with the app's BaseResponse envelope
 * ({"errorCode", "message", "data"}), whose parts come only from what the run seeded for that path
 * (a JSON seed file, or a test's own call); an unseeded path answers errorCode 0 and data null.
 * Every request (method, path, query, headers, body — multipart uploads too) is recorded.
 * No per-endpoint code and no built-in answers.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ApiServer {

    /** One recorded request. Header names are lower case. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, String query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + body;
        }
    }

    /** Seed file name that the start and the tests read; maps a path to {errorCode, message, data}. */
    public static final String SEED_PROPERTY = "hm.apiserver.seed";

    private final HttpServer server;
    private final Map<String, JsonObject> answers = new ConcurrentHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free loopback port. */
    public static ApiServer start() throws IOException {
        return new ApiServer(0);
    }

    /** Base URL that the app's environment setting points at. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Answer for a path: errorCode 0, the given data (any object Gson can write, or a JSON string). */
    public void seed(String path, Object data) {
        seed(path, 0, "", data);
    }

    public void seed(String path, int errorCode, String message, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", errorCode);
        answer.addProperty("message", message);
        answer.add("data", toJson(data));
        answers.put(path, answer);
    }

    /** Seeds every path of a JSON file: {"/path": {"errorCode": 0, "message": "", "data": …}, …}. */
    public void seedFile(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            JsonObject all = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : all.entrySet()) {
                answers.put(entry.getKey(), entry.getValue().getAsJsonObject());
            }
        }
    }

    public List<Request> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    /** The last request made to a path, or null. */
    public Request last(String path) {
        Request found = null;
        for (Request r : requests) {
            if (r.path.equals(path)) {
                found = r;
            }
        }
        return found;
    }

    public void reset() {
        answers.clear();
        requests.clear();
    }

    private static JsonElement toJson(Object data) {
        if (data == null) {
            return JsonNull.INSTANCE;
        }
        if (data instanceof JsonElement) {
            return (JsonElement) data;
        }
        if (data instanceof String) {
            String text = ((String) data).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                return JsonParser.parseString(text);
            }
        }
        return new Gson().toJsonTree(data);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), String.join(",", h.getValue()));
        }
        String path = exchange.getRequestURI().getPath();
        requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                headers, read(exchange.getRequestBody())));

        JsonObject answer = answers.get(path);
        if (answer == null) {
            answer = new JsonObject();
            answer.addProperty("errorCode", 0);
            answer.addProperty("message", "");
            answer.add("data", JsonNull.INSTANCE);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs the stand-in alone: java apiserver.ApiServer [seed.json]; prints its URL. */
    public static void main(String[] args) throws Exception {
        ApiServer s = start();
        if (args.length > 0) {
            s.seedFile(new File(args[0]));
        }
        System.out.println(s.url());
        Thread.currentThread().join();
    }
}
