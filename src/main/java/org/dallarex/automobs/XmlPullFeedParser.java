/*
 * Reads a feed from the stream supplied by the base class and builds one Message for each item
 * element. The link, description, publication date and title are filled from the matching child
 * elements. Parsing stops at the closing channel element or the end of the document, and the
 * stream is closed in either case.
 */
package org.dallarex.automobs;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlPullFeedParser extends BaseFeedParser {
		

	public XmlPullFeedParser(String feedUrl) {
		super(feedUrl);
	}

	@Override
	public List<Message> parse() {
		List<Message> messages = null;
		XmlPullParser parser = Xml.newPullParser();
		InputStream in = null;
		try {
			in = this.getInputStream();
			parser.setInput(in, null);
			int eventType = parser.getEventType();
			Message currentMessage = null;
			boolean done = false;
			while (eventType != XmlPullParser.END_DOCUMENT && !done) {
				String name = null;
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The list is created when the document start is seen. setInput leaves the
					// parser there, so the list exists before any item.
					messages = new ArrayList<Message>();
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName();
					if (name.equalsIgnoreCase("item")) {
						currentMessage = new Message();
					} else if (currentMessage != null) {
						if (name.equalsIgnoreCase("link")) {
							// nextText reads the element's text and moves to its end tag, so the
							// loop never sees that end tag.
							currentMessage.setLink(parser.nextText());
						} else if (name.equalsIgnoreCase("description")) {
							currentMessage.setDescription(parser.nextText());
						} else if (name.equalsIgnoreCase("pubDate")) {
							currentMessage.setDate(parser.nextText());
						} else if (name.equalsIgnoreCase("title")) {
							currentMessage.setTitle(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if (name.equalsIgnoreCase("item") && currentMessage != null) {
						messages.add(currentMessage);
					} else if (name.equalsIgnoreCase("channel")) {
						done = true;
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			Log.e("TeluguRhymes::PullFeedParser", e.getMessage(), e);
			// Errors are logged and rethrown unchecked, so callers never get a partial list.
			throw new RuntimeException(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}

		return messages;
	}
}
