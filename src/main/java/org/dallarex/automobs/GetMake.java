/*
 * Downloads an XML list of vehicle makes for one vehicle type and year and returns the distinct
 * make names, with a "SELECT MAKE" prompt as the first entry. The type picks which remote feed is
 * read, and the year becomes part of its file name. A pull parser then walks the feed, keeping the
 * current element name and the last text it saw, so each closing Make element adds one name.
 */
package org.dallarex.automobs;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class GetMake {
	private static String tag = "";
	private static String urlStr = "";
	private static String autoMakeT = "";
	static URL u;
	static List<CharSequence> titles = new ArrayList<CharSequence>();
	Handler mHandler = new Handler();

	public static List<CharSequence> loadFeed4(String autoTyp, String autoYear) {
		InputStream in = null;
		try {
			// Each call builds a new list, so a list returned by an earlier call is not changed by
			// this one.
			titles = new ArrayList<CharSequence>();
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			titles.add("SELECT MAKE");
			// Starts checking for car type..
			if (autoTyp.equals("CAR")) {
				// The year is appended directly to the file name, so "2010" gives "cars_2010.xml".
				// Any type not listed uses the same feed as "CAR".
				urlStr = "http://autodata.example/Cars/SECTIONS/cars_" + autoYear + ".xml";
			} else if (autoTyp.equals("ATV")) {
				urlStr = "http://autodata.example/Cars/SECTIONS/cars_" + autoYear + ".xml";
			} else if (autoTyp.equals("MOTORCYCLES")) {
				urlStr = "http://autodata.example/MotoBikes/SECTIONS/motorbikes_" + autoYear + ".xml";
			} else if (autoTyp.equals("MOTORBIKES")) {
				urlStr = "http://autodata.example/Bikes/SECTIONS/motorbikes_" + autoYear + ".xml";
			} else {
				urlStr = "http://autodata.example/Cars/SECTIONS/cars_" + autoYear + ".xml";
			}

			// Ends checking for car type..

			u = new URL(urlStr);
			in = u.openStream();
			xpp.setInput(in, null);
			StringBuffer stringBuffer = new StringBuffer();
			// Moves past the initial START_DOCUMENT event, so the loop begins at the first
			// element.
			xpp.next();
			int eventType = xpp.getEventType();
			Log.i("993--FILE--993", urlStr);
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_DOCUMENT) {
				} else if (eventType == XmlPullParser.START_TAG) {
					tag = xpp.getName();
				} else if (eventType == XmlPullParser.TEXT) {
					if (tag.equalsIgnoreCase("Make")) {
						Log.i("993--tag--993", xpp.getText());
						autoMakeT = xpp.getText();
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					// The closing element's name is stored too, so text after a closing Make still
					// counts as make text until the next element starts. That text is replaced by
					// the next make's own text before that make closes.
					tag = xpp.getName();
					if (tag.equalsIgnoreCase("Make")) {

						stringBuffer.append("\nautoMakeT:" + autoMakeT);
						if (!titles.contains(autoMakeT)) {
							// The whole text must start with a letter, digit or underscore and
							// hold no line break. So "Ford" is kept, while whitespace-only or
							// indented text is dropped.
							if (autoMakeT.matches("\\w.*")) {
								titles.add(autoMakeT);
							}
						}
					}
				}
				eventType = xpp.next();
			}
			Log.i("993--TEST--993", stringBuffer.toString());
		} catch (Throwable t) {
			// Any failure is only logged. The list filled so far is still returned: usually the
			// prompt plus any makes already read.
			Log.e("AutoMake", t.getMessage(), t);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}

		return titles;

	}
}
