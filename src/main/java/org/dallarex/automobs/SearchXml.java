/*
 * Walks an XML resource parser that is already open to the end of the document and returns a text
 * report of every Model and MSRP value, between start and end markers. The report is also logged.
 */
package org.dallarex.automobs;

import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SearchXml {
		
	public static String getResults(XmlResourceParser xpp) {
		String tag = "";
		StringBuffer stringBuffer = new StringBuffer();
		try {
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_DOCUMENT) {
					// The start marker appears only if the parser is still at the document start
					// when it is passed in.
					stringBuffer.append("--- Start XML ---");
				} else if (eventType == XmlPullParser.START_TAG) {
					// The name is kept after the element closes, because END_TAG leaves it
					// unchanged, so later text is judged by the last opened element.
					tag = xpp.getName(); // Start with a tag like 'Year'..
				} else if (eventType == XmlPullParser.END_TAG) {
				} else if (eventType == XmlPullParser.TEXT) {
					if (tag.equalsIgnoreCase("Model")||tag.equalsIgnoreCase("MSRP")){
						stringBuffer.append("\n" + tag + ":" + xpp.getText());
					}
				}
				eventType = xpp.next();
			}
			stringBuffer.append("\n--- End XML ---");
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i("11--TEST--11", stringBuffer.toString());
		return stringBuffer.toString();
	}

}
