package org.dallarex.automobs;

import java.util.List;

/**
 * Common base class of common functionality for different variations of
 * implementation of a feed parser
 * 
 */
public interface FeedParser {
	/**
	 * Returns the entries parsed from the feed.
	 */
	List<Message> parse();
}
