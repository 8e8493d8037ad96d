/*
 * Downloads the list of model years for a vehicle type and returns the distinct years, with a
 * "SELECT YEAR" prompt as the first entry. Unlike the make and model lookups, it adds each year as
 * soon as text is read inside a Year element, without waiting for the closing tag.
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

public class GetYears {
	private static String tag = "";
	private static String urlStr = "";
	static URL u;
	static List<CharSequence> titles = new ArrayList<CharSequence>();
	Handler mHandler = new Handler();

	public static List<CharSequence> loadFeed3(String autoTyp) {
		InputStream in = null;
		try {
			titles = new ArrayList<CharSequence>();
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			titles.add("SELECT YEAR");
			// Starts checking for car type..
			if (autoTyp.equals("CAR")) {
				urlStr = "http://autodata.example/Cars/SECTIONS/cars_years.xml";
			} else if (autoTyp.equals("ATV")) {
				urlStr = "http://autodata.example/Cars/SECTIONS/cars_years.xml";
			} else if (autoTyp.equals("MOTORCYCLES")) {
				urlStr = "http://autodata.example/MotoBikes/SECTIONS/motorbikes_years.xml";
			} else if (autoTyp.equals("MOTORBIKES")) {
				urlStr = "http://autodata.example/Bikes/SECTIONS/motorbikes_years.xml";
			} else {
				urlStr = "http://autodata.example/Cars/SECTIONS/cars_years.xml";
			}
			// Ends checking for car type..
			u = new URL(urlStr);
			in = u.openStream();
			xpp.setInput(in, null);
			xpp.next();
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_DOCUMENT) {
				} else if (eventType == XmlPullParser.START_TAG) {
					// Only start tags update the current name, so text after a closing Year still
					// counts as year text. The pattern check below rejects that whitespace.
					tag = xpp.getName();
				} else if (eventType == XmlPullParser.TEXT) {
					if (tag.equalsIgnoreCase("Year")) {
						if (!titles.contains(xpp.getText())) {
							// The pattern must match the whole text: "2010" passes, while "\n  "
							// or an empty string fails.
							if (xpp.getText().matches("\\w.*")) {
								titles.add(xpp.getText());
							}
						}
					}
				}
				eventType = xpp.next();
			}
			Log.i("992--!TEST!--992::", titles.toString());
		} catch (Throwable t) {
			// On any failure the error is logged and the list built so far is returned.
			Log.e("AutoYear-E", t.getMessage(), t);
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
