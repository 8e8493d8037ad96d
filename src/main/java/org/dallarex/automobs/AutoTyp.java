/*
 * Leads the user through five spinners in turn, choosing vehicle type, year, make, model and
 * category, then opens AutoDetails with those five choices as extras. At the start only the type
 * spinner has its own list, from a resource array. Each later list comes from GetYears, GetMake,
 * GetModel or GetCategory, called on a new thread once the previous choice is made, and the
 * spinner swap is posted back through mHandler. The choices are kept in the autoTyp, autoYear,
 * autoMake and autoModel fields, which each later download reads, so the steps must happen in
 * order. Each spinner is disabled once the next one appears, so earlier choices stay fixed.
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
import android.widget.Spinner;

import java.util.List;

public class AutoTyp extends Activity {

	private List<Message> messages;
	private String[] links;
	private String[] links2;
	private String HREFlink;
	private String tempStr;
	private List<String> strings;
	private String mDate = "";
	private String mOldDate = "";
	private String mTitle = "";
	private String mData = "";
	private Integer cnt = 0;
	private String pStr = "";
	private String pStr2 = "";
	private String pStr3 = "";
	private String pStr4 = "";
	private String pStr5 = "";
	private String tag = "";
	/**
	 * Created with the activity on the main thread, so Runnables posted to it run there, where
	 * views may be changed.
	 */
	Handler mHandler = new Handler();
	private String autoTyp = "";
	private String autoYear = "";
	private String autoMake = "";
	private String autoModel = "";
	private String autoCategory = "";
	/**
	 * Replaced by getYears, getMake, getModel and getCategory on worker threads, and read in the
	 * posted Runnables, which are posted only after the replacement is done.
	 */
	private ArrayAdapter<CharSequence> adapter2;
	private ArrayAdapter<CharSequence> adapter3;
	private ArrayAdapter<CharSequence> adapter4;
	private ArrayAdapter<CharSequence> adapter5;
	/**
	 * Stays null until a category is chosen.
	 */
	private ProgressDialog mDialog;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// mData is still empty here, so the split inside yields a one-element array; the call's
		// effect is to build the screen and its listeners.
		loadFeed2(mData);
	}

	/** Closes the loading dialog when the user comes back from AutoDetails. */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A screen made again, e.g. after a rotation, has shown no dialog.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	private void loadFeed2(String mData) {
		try {

			ParserType type = ParserType.ANDROID_SAX;
			links = mData.split("href=");

			Log.i("AutoTYP", "ParserType=" + type.name());
			final long start = System.currentTimeMillis();
			final long duration = System.currentTimeMillis() - start;
			Log.i("AutoTYP", "Parser duration=" + duration);
			cnt = 0;
			// The layout must be set before the findViewById calls below, which return null
			// without it.
			setContentView(R.layout.autotyp);

			final Spinner spinner = (Spinner) findViewById(R.id.autotyp);
			// Only the type spinner keeps this resource list; the later four are given this same
			// adapter until a download replaces it.
			ArrayAdapter<CharSequence> adapter = ArrayAdapter
					.createFromResource(this, R.array.Auto_typ_array,
							android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			final Spinner spinner2 = (Spinner) findViewById(R.id.autoyear);
			adapter2 = ArrayAdapter
					.createFromResource(this, R.array.Auto_typ_array,
							android.R.layout.simple_spinner_item);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner2.setAdapter(adapter);
			final Spinner spinner3 = (Spinner) findViewById(R.id.automake);
			adapter3 = ArrayAdapter
					.createFromResource(this, R.array.Auto_typ_array,
							android.R.layout.simple_spinner_item);
			adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner3.setAdapter(adapter);
			final Spinner spinner4 = (Spinner) findViewById(R.id.automodel);
			adapter4 = ArrayAdapter
					.createFromResource(this, R.array.Auto_typ_array,
							android.R.layout.simple_spinner_item);
			adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner4.setAdapter(adapter);
			final Spinner spinner5 = (Spinner) findViewById(R.id.autocategory);
			adapter5 = ArrayAdapter
					.createFromResource(this, R.array.Auto_typ_array,
							android.R.layout.simple_spinner_item);
			adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner5.setAdapter(adapter);

			// Later spinners stay hidden until the previous choice is made
			spinner2.setVisibility(View.GONE);
			spinner3.setVisibility(View.GONE);
			spinner4.setVisibility(View.GONE);
			spinner5.setVisibility(View.GONE);

			// Android also calls this when the spinner is first laid out, with the first item
			// selected; the placeholder check below keeps that call from starting a download.
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(final AdapterView<?> arg0,
						final View arg1, final int arg2, final long arg3) {
					pStr = spinner.getSelectedItem().toString();
					Log.i("SELECTED IS-AutoTyp:", pStr);
					if (!pStr.equalsIgnoreCase("SELECT")) {
						Log.i("INSIDE:", "in");
						Log.i("INSIDE:", "added");
						autoTyp = pStr;
						// getYears downloads, which Android allows only off the main thread. It
						// replaces adapter2 with a new object, so setAdapter must run after it,
						// back on the main thread, or the spinner shows the old list.
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Reads the pStr field when the thread runs, not when it was
								// started.
								getYears(pStr);
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										spinner2.setAdapter(adapter2);
										// Disabling the type spinner keeps autoTyp at the value
										// the later downloads are built from.
										spinner.setEnabled(false);
										spinner2.setVisibility(View.VISIBLE);
									}
								});
							}
						}).start();

					}
				}

				@Override
				public void onNothingSelected(final AdapterView<?> arg0) {
				}
			});
			spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(final AdapterView<?> arg0,
						final View arg1, final int arg2, final long arg3) {
					pStr2 = spinner2.getSelectedItem().toString();
					Log.i("SELECTED IS-AutoTyp:", pStr2);
					// A selection equal to any of these texts, ignoring case, is treated as a
					// placeholder and starts nothing, including the automatic selection when the
					// new list is set.
					if (!pStr2.equalsIgnoreCase("SELECT YEAR")
							&& !pStr2.equalsIgnoreCase("SELECT MAKE")
							&& !pStr2.equalsIgnoreCase("SELECT")) {
						Log.i("INSIDE2:", "in");
						Log.i("INSIDE2:", "added");
						autoYear = pStr2;
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Combines autoTyp from the first step with the year just chosen;
								// both are fields, so they must be set before this thread starts.
								getMake(autoTyp, autoYear);
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										spinner3.setAdapter(adapter3);
										spinner2.setEnabled(false);
										spinner3.setVisibility(View.VISIBLE);
									}
								});
							}
						}).start();
					}
				}

				@Override
				public void onNothingSelected(final AdapterView<?> arg0) {
				}
			});
			spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(final AdapterView<?> arg0,
						final View arg1, final int arg2, final long arg3) {
					pStr3 = spinner3.getSelectedItem().toString();
					Log.i("SELECTED IS-AutoTyp:", pStr3);
					if (!pStr3.equalsIgnoreCase("SELECT YEAR")
							&& !pStr3.equalsIgnoreCase("SELECT MAKE")
							&& !pStr3.equalsIgnoreCase("SELECT MODEL")
							&& !pStr3.equalsIgnoreCase("SELECT")) {
						Log.i("INSIDE3:", "in");
						Log.i("INSIDE3:", "added");
						autoMake = pStr3;
						new Thread(new Runnable() {
							@Override
							public void run() {
								// The three choices made so far select the model list.
								getModel(autoTyp, autoYear, autoMake);
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										spinner4.setAdapter(adapter4);
										spinner3.setEnabled(false);
										spinner4.setVisibility(View.VISIBLE);
									}
								});
							}
						}).start();

						
					}
				}

				@Override
				public void onNothingSelected(final AdapterView<?> arg0) {
				}
			});
			spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(final AdapterView<?> arg0,
						final View arg1, final int arg2, final long arg3) {
					pStr4 = spinner4.getSelectedItem().toString();
					Log.i("SELECTED IS-AutoTyp:", pStr4);
					if (!pStr4.equalsIgnoreCase("SELECT YEAR")
							&& !pStr4.equalsIgnoreCase("SELECT MAKE")
							&& !pStr4.equalsIgnoreCase("SELECT MODEL")
							&& !pStr4.equalsIgnoreCase("SELECT CATEGORY")
							&& !pStr4.equalsIgnoreCase("SELECT")) {
						Log.i("INSIDE4:", "in");
						Log.i("INSIDE4:", "added");
						// Each run of non-word characters becomes one underscore, e.g. "F-150 XL"
						// gives "F_150_XL", the form GetCategory puts into its file name and
						// AutoDetails receives.
						autoModel = pStr4.replaceAll("\\W+", "_");
						new Thread(new Runnable() {
							@Override
							public void run() {
								getCategory(autoTyp, autoYear, autoMake, autoModel);
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										spinner5.setAdapter(adapter5);
										spinner4.setEnabled(false);
										spinner5.setVisibility(View.VISIBLE);
									}
								});
							}
						}).start();

						
					}
				}

				@Override
				public void onNothingSelected(final AdapterView<?> arg0) {
				}
			});
			spinner5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(final AdapterView<?> arg0,
						final View arg1, final int arg2, final long arg3) {
					pStr5 = spinner5.getSelectedItem().toString();
					Log.i("SELECTED IS-AutoTyp:", pStr5);
					if (!pStr5.equalsIgnoreCase("SELECT YEAR")
							&& !pStr5.equalsIgnoreCase("SELECT MAKE")
							&& !pStr5.equalsIgnoreCase("SELECT MODEL")
							&& !pStr5.equalsIgnoreCase("SELECT CATEGORY")
							&& !pStr5.equalsIgnoreCase("SELECT")) {
						// The dialog stays up while AutoDetails runs and is closed in
						// onActivityResult when that screen returns.
						mDialog = ProgressDialog.show(AutoTyp.this, "",
								"Loading. Please wait...", true);
						Log.i("INSIDE5:", "in");
						Log.i("INSIDE5:", "added");
						//Remove Spaces before processing for URL
						autoCategory = pStr5.replaceAll("\\W+", "_");
						Log.i("SELECTED IS-AutoTyp-UPDATED:", autoCategory);
						// Start activity2
						final Intent myIntent = new Intent(AutoTyp.this,
								AutoDetails.class);
						myIntent.putExtra("AUTO", autoTyp);
						myIntent.putExtra("YEAR", autoYear);
						myIntent.putExtra("MAKE", autoMake);
						myIntent.putExtra("MODEL", autoModel);
						myIntent.putExtra("CATEGORY", autoCategory);
						Log.i("INSIDE - CATEGORY:", "added");

						// The request code is not checked in onActivityResult; any result just
						// closes the dialog.
						AutoTyp.this.startActivityForResult(myIntent, 0);
					}
				}

				@Override
				public void onNothingSelected(final AdapterView<?> arg0) {
				}
			});

		} catch (final Throwable t) {
			// Any exception or error while building the screen is logged and not rethrown.
			Log.e("AutoTyp", t.getMessage(), t);
		}
	}

	/**
	 * Runs on a worker thread: GetYears.loadFeed3 downloads the years for the type, and the result
	 * becomes a new adapter2 that the caller's posted Runnable puts on spinner2.
	 */
	private void getYears(final String mType) {
		Log.i("getYears:", mType);
		adapter2 = new ArrayAdapter<CharSequence>(this,
				 android.R.layout.simple_spinner_item, GetYears.loadFeed3(mType));
				adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
	}

	/**
	 * Same pattern as getYears, for the makes of the given type and year; the caller then sets
	 * adapter3 on spinner3.
	 */
	private void getMake(final String mType, final String mYear) {
		Log.i("getMake:", mType + ":" + mYear);
		adapter3 = new ArrayAdapter<CharSequence>(this,
				 android.R.layout.simple_spinner_item, GetMake.loadFeed4(mType, mYear));
				adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	/**
	 * Same pattern, for the models of the given type, year and make; the caller then sets adapter4
	 * on spinner4.
	 */
	private void getModel(final String mType, final String mYear,
			final String mMake) {
		Log.i("getModel:", mType + ":" + mYear + ":" + mMake);
		adapter4 = new ArrayAdapter<CharSequence>(this,
				 android.R.layout.simple_spinner_item, GetModel.loadFeed5(mType, mYear, mMake));
				adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	/**
	 * GetCategory.loadFeed6 returns a list that starts with "SELECT CATEGORY", followed by each
	 * distinct category with underscores shown as spaces. That first entry is one of the texts
	 * spinner5's listener skips.
	 */
	private void getCategory(final String mType, final String mYear,
			final String mMake, final String mModel) {
		Log.i("getCategory:", mType + ":" + mYear + ":" + mMake + ":" + mModel);
		adapter5 = new ArrayAdapter<CharSequence>(this,
				 android.R.layout.simple_spinner_item, GetCategory.loadFeed6(mType, mYear, mMake, mModel));
				adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
