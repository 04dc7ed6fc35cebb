/*
 * Each request goes through the synchronized handle, so sign-up, verify and reads take turns on
 * the shared data tree and the codes map. The caller is found by the regId query value, which a
 * registrationId in a POST body replaces, matched against each user's registrationIds array. The
 * call is picked from the first one or two path segments after API, and for subcategory and
 * content calls the third segment is the numeric id. JSON answers are built by success or failure,
 * and premium results depend on whether the caller's dueDate is after today. A path that matches
 * no case gets status 404.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the app's REST service at CommonData.BASE_URL, which can't be had here: an HTTP
 * server on loopback that answers the calls of AsyncTasks from stubs/backend/data.json and from
 * each request. Sign-up "mails" the verification code by printing it. Users and devices live in
 * memory while it runs.
 * Run from the project's root: java -cp target/classes backend.BackendStandIn [port]
 */
public class BackendStandIn {
    static final String API = "/garbhsanskar/api/v1/";
    static final File DIR = new File("stubs/backend");
    static final Gson GSON = new Gson();

    final JsonObject data;
    final Map<String, String> codes = new HashMap<>();
    final Random random = new Random();

    BackendStandIn() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 7070);
    }

    public static void start(int port) throws IOException {
        BackendStandIn backend = new BackendStandIn();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(API, backend::handle);
        server.start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/garbhsanskar/");
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(API.length()).split("/");
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        JsonObject body = "POST".equals(exchange.getRequestMethod())
                ? JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject()
                : new JsonObject();
        if (body.has("registrationId")) {
            query.put("regId", body.get("registrationId").getAsString());
        }
        JsonObject caller = userBy("registrationIds", query.get("regId"));
        String call = path[0] + (path.length > 1 ? "/" + path[1] : "");
        JsonObject answer;
        int status = 200;
        switch (call) {
            case "users":
                answer = signUp(body);
                break;
            case "users/verify":
                answer = verify(body);
                break;
            case "users/details":
                answer = details(body, caller);
                break;
            case "users/subscribe":
                answer = caller == null || !caller.has("dueDate") ? failure("No subscription found.")
                        : success("result", object("dueDate", caller.get("dueDate")));
                break;
            case "free/category":
            case "premium/category":
                answer = success("result", categories(path[0].equals("premium")));
                break;
            case "free/subcategory":
            case "premium/subcategory":
                answer = subCategories(Integer.parseInt(path[2]), path[0].equals("premium"), caller);
                break;
            case "free/content":
            case "premium/content":
                answer = contents(Integer.parseInt(path[2]), path[0].equals("premium"), caller);
                break;
            case "activity":
                answer = success("result", data.get("activities"));
                break;
            case "testimonials":
                answer = success("testimonials", data.get("testimonials"));
                break;
            case "slider":
                answer = success("sliders", data.get("sliders"));
                break;
            case "slider/image":
                File image = new File(new File(DIR, "images"), new File(query.getOrDefault("imagepath", "")).getName());
                if (image.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
                    return;
                }
                answer = failure("No such image.");
                break;
            default:
                status = 404;
                answer = failure("No such call.");
        }
        send(exchange, status, "application/json", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Signs up or in by email, and prints the code that verifies it. */
    JsonObject signUp(JsonObject body) {
        for (String field : new String[]{"name", "email", "mobile"}) {
            if (!body.has(field) || body.get(field).getAsString().trim().isEmpty()) {
                return failure("Name, email and mobile are required.");
            }
        }
        String email = body.get("email").getAsString().trim();
        if (userBy("email", email) == null) {
            JsonArray users = data.getAsJsonArray("users");
            JsonObject user = object("id", users.size() + 1);
            user.add("name", body.get("name"));
            user.addProperty("email", email);
            user.add("mobile", body.get("mobile"));
            user.add("registrationIds", new JsonArray());
            users.add(user);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(email, code);
        System.out.println("Mail to " + email + ": your verification code is " + code);
        return success("result", object("email", email));
    }

    /** A right code links the device to the user, and to no other, and answers the user's id. */
    JsonObject verify(JsonObject body) {
        String email = body.get("email").getAsString().trim();
        if (!body.get("code").getAsString().equals(codes.get(email))) {
            return failure("The verification code is wrong.");
        }
        codes.remove(email);
        for (JsonElement other : data.getAsJsonArray("users")) {
            other.getAsJsonObject().getAsJsonArray("registrationIds").remove(body.get("registrationId"));
        }
        JsonObject user = userBy("email", email);
        user.getAsJsonArray("registrationIds").add(body.get("registrationId"));
        return success("userId", user.get("id"));
    }

    JsonObject details(JsonObject body, JsonObject caller) {
        if (caller == null || caller.get("id").getAsInt() != body.get("userId").getAsInt()) {
            return failure("Unknown user.");
        }
        JsonObject user = caller.deepCopy();
        user.remove("registrationIds");
        JsonObject answer = success("user", user);
        answer.add("verificationDetails", object("email", user.get("email")));
        return answer;
    }

    JsonArray categories(boolean premium) {
        JsonArray result = new JsonArray();
        for (JsonElement category : data.getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("premium").getAsBoolean() == premium) {
                result.add(category);
            }
        }
        return result;
    }

    /** Premium sub categories are enabled only while the caller's subscription runs. */
    JsonObject subCategories(int categoryId, boolean premium, JsonObject caller) {
        JsonObject category = find(categories(premium), categoryId);
        if (category == null) {
            return failure("No such category.");
        }
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("subCategories")) {
            JsonObject subCategory = element.getAsJsonObject().deepCopy();
            if (subCategory.get("categoryId").getAsInt() == categoryId) {
                subCategory.add("categoryName", category.get("name"));
                subCategory.addProperty("enabled", !premium || subscribed(caller));
                result.add(subCategory);
            }
        }
        return success("result", result);
    }

    /** Premium content carries its link only while the caller's subscription runs. */
    JsonObject contents(int subCategoryId, boolean premium, JsonObject caller) {
        JsonObject subCategory = find(data.getAsJsonArray("subCategories"), subCategoryId);
        JsonObject category = subCategory == null ? null : find(categories(premium), subCategory.get("categoryId").getAsInt());
        if (category == null) {
            return failure("No such sub category.");
        }
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("contents")) {
            JsonObject content = element.getAsJsonObject().deepCopy();
            if (content.get("subCategoryId").getAsInt() == subCategoryId) {
                content.add("categoryId", category.get("id"));
                content.add("categoryName", category.get("name"));
                content.add("subCategoryName", subCategory.get("name"));
                if (premium && !subscribed(caller)) {
                    content.remove("link");
                }
                result.add(content);
            }
        }
        return success("result", result);
    }

    /** A subscription runs until the day before its due date. */
    static boolean subscribed(JsonObject user) {
        try {
            return LocalDate.parse(user.get("dueDate").getAsString()).isAfter(LocalDate.now());
        } catch (Exception e) {
            return false;
        }
    }

    JsonObject userBy(String field, String value) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonElement held = element.getAsJsonObject().get(field);
            if (value != null && (held.isJsonArray() ? held.getAsJsonArray().contains(new JsonPrimitive(value))
                    : held.getAsString().equalsIgnoreCase(value))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject find(JsonArray array, int id) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject object(String name, Object value) {
        JsonObject object = new JsonObject();
        object.add(name, GSON.toJsonTree(value));
        return object;
    }

    static JsonObject success(String name, Object value) {
        JsonObject answer = object(name, value);
        answer.addProperty("success", true);
        return answer;
    }

    static JsonObject failure(String message) {
        JsonObject answer = object("messages", new String[]{message});
        answer.addProperty("success", false);
        return answer;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
