package org.dallarex.automobs;

public abstract class FeedParserFactory {

	static String feedUrl =
			"http://feeds.example/feeds/posts/default?alt=rss";
	static String getURLset =
			"http://feeds.example/feeds/posts/default?alt=rss";

	public static FeedParser getParser() {
		return getParser(ParserType.ANDROID_SAX, feedUrl);
	}

	/**
	 * Overwrites the shared getURLset, so later calls to getParser(type) reuse this URL. Types
	 * other than ANDROID_SAX return null.
	 */
	public static FeedParser getParser(final ParserType type, final String getURL) {

		getURLset = getURL;

		switch (type) {
		case ANDROID_SAX:
			return new AndroidSaxFeedParser(getURLset);
		}
		return null;
	}

	public static FeedParser getParser(final ParserType type) {
		switch (type) {
		case ANDROID_SAX:
			return new AndroidSaxFeedParser(getURLset);
		}
		return null;
	}
}
