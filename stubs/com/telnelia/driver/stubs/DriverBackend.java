package com.telnelia.driver.stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the driver backend, which can't be had here: a JDK HttpServer on this machine that
 * holds the bookings of stubs/bookings.json in memory.
 * <ul>
 * <li>GET /trips: the driver's upcoming trips, the rides open to the driver and the flight status
 * settings of the session.</li>
 * <li>POST /accept with trip_id=N: an available ride becomes the driver's upcoming trip (enroute);
 * any other id gets a refusal. Both answer {"message": "..."}.</li>
 * <li>GET /images/NAME: the placeholder pictures in stubs/.</li>
 * </ul>
 */
public class DriverBackend {
    private final HttpServer server;
    private final JsonObject state;

    public DriverBackend(int port) throws IOException {
        state = JsonParser.parseString(Files.readString(Path.of("stubs", "bookings.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/trips", ex -> answer(ex, "application/json", trips().getBytes(UTF_8)));
        server.createContext("/accept", ex -> {
            String form = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            String tripId = URLDecoder.decode(form.substring(form.indexOf('=') + 1), UTF_8);
            answer(ex, "application/json", accept(tripId).getBytes(UTF_8));
        });
        server.createContext("/images/", ex -> answer(ex, "image/png",
                Files.readAllBytes(Path.of("stubs").resolve(Path.of(ex.getRequestURI().getPath()).getFileName()))));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String trips() {
        return state.toString();
    }

    /** Moves the ride from the available list to the driver's upcoming trips. */
    private synchronized String accept(String tripId) {
        JsonArray available = state.getAsJsonArray("available");
        for (JsonElement ride : available) {
            JsonObject booking = ride.getAsJsonObject();
            if (booking.get("passengers_log_id").getAsString().equals(tripId)) {
                available.remove(ride);
                booking.addProperty("travel_status", "9");
                booking.addProperty("trip_enroute", "0");
                state.getAsJsonArray("upcoming").add(booking);
                return message("Trip " + tripId + " accepted");
            }
        }
        return message("Trip " + tripId + " is no longer available");
    }

    private static String message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer.toString();
    }

    private static void answer(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
