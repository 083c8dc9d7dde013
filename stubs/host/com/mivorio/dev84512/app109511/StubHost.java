/*
 * Stand-in for the hosts that the app reaches: the feed hosts, YouTube's image host, the web
 * pages and Twitter's timeline API. It serves the files of stubs/host/www on localhost:18452 as
 * application/octet-stream; /1/statuses/user_timeline.json answers from www/timeline.json (one
 * status a line, newest first) with at most count statuses whose id is at most max_id.
 */
package com.mivorio.dev84512.app109511;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubHost {
	static final int PORT = 18452;
	static final Path ROOT = Paths.get("stubs/host/www").toAbsolutePath();
	private static final Pattern ID = Pattern.compile("^\\{\"id\":(\\d+)");

	/** Starts the host unless it is already running. */
	public static synchronized void start() throws IOException {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
			server.createContext("/", StubHost::handle);
			server.start();
		} catch (BindException e) {
			// already serving
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;
		if (path.equals("/1/statuses/user_timeline.json")) {
			body = timeline(exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
		} else {
			Path file = ROOT.resolve(path.equals("/") ? "index.html" : path.substring(1)).normalize();
			if (file.startsWith(ROOT) && Files.isRegularFile(file)) {
				body = Files.readAllBytes(file);
			}
		}
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	/**
	 * Twitter's user_timeline returns the named user's statuses, honours since_id and caps count
	 * at 200. This stub ignores every parameter but count and max_id, so every user gets
	 * timeline.json, and count has no cap.
	 */
	private static String timeline(String query) throws IOException {
		long count = Long.parseLong(parameter(query, "count", "20"));
		long maxId = Long.parseLong(parameter(query, "max_id", Long.toString(Long.MAX_VALUE)));
		List<String> statuses = new ArrayList<String>();
		for (String line : Files.readAllLines(ROOT.resolve("timeline.json"))) {
			Matcher id = ID.matcher(line);
			if (id.find() && Long.parseLong(id.group(1)) <= maxId && statuses.size() < count) {
				statuses.add(line.endsWith(",") ? line.substring(0, line.length() - 1) : line);
			}
		}
		return "[" + String.join(",\n", statuses) + "]";
	}

	private static String parameter(String query, String name, String otherwise) {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return pair.substring(name.length() + 1);
				}
			}
		}
		return otherwise;
	}
}
