/*
 * Shows the years available for the vehicle type passed in the "STR" extra and, when one is
 * picked, opens AutoMake with the type and year. onCreate starts a worker thread that downloads an
 * XML list of years, chosen by type. It gathers the distinct text of each Year element into
 * titles, after a "SELECT" placeholder. Once parsing ends, the layout, spinner and home button are
 * built on the main thread through mHandler, so the screen appears only after the download
 * finishes.
 */
package org.dallarex.automobs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AutoYear extends Activity {

	private String[] links;
	URL u;
	private String mData = "";
	private String pStr = "";
	private String tag = "";
	private String autoTyp = "";
	private String urlStr = "";
	Handler mHandler = new Handler();
	/**
	 * Filled by the worker thread and handed to the adapter only in the Runnable posted after the
	 * loop ends.
	 */
	List<CharSequence> titles = new ArrayList<CharSequence>();
	/**
	 * Shown when a year is picked; dismissed in onActivityResult.
	 */
	ProgressDialog mDialog;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Getting Passed Value
		final Intent sender = getIntent();
		// Getting the string from the Intent
		pStr = sender.getExtras().getString("STR");
		// autoTyp keeps the type, since pStr is later overwritten with the chosen year.
		autoTyp = pStr;
		// Android allows no network use on the main thread, so the XML file is read on another
		// thread and the screen is built back on the main thread through mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadFeed2(mData, pStr);
			}
		}).start();
	}

	/** Closes the loading dialog when the user comes back from the screen that it opened. */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	private void loadFeed2(final String mData, final String autoType) {
		InputStream in = null;
		try {
			final XmlPullParserFactory factory = XmlPullParserFactory
					.newInstance();
			factory.setNamespaceAware(true);
			final XmlPullParser xpp = factory.newPullParser();
			/* Add the placeholder entry to titles list */
			titles.add("SELECT");

			// Only MOTORBIKES reads the bikes file; CAR, ATV, BOAT and any other type read the
			// cars file.
			if (autoType.equals("CAR")) {
				urlStr = "http://data.example/Cars/SECTIONS/cars_years.xml";
			} else if (autoType.equals("ATV")) {
				urlStr = "http://data.example/Cars/SECTIONS/cars_years.xml";
			} else if (autoType.equals("BOAT")) {
				urlStr = "http://data.example/Cars/SECTIONS/cars_years.xml";
			} else if (autoType.equals("MOTORBIKES")) {
				urlStr = "http://data.example/Bikes/SECTIONS/motorbikes_years.xml";
			} else {
				// Getting cars by default
				urlStr = "http://data.example/Cars/SECTIONS/cars_years.xml";
			}

			final StringBuffer stringBuffer = new StringBuffer();

			u = new URL(urlStr);
			in = u.openStream();
			xpp.setInput(in, null);

			// Moves past the start of the document, so the loop begins at the first event after
			// it.
			xpp.next();
			int eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// tag keeps the last start tag's name, and END_TAG leaves it unchanged, so
					// whitespace text after a closing Year tag still arrives with tag "Year".
					tag = xpp.getName();
					break;
				case XmlPullParser.END_TAG:
					break;
				case XmlPullParser.TEXT:
					if (tag.equalsIgnoreCase("Year")) {
						stringBuffer.append("\n" + tag + ":" + xpp.getText());
						// Skips repeats, so two Year elements holding "2010" add one entry. The
						// pattern then needs a word character first, which drops text such as a
						// newline and indent between tags.
						if (!titles.contains(xpp.getText())) {
							if (xpp.getText().matches("\\w.*")) {
								titles.add(xpp.getText());
							}
						}
					}
					break;
				}
				eventType = xpp.next();
			}

			Log.i("992--TEST--992-", stringBuffer.toString());
			Log.i("992--TEST--992::", titles.toString());

			links = mData.split("href=");

			final Intent sender = getIntent();
			// Getting the string from the Intent
			pStr = sender.getExtras().getString("STR");
			// Printing the string to check if we have got it.
			Log.i("Passed STR Value:", pStr);

			// The adapter below wraps titles directly, so this must run only after the loop has
			// finished adding to it.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
			setContentView(R.layout.autoyear);
			final Spinner spinner = (Spinner) findViewById(R.id.autoyear);
			final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
					AutoYear.this, android.R.layout.simple_spinner_item, titles);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);

			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(final AdapterView<?> arg0,
						final View arg1, final int arg2, final long arg3) {
					pStr = spinner.getSelectedItem().toString();
					Log.i("SELECTED IS-AutoYear1:", pStr);
					// The automatic first selection, the "SELECT" entry at index 0, starts
					// nothing.
					if (!pStr.equalsIgnoreCase("SELECT")) {
						mDialog = ProgressDialog.show(AutoYear.this, "",
								"Loading. Please wait...", true);
						Log.i("INSIDE1:", "in");
						final Intent myIntent = new Intent(AutoYear.this,
								AutoMake.class);
						myIntent.putExtra("AUTO", autoTyp);
						myIntent.putExtra("YEAR", pStr);
						Log.i("INSIDE1:", "added");
						// onActivityResult closes the dialog whatever comes back.
						AutoYear.this.startActivityForResult(myIntent, 0);
					}
				}

				@Override
				public void onNothingSelected(final AdapterView<?> arg0) {
				}
			});
			final Button HomeBtn = (Button) findViewById(R.id.button1);

			HomeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					final Intent myIntent = new Intent(v.getContext(),
							AutoTyp.class);
					// Opens AutoTyp so the choice starts again from the vehicle type.
					AutoYear.this.startActivityForResult(myIntent, 0);
				}
			});
				}
			});

		} catch (final Throwable t) {
			Log.e("AutoYear-E", t.getMessage(), t);
		} finally {
			// The stream is closed whether parsing succeeded or not; a failing close is ignored.
			if (in != null) {
				try {
					in.close();
				} catch (final IOException e) {
				}
			}
		}
	}
}
