// A stand-in for the map and Weibo open APIs, answering from stubs/*.tsv: java stubs/OpenApiStub.java [port]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class OpenApiStub {

	public static void main(String[] args) throws IOException {
		List<String[]> places = rows("places.tsv"), friends = rows("friends.tsv");
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", args.length > 0 ? Integer.parseInt(args[0]) : 8900), 0);
		serve(server, "/map/geocoder", query -> places.stream().filter(place -> place[0].startsWith(query.get("address"))).findFirst()
				.map(place -> json("province", place[1], "city", place[2], "district", place[3], "lat", place[4], "lng", place[5]))
				.orElse("{}"));
		serve(server, "/map/search", query -> array(places.stream()
				.filter(place -> Arrays.stream(query.get("keyword").split(",")).anyMatch(k -> place[0].contains(k) || place[6].contains(k)))
				.filter(place -> Stream.of(place[1], place[2], place[3]).anyMatch(area -> area.contains(query.get("region"))))
				.limit(Long.parseLong(query.get("count")))
				.map(place -> json("title", place[0], "address", place[1] + place[2] + place[3]))));
		// This stub reads only uid and type and checks no access token, unlike the Weibo open API,
		// which refuses requests without a valid one.
		serve(server, "/weibo/friends", query -> array(friends.stream()
				.filter(friend -> friend[0].equals(query.get("uid")) && friend[1].equals(query.get("type")))
				.map(friend -> json("screen_name", friend[2], "description", friend[3]))));
		server.start();
	}

	static List<String[]> rows(String file) throws IOException {
		return Files.readAllLines(Paths.get("stubs", file)).stream().map(line -> line.split("\t", -1)).collect(Collectors.toList());
	}

	static void serve(HttpServer server, String path, Function<Map<String, String>, String> answer) {
		server.createContext(path, exchange -> {
			byte[] body = answer.apply(query(exchange)).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
	}

	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			String[] nameValue = pair.split("=", 2);
			query.put(nameValue[0], URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
		}
		return query;
	}

	static String json(String... namesAndValues) {
		StringJoiner object = new StringJoiner(",", "{", "}");
		for (int i = 0; i < namesAndValues.length; i += 2) {
			object.add('"' + namesAndValues[i] + "\":\"" + namesAndValues[i + 1] + '"');
		}
		return object.toString();
	}

	static String array(Stream<String> objects) {
		return objects.collect(Collectors.joining(",", "[", "]"));
	}
}
