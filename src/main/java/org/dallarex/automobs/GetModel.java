/*
 * Downloads the XML model list for one vehicle type, year and make and returns the distinct model
 * names, with a "SELECT MODEL" prompt as the first entry. It tracks elements and text the same way
 * as the make lookup and adds an entry at each closing Model element. Underscores in model names
 * become spaces before the names are compared and stored.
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

public class GetModel {
	private static String tag = "";
	private static String urlStr = "";
	private static String autoModelT = "";
	static URL u;
	static List<CharSequence> titles = new ArrayList<CharSequence>();
	Handler mHandler = new Handler();

	public static List<CharSequence> loadFeed5(String autoTyp, String autoYear, String autoMake) {
		InputStream in = null;
		try {
			titles = new ArrayList<CharSequence>();
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			titles.add("SELECT MODEL");
			// Starts checking for car type..
			if (autoTyp.equals("CAR")) {
				// The year and make are joined into the file name with an underscore: year "2010"
				// and make "Ford" give "cars_2010_Ford.xml".
				urlStr = "http://autodata.example/Cars/SECTIONS/cars_" + autoYear + "_" + autoMake + ".xml";
			} else if (autoTyp.equals("ATV")) {
				urlStr = "http://autodata.example/Cars/SECTIONS/cars_" + autoYear + "_" + autoMake + ".xml";
			} else if (autoTyp.equals("MOTORCYCLES")) {
				urlStr = "http://autodata.example/MotoBikes/SECTIONS/motorbikes_" + autoYear + "_" + autoMake
						+ ".xml";
			} else if (autoTyp.equals("MOTORBIKES")) {
				urlStr = "http://autodata.example/Bikes/SECTIONS/motorbikes_" + autoYear + "_" + autoMake
						+ ".xml";
			} else {
				urlStr = "http://autodata.example/Cars/SECTIONS/cars_" + autoYear + "_" + autoMake + ".xml";
			}
			// Ends checking for car type..
			// A space, as in a make such as "Land Rover", is not allowed in a URL path.
			u = new URL(urlStr.replace(" ", "%20"));
			in = u.openStream();
			xpp.setInput(in, null);
			StringBuffer stringBuffer = new StringBuffer();
			xpp.next();
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_DOCUMENT) {
				} else if (eventType == XmlPullParser.START_TAG) {
					tag = xpp.getName();
				} else if (eventType == XmlPullParser.TEXT) {
					if (tag.equalsIgnoreCase("Model")) {
						autoModelT = xpp.getText();
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					tag = xpp.getName();
					// Both the text check and the closing-element check ignore case, so "Model",
					// "model" and "MODEL" are all read.
					if (tag.equalsIgnoreCase("model")) {
						stringBuffer.append("\nautoModelT:" + autoModelT);
						// Duplicates are checked on the spaced form, so "Grand_Cherokee" followed
						// by "Grand Cherokee" yields a single "Grand Cherokee" entry.
						if (!titles.contains(autoModelT.replaceAll("_", " "))) {
							// The pattern is tested before underscores are replaced, and an
							// underscore counts as a word character here.
							if (autoModelT.matches("\\w.*")) {
								autoModelT = autoModelT.replaceAll("_", " ");
								titles.add(autoModelT);
							}
						}
					}
				}
				eventType = xpp.next();
			}
			Log.i("994--TEST--994", stringBuffer.toString());
		} catch (Throwable t) {
			// Failures are only logged, and the partly filled list is returned.
			Log.e("AutoModel", t.getMessage(), t);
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
