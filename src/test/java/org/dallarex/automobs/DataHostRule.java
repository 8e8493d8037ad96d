/*
 * Wraps each test in the local data host. before starts the server and saves the current proxy
 * properties; after stops the server and puts them back. A test class therefore only has to
 * declare the rule.
 */
package org.dallarex.automobs;

import com.sun.net.httpserver.HttpServer;

import org.dallarex.automobs.stubs.DataHost;
import org.junit.rules.ExternalResource;

/**
 * Runs the data host's stand-in for a test and points the app's HTTP requests at it through the
 * proxy properties, which are restored afterwards.
 */
public class DataHostRule extends ExternalResource {
	private HttpServer server;
	private String proxyHost;
	private String proxyPort;

	@Override
	protected void before() throws Throwable {
		server = DataHost.start();
		proxyHost = System.getProperty("http.proxyHost");
		proxyPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The server was bound to port 0, so the port it was actually given is read back from its
		// address.
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@Override
	protected void after() {
		// Stops at once, with no delay for exchanges still running.
		server.stop(0);
		restore("http.proxyHost", proxyHost);
		restore("http.proxyPort", proxyPort);
	}

	private static void restore(String key, String value) {
		// The property was unset before. System.setProperty refuses a null value, so the property
		// is cleared instead.
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}
}
