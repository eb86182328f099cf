// Stand-in for the hospital back end, which can't be had here: a small HTTP server on this machine
// for the four calls of APIService, answering from a JSON data file (sample-data.json beside it).
// Records carry "daysAgo" instead of a date; each answer dates them before today.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class HospitalBackend {

    private final JsonObject data;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private HospitalBackend(JsonObject data) {
        this.data = data;
    }

    /** Serves the data file on 127.0.0.1 at the port (0: a free one). */
    public static HttpServer start(Path dataFile, int port) throws IOException {
        HospitalBackend backend = new HospitalBackend(new Gson().fromJson(Files.readString(dataFile), JsonObject.class));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/user/signin", backend::signIn);
        server.createContext("/patient/patientDetails/", exchange -> backend.list(exchange, "inPatients", "DOJ"));
        server.createContext("/patient/outPatient/", exchange -> backend.list(exchange, "outPatients", "DOJ"));
        server.createContext("/sales/saleslist/", exchange -> backend.list(exchange, "bills", "date"));
        server.start();
        return server;
    }

    /** Arguments: the data file (default stubs/backend/sample-data.json) and the port (8080). */
    public static void main(String[] args) throws IOException {
        Path dataFile = Paths.get(args.length > 0 ? args[0] : "stubs/backend/sample-data.json");
        HttpServer server = start(dataFile, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Hospital back end stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** A fresh token and the user's name and role for a right password; 401 otherwise. */
    private void signIn(HttpExchange exchange) throws IOException {
        JsonObject body = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        JsonElement login = body == null ? null : body.get("usernameOrEmail");
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (login != null && (login.equals(user.get("username")) || login.equals(user.get("email")))
                    && user.get("password").equals(body.get("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                JsonObject answer = new JsonObject();
                answer.addProperty("accessToken", token);
                answer.addProperty("tokenType", "Bearer");
                answer.addProperty("name", user.get("name").getAsString());
                answer.addProperty("role", user.get("role").getAsString());
                send(exchange, 200, answer);
                return;
            }
        }
        send(exchange, 401, error("Bad credentials"));
    }

    /** The records dated within the last {id} days (today is day 0), for a token it gave. */
    private void list(HttpExchange exchange, String records, String dateKey) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")
                || !tokens.contains(authorization.substring("Bearer ".length()))) {
            send(exchange, 401, error("Unauthorized"));
            return;
        }
        String path = exchange.getRequestURI().getPath();
        int days;
        try {
            days = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            send(exchange, 400, error("The day window is not a number"));
            return;
        }
        JsonArray answer = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(records)) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            int daysAgo = row.remove("daysAgo").getAsInt();
            if (daysAgo < days) {
                row.addProperty(dateKey, LocalDate.now().minusDays(daysAgo).toString());
                answer.add(row);
            }
        }
        send(exchange, 200, answer);
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
