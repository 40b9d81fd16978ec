package com.telnelia.driver.stubs;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the FlightStats flight status API, which can't be reached here. The JVM that runs
 * the app sends its HTTPS through this proxy (https.proxyHost/https.proxyPort); it answers the
 * CONNECT to api.flightstats.com itself, with the build's certificate for that host (the
 * javax.net.ssl.trustStore keystore), and serves
 * GET /flex/flightstatus/rest/v2/json/flight/status/CARRIER/NUMBER/arr/YYYY/MM/DD?appId=..&amp;appKey=..
 * from the schedule in stubs/flights.json, computed for the asked date. A wrong appId/appKey gets
 * HTTP 403, a flight not in the schedule an answer without flightStatuses and appendix.
 */
public class FlightStatsProxy {
    private static final DateTimeFormatter DATE_UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private final ServerSocket proxy;
    private final SSLContext tls;
    private final Schedule schedule;

    static class Schedule {
        Map<String, String> accounts, airlines, zones;
        List<Flight> flights;
    }

    static class Flight {
        String carrier, number, from, to, arrival, terminal, gate;
        /** minutes late, when there is an estimate */
        Integer delay;
    }

    public FlightStatsProxy() throws Exception {
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        schedule = new Gson().fromJson(Files.readString(Path.of("stubs", "flights.json")), Schedule.class);
        proxy = new ServerSocket(Integer.getInteger("https.proxyPort"), 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "flightstats-proxy");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() throws IOException {
        proxy.close();
    }

    private void serve() {
        while (!proxy.isClosed()) {
            try (Socket raw = proxy.accept()) {
                String connect = readHeaders(raw.getInputStream());
                OutputStream out = raw.getOutputStream();
                if (!connect.startsWith("CONNECT api.flightstats.com:443 ")) {
                    out.write("HTTP/1.1 502 Bad Gateway\r\n\r\n".getBytes(ISO_8859_1));
                    continue;
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
                out.flush();
                try (SSLSocket socket = (SSLSocket) tls.getSocketFactory().createSocket(raw, null, raw.getPort(), true)) {
                    socket.setUseClientMode(false);
                    URI request = URI.create(readHeaders(socket.getInputStream()).split(" ")[1]);
                    Map<String, String> query = new HashMap<>();
                    for (String pair : request.getRawQuery().split("&")) {
                        String[] kv = pair.split("=", 2);
                        query.put(kv[0], kv.length > 1 ? kv[1] : "");
                    }
                    boolean known = query.get("appKey").equals(schedule.accounts.get(query.get("appId")));
                    String[] path = request.getPath().split("/");
                    byte[] body = (known ? status(path[8], path[9], LocalDate.of(Integer.parseInt(path[11]),
                            Integer.parseInt(path[12]), Integer.parseInt(path[13])))
                            : "{\"error\":{\"httpStatusCode\":403,\"errorMessage\":\"Invalid appId or appKey\"}}").getBytes(UTF_8);
                    OutputStream tout = socket.getOutputStream();
                    tout.write(((known ? "HTTP/1.1 200 OK" : "HTTP/1.1 403 Forbidden") + "\r\nContent-Type: application/json"
                            + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(ISO_8859_1));
                    tout.write(body);
                    tout.flush();
                }
            } catch (Exception e) {
                if (!proxy.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The arrival of the flight on that day, as its status, times, resources and appendix. */
    private String status(String carrier, String number, LocalDate day) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("request", Map.of("carrier", carrier, "flight", number, "date", day.toString()));
        for (Flight flight : schedule.flights) {
            if (!flight.carrier.equals(carrier) || !flight.number.equals(number)) {
                continue;
            }
            ZonedDateTime scheduled = LocalDateTime.of(day, LocalTime.parse(flight.arrival)).atZone(ZoneId.of(schedule.zones.get(flight.to)));
            ZonedDateTime expected = scheduled;
            Map<String, Object> times = new LinkedHashMap<>();
            times.put("scheduledGateArrival", Map.of("dateUtc", utc(scheduled)));
            if (flight.delay != null) {
                expected = scheduled.plusMinutes(flight.delay);
                times.put("estimatedGateArrival", Map.of("dateUtc", utc(expected)));
            }
            // Status here is only ever S or L, chosen by whether the expected arrival has passed.
            // The FlightStats API also has other codes, such as A for active, C for cancelled and
            // D for diverted.
            answer.put("flightStatuses", List.of(Map.of("carrierFsCode", carrier, "flightNumber", number,
                    "status", expected.isBefore(ZonedDateTime.now()) ? "L" : "S", "operationalTimes", times,
                    "airportResources", Map.of("departureTerminal", flight.terminal, "departureGate", flight.gate))));
            answer.put("appendix", Map.of("airlines", List.of(Map.of("fs", carrier, "name", schedule.airlines.get(carrier))),
                    "airports", List.of(airport(flight.from), airport(flight.to))));
        }
        return new Gson().toJson(answer);
    }

    private Map<String, String> airport(String code) {
        return Map.of("fs", code, "timeZoneRegionName", schedule.zones.get(code));
    }

    private static String utc(ZonedDateTime time) {
        return time.withZoneSameInstant(ZoneOffset.UTC).format(DATE_UTC);
    }

    /** Reads an HTTP header block; returns its first line. */
    private static String readHeaders(InputStream in) throws IOException {
        StringBuilder headers = new StringBuilder();
        int b;
        while ((b = in.read()) != -1) {
            headers.append((char) b);
            if (headers.length() >= 4 && headers.substring(headers.length() - 4).equals("\r\n\r\n")) {
                break;
            }
        }
        return headers.toString().split("\r\n", 2)[0];
    }
}
