/*
 * Drives the AutoTyp screen with Robolectric while the local data host serves the lists. One test
 * checks the starting state. The other picks one value per spinner from type to category, checking
 * each newly revealed list and the intent that finally opens AutoDetails. The static helpers
 * entries, select and await are shared with the other screen tests: each selection idles the main
 * looper, and await polls until a background download has made the next spinner visible.
 */
package org.dallarex.automobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AutoTypTest {

	@Rule
	public DataHostRule dataHost = new DataHostRule();

	static List<Object> entries(Spinner spinner) {
		// Items are turned into strings so the list compares equal to Arrays.asList of the
		// expected labels, whatever objects the adapter holds.
		List<Object> entries = new ArrayList<Object>();
		for (int i = 0; i < spinner.getCount(); i++) {
			entries.add(spinner.getItemAtPosition(i).toString());
		}
		return entries;
	}

	static void select(Spinner spinner, Object item) {
		// indexOf matches on the string form. The selection is set without animation, and the main
		// looper is then idled so the work the selection posts, such as the item-selected
		// callback, has run by the time select returns.
		spinner.setSelection(entries(spinner).indexOf(item), false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until a list downloaded in the background is shown, for at most 10 s. */
	static void await(BooleanSupplier shown) throws InterruptedException {
		// Gives up silently after 1000 rounds of 10 ms; the assertion that follows then reports
		// the failure.
		for (int i = 0; i < 1000 && !shown.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void startsWithTheTypeSpinnerAndHidesTheOthers() {
		AutoTyp activity = Robolectric.setupActivity(AutoTyp.class);
		// Runs work posted during startup before the visibility checks.
		shadowOf(Looper.getMainLooper()).idle();
		Spinner types = activity.findViewById(R.id.autotyp);
		assertEquals(View.VISIBLE, types.getVisibility());
		assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.Auto_typ_array)),
				entries(types));
		// The first entry of the type array is the placeholder SELECT, which starts selected, so
		// no choice has been made yet.
		assertEquals("SELECT", types.getSelectedItem().toString());
		for (int id : new int[] { R.id.autoyear, R.id.automake, R.id.automodel, R.id.autocategory }) {
			assertEquals(View.GONE, activity.findViewById(id).getVisibility());
		}
	}

	@Test
	public void chainsFromTypeToDetails() throws InterruptedException {
		AutoTyp activity = Robolectric.setupActivity(AutoTyp.class);
		Spinner types = activity.findViewById(R.id.autotyp);
		Spinner years = activity.findViewById(R.id.autoyear);
		Spinner makes = activity.findViewById(R.id.automake);
		Spinner models = activity.findViewById(R.id.automodel);
		Spinner categories = activity.findViewById(R.id.autocategory);

		select(types, "CAR");
		await(() -> years.getVisibility() == View.VISIBLE);
		// Once a type is chosen, the type spinner is disabled.
		assertFalse(types.isEnabled());
		assertEquals(View.VISIBLE, years.getVisibility());
		assertEquals(Arrays.asList("SELECT YEAR", "2010", "2011"), entries(years));
		select(years, "2010");
		await(() -> makes.getVisibility() == View.VISIBLE);
		assertEquals(Arrays.asList("SELECT MAKE", "Ford", "Toyota"), entries(makes));
		select(makes, "Ford");
		await(() -> models.getVisibility() == View.VISIBLE);
		assertEquals(Arrays.asList("SELECT MODEL", "Focus", "F 150"), entries(models));
		select(models, "F 150");
		await(() -> categories.getVisibility() == View.VISIBLE);
		assertEquals(Arrays.asList("SELECT CATEGORY", "Engine", "Brakes & Tires", "Body Parts"),
				entries(categories));
		// No screen is started until the last choice is made.
		assertNull(shadowOf(activity).getNextStartedActivity());
		select(categories, "Body Parts");

		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(AutoDetails.class.getName(), details.getComponent().getClassName());
		assertEquals("CAR", details.getStringExtra("AUTO"));
		assertEquals("2010", details.getStringExtra("YEAR"));
		assertEquals("Ford", details.getStringExtra("MAKE"));
		// Spaces in the shown model and category become underscores in the extras: F 150 gives
		// F_150, and Body Parts gives Body_Parts.
		assertEquals("F_150", details.getStringExtra("MODEL"));
		assertEquals("Body_Parts", details.getStringExtra("CATEGORY"));
		// A loading dialog is showing while details are open. It is dismissed when AutoDetails
		// returns, even with RESULT_CANCELED and no data.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(activity).receiveResult(details, Activity.RESULT_CANCELED, null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
