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

/**
 * Static helper. titles, tag, u and urlStr are shared static state, so overlapping calls would mix
 * results.
 */
public class GetCategory {
	static URL u;
	private static String tag = "";
	private static String urlStr = "";
	private static String autoCategoryT = "";
	static List<CharSequence> titles = new ArrayList<CharSequence>();
	Handler mHandler = new Handler();

	public static List<CharSequence> loadFeed6(final String autoTyp,
			final String autoYear, final String autoMake,
			final String autoModel) {
		InputStream in = null;
		try {
			// A new list on each call means adapters built from an earlier result keep their own
			// list.
			titles = new ArrayList<CharSequence>();
			final XmlPullParserFactory factory = XmlPullParserFactory
					.newInstance();
			factory.setNamespaceAware(true);
			final XmlPullParser xpp = factory.newPullParser();
			/* Add the placeholder entry to titles list */
			titles.add("SELECT CATEGORY");
			// The type picks the folder and prefix. For example, CAR, 2010, Ford, Focus gives
			// .../Cars/SECTIONS/cars_2010_Ford_Focus.xml.
			if (autoTyp.equals("CAR")) {
				urlStr = "http://data.example/Cars/SECTIONS/cars_"
						+ autoYear + "_" + autoMake + "_" + autoModel + ".xml";
			} else if (autoTyp.equals("ATV")) {
				urlStr = "http://data.example/Cars/SECTIONS/cars_"
						+ autoYear + "_" + autoMake + "_" + autoModel + ".xml";
			} else if (autoTyp.equals("MOTORCYCLES")) {
				urlStr = "http://data.example/MotoBikes/SECTIONS/motorbikes_"
						+ autoYear
						+ "_"
						+ autoMake
						+ "_"
						+ autoModel
						+ ".xml";
			} else if (autoTyp.equals("MOTORBIKES")) {
				urlStr = "http://data.example/Bikes/SECTIONS/motorbikes_"
						+ autoYear
						+ "_"
						+ autoMake
						+ "_"
						+ autoModel
						+ ".xml";
			} else {
				// Getting cars by default
				urlStr = "http://data.example/Cars/SECTIONS/cars_"
						+ autoYear + "_" + autoMake + "_" + autoModel + ".xml";
			}
			// A space, as in a make such as "Land Rover", is not allowed in a URL path.
			u = new URL(urlStr.replace(" ", "%20"));
			in = u.openStream();
			xpp.setInput(in, null);

			final StringBuffer stringBuffer = new StringBuffer();

			xpp.next();
			int eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					tag = xpp.getName();
					break;
				case XmlPullParser.END_TAG:
					tag = xpp.getName();
					// The category is added when its tag closes, using the last text seen.
					// Underscores become spaces for display, e.g. "Body_Parts" becomes
					// "Body Parts". Repeated and blank categories are left out.
					if (tag.equalsIgnoreCase("Category")) {
						stringBuffer.append("\n" + "autoCategoryT:"
								+ autoCategoryT);
						if (!titles.contains(autoCategoryT.replaceAll("_", " "))) {
							if (autoCategoryT.matches("\\w.*")) {
								autoCategoryT = autoCategoryT.replaceAll("_",
										" ");
								titles.add(autoCategoryT);
							}
						}
					}
					break;
				case XmlPullParser.TEXT:
					// Remember the text; it is added when the Category tag closes
					if (tag.equalsIgnoreCase("Category")) {
						autoCategoryT = xpp.getText();
					}
					break;
				}
				eventType = xpp.next();
			}
			Log.i("995--TEST--995", stringBuffer.toString());
		} catch (final Throwable t) {
			Log.e("AutoCategory", t.getMessage(), t);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		// After a failure, returns whatever was collected so far, never null.
		return titles;
	}
}
