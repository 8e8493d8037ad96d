package org.dallarex.automobs;

public abstract class FeedParserFactory {

	static String feedUrl =
			"http://feeds.example/feeds/posts/default?alt=rss";
	static String lastUrl =
			"http://feeds.example/feeds/posts/default?alt=rss";

	public static FeedParser getParser() {
		return getParser(ParserType.ANDROID_SAX, feedUrl);
	}

	/**
	 * Overwrites the shared lastUrl, so later calls to getParser(type) reuse this URL. Types
	 * other than ANDROID_SAX return null.
	 */
	public static FeedParser getParser(final ParserType type, final String url) {

		lastUrl = url;

		switch (type) {
		case ANDROID_SAX:
			return new AndroidSaxFeedParser(lastUrl);
		}
		return null;
	}

	public static FeedParser getParser(final ParserType type) {
		switch (type) {
		case ANDROID_SAX:
			return new AndroidSaxFeedParser(lastUrl);
		}
		return null;
	}
}
