/*
 * Stand-in for the app's data host (autodata.example, data.example and feeds.example, which
 * serve the same files): a static-file HTTP server on this machine. The app keeps its URLs and
 * reaches it as an HTTP proxy (http.proxyHost / http.proxyPort), so a request names the whole URL
 * and the file under stubs/data that its path names is sent back, or 404 where there is none.
 */
package org.dallarex.automobs.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class DataHost {

	private DataHost() {
	}

	/** Starts the server on a free loopback port, serving the files under stubs/data. */
	public static HttpServer start() throws IOException {
		final Path root = Paths.get("stubs", "data");
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
			if (Files.isRegularFile(file)) {
				byte[] body = Files.readAllBytes(file);
				exchange.getResponseHeaders().set("Content-Type", "text/xml");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}
}
