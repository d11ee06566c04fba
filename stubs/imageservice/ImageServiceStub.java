/*
 * Stand-in for the image-generating web service behind GenerateImageRequest (a renderer, not
 * rebuilt here): a small HTTP server on 127.0.0.1. POST /app/generate_image.php takes the app's JSON
 * body and answers {"success":true,"data":[{"url":...}]} with the URL of a plain PNG of the asked
 * size, one solid colour taken from the prompt, which it serves under /images/. A missing, blank or
 * over-long prompt or a size it can't make gets {"success":false,"error":{"message":...}}; a body
 * that is no JSON object gets HTTP 400.
 * Run: java imageservice.ImageServiceStub [port]
 */
package imageservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class ImageServiceStub {
    public static final String GENERATE_PATH = "/app/generate_image.php";
    public static final int MAX_PROMPT_LENGTH = 4000;

    private final HttpServer server;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final AtomicInteger imageCount = new AtomicInteger();

    public ImageServiceStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(GENERATE_PATH, this::generate);
        server.createContext("/images/", this::image);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ImageServiceStub stub = new ImageServiceStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Image service stand-in: " + stub.generateUrl());
    }

    public String generateUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + GENERATE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void generate(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject body;
        try {
            body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException notAnObject) {
            send(exchange, 400, "text/plain", "The body must be a JSON object".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String prompt = text(body.get("prompt")).trim();
        String[] size = text(body.get("size")).isEmpty() ? new String[] {"1024", "1024"} : text(body.get("size")).split("x");
        JsonObject answer = new JsonObject();
        if (prompt.isEmpty()) {
            answer = failure("A prompt is required");
        } else if (prompt.length() > MAX_PROMPT_LENGTH) {
            answer = failure("The prompt is longer than " + MAX_PROMPT_LENGTH + " characters");
        } else if (size.length != 2 || !size[0].matches("[1-9][0-9]{0,3}") || !size[1].matches("[1-9][0-9]{0,3}")) {
            answer = failure("Unsupported size " + text(body.get("size")));
        } else {
            String id = imageCount.incrementAndGet() + ".png";
            images.put(id, render(Integer.parseInt(size[0]), Integer.parseInt(size[1]), new Color(prompt.hashCode() & 0xFFFFFF)));
            JsonObject image = new JsonObject();
            image.addProperty("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/images/" + id);
            JsonArray data = new JsonArray();
            data.add(image);
            answer.addProperty("success", true);
            answer.add("data", data);
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        byte[] png = images.get(exchange.getRequestURI().getPath().substring("/images/".length()));
        if (png == null) {
            send(exchange, 404, "text/plain", "No such image".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "image/png", png);
        }
    }

    private static String text(JsonElement element) {
        return element != null && element.isJsonPrimitive() ? element.getAsString() : "";
    }

    private static JsonObject failure(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.add("error", error);
        return answer;
    }

    private static byte[] render(int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
