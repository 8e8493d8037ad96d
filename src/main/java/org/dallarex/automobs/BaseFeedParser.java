/*
 * Parses the feed address into a URL once, at construction, and opens a new stream on it at each
 * getInputStream call, so every parse reads the feed afresh. A malformed address or a failed open
 * surfaces as an unchecked RuntimeException wrapping the cause.
 */
package org.dallarex.automobs;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * What the feed parsers share: the feed's URL and the stream read from it.
 */
public abstract class BaseFeedParser implements FeedParser {

	private final URL feedUrl;

	protected BaseFeedParser(String feedUrl) {
		try {
			this.feedUrl = new URL(feedUrl);
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}
	}

	/** Opens the feed URL; a failure is thrown unchecked. */
	protected InputStream getInputStream() {
		try {
			return feedUrl.openStream();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
