/*
 * Stands in for the World Weather Online web service that WorldWeatherClient asks: a local HTTP
 * server answering GET /free/v1/weather.ashx?q=lat,lon&num_of_days=N&format=json from the
 * observation records in a JSON data file (see sample-observations.json). The answer holds the
 * nearest record's area, region and current condition and its first N forecast days.
 * Run: java worldweather.WeatherServer <data file> [port], then start the app with
 * -Dworldweather.url=http://127.0.0.1:<port>/free/v1/weather.ashx
 */
package worldweather;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class WeatherServer implements HttpHandler {
	/**
	 * The context path the handler is mounted on; main prints it as the end of the url the app is
	 * started with.
	 */
	public static final String PATH = "/free/v1/weather.ashx";

	/**
	 * The top-level array of the data file, read once. For answer to succeed, each record needs
	 * latitude, longitude, current_condition, areaName, region and a weather array.
	 */
	private final JsonArray records;

	public WeatherServer(String dataFile) throws IOException {
		// Reads the whole file up front, so a missing file fails here; Gson's getAsJsonArray
		// throws if the top-level value is not an array.
		try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
			records = JsonParser.parseReader(reader).getAsJsonArray();
		}
	}

	/** Serves the data file on 127.0.0.1; port 0 picks a free port (see getAddress()). */
	public static HttpServer start(String dataFile, int port) throws IOException {
		// A backlog of 0 leaves the connection queue length to the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, new WeatherServer(dataFile));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: WeatherServer <data file> [port]");
			System.exit(2);
		}
		// The port defaults to 8080, and a port that is not a number throws NumberFormatException.
		HttpServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		// Prints the port actually bound, which matters when 0 was given.
		System.out.println("-Dworldweather.url=http://127.0.0.1:" + server.getAddress().getPort() + PATH);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		// The raw query keeps percent escapes, so an encoded & or = inside a value cannot split a
		// pair; only values are decoded, keys are used as sent. The check eq > 0 drops pairs with
		// no '=' or an empty key, and a repeated key keeps its last value.
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}

		JsonObject answer;
		try {
			// Any RuntimeException, such as a number that won't parse, a missing num_of_days or a
			// record missing a field, becomes the same 400 as a refused request.
			answer = answer(query);
		} catch (RuntimeException e) {
			answer = null;
		}
		byte[] body = (answer == null ? "bad request" : answer.toString()).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", answer == null ? "text/plain" : "application/json");
		exchange.sendResponseHeaders(answer == null ? 400 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Null for a request the service would refuse. */
	private JsonObject answer(Map<String, String> query) {
		// q must split into exactly two parts, e.g. "51.5,-0.1". Refusing an empty data file here
		// also keeps nearest from staying null below.
		String[] position = query.containsKey("q") ? query.get("q").split(",") : new String[0];
		if (position.length != 2 || !"json".equals(query.get("format")) || records.size() == 0) {
			return null;
		}
		double latitude = Double.parseDouble(position[0].trim());
		double longitude = Double.parseDouble(position[1].trim());
		int days = Integer.parseInt(query.get("num_of_days"));
		// Fewer than one day is refused; more days than a record holds simply gives fewer.
		if (days < 1 || Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
			return null;
		}

		// nearest record by great-circle distance
		JsonObject nearest = null;
		// The strict < keeps the first of several equally near records.
		double best = Double.MAX_VALUE;
		for (JsonElement element : records) {
			JsonObject record = element.getAsJsonObject();
			double distance = distance(latitude, longitude,
					record.get("latitude").getAsDouble(), record.get("longitude").getAsDouble());
			if (distance < best) {
				best = distance;
				nearest = record;
			}
		}

		JsonObject data = new JsonObject();
		data.add("current_condition", list(nearest.get("current_condition")));
		// nearest_area is added only for includeLocation=yes, with each name wrapped as [{"value":
		// name}].
		if ("yes".equals(query.get("includeLocation"))) {
			JsonObject area = new JsonObject();
			area.add("areaName", list(value(nearest.get("areaName").getAsString())));
			area.add("region", list(value(nearest.get("region").getAsString())));
			area.addProperty("latitude", nearest.get("latitude").getAsString());
			area.addProperty("longitude", nearest.get("longitude").getAsString());
			data.add("nearest_area", list(area));
		}
		JsonObject request = new JsonObject();
		// Echoes the parsed doubles, so "51.50" comes back as 51.5.
		request.addProperty("query", "Lat " + latitude + " and Lon " + longitude);
		request.addProperty("type", "LatLon");
		data.add("request", list(request));
		JsonArray forecast = new JsonArray();
		JsonArray recorded = nearest.getAsJsonArray("weather");
		// Takes the smaller of days and the recorded count, e.g. num_of_days=5 with 3 recorded
		// days gives 3.
		for (int i = 0; i < days && i < recorded.size(); i++) {
			forecast.add(recorded.get(i));
		}
		data.add("weather", forecast);

		JsonObject answer = new JsonObject();
		answer.add("data", data);
		return answer;
	}

	/**
	 * Haversine formula giving the central angle in radians on a unit sphere. The result is only
	 * compared, so no Earth radius is needed; e.g. (0,0) to (0,90) gives pi/2.
	 */
	private static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * Math.asin(Math.sqrt(a));
	}

	/**
	 * Wraps one element in a one-item array, the shape every list in the answer takes.
	 */
	private static JsonArray list(JsonElement element) {
		JsonArray array = new JsonArray();
		array.add(element);
		return array;
	}

	private static JsonObject value(String text) {
		JsonObject object = new JsonObject();
		object.addProperty("value", text);
		return object;
	}
}
