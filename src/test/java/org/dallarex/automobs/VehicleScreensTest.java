/*
 * Starts each one-step screen directly with the extras the previous screen would pass, and waits
 * for its content. It then checks the screen's spinner entries, the intent it starts for the next
 * screen after a choice, and the home button. Each next-screen intent must carry exactly the
 * incoming values plus the new choice.
 */
package org.dallarex.automobs;

import static org.dallarex.automobs.AutoTypTest.await;
import static org.dallarex.automobs.AutoTypTest.entries;
import static org.dallarex.automobs.AutoTypTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VehicleScreensTest {

	@Rule
	public DataHostRule dataHost = new DataHostRule();

	private static <T extends Activity> T start(Class<T> screen, String... extras) throws InterruptedException {
		Intent intent = new Intent();
		// extras are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on the
		// last key.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// The content frame stays empty until the screen sets its layout, so this waits up to 10 s
		// for a child to appear.
		await(() -> ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
		return activity;
	}

	private static Intent choose(Activity activity, int spinnerId, String item, Class<?> next) {
		Spinner spinner = activity.findViewById(spinnerId);
		select(spinner, item);
		// getNextStartedActivity removes the intent it returns, so a later call sees only later
		// starts.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		// Coming back closes the loading dialog, where the screen shows one.
		shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
		Dialog loading = ShadowDialog.getLatestDialog();
		// A screen that never made a dialog leaves getLatestDialog null, which also passes.
		assertTrue(loading == null || !loading.isShowing());
		return intent;
	}

	private static void assertExtras(Intent intent, String... extras) {
		// Comparing the count catches any extras sent beyond the listed ones.
		assertEquals(extras.length / 2, intent.getExtras().size());
		for (int i = 0; i < extras.length; i += 2) {
			assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
		}
	}

	private static void assertHomeOpensAutoTyp(Activity activity) {
		activity.findViewById(R.id.button1).performClick();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(AutoTyp.class.getName(), home.getComponent().getClassName());
	}

	@Test
	public void yearScreenListsTheTypesYearsAndOpensMakes() throws InterruptedException {
		// The year screen takes the type from the STR extra but forwards it as AUTO.
		AutoYear activity = start(AutoYear.class, "STR", "MOTORBIKES");
		Spinner years = activity.findViewById(R.id.autoyear);
		// Here the placeholder is SELECT, not the SELECT YEAR given by GetYears.loadFeed3.
		assertEquals(Arrays.asList("SELECT", "2012", "2013"), entries(years));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertExtras(choose(activity, R.id.autoyear, "2012", AutoMake.class), "AUTO", "MOTORBIKES", "YEAR", "2012");
		assertHomeOpensAutoTyp(activity);
	}

	@Test
	public void makeScreenOpensModels() throws InterruptedException {
		AutoMake activity = start(AutoMake.class, "AUTO", "CAR", "YEAR", "2010");
		assertEquals(Arrays.asList("SELECT", "Ford", "Toyota"), entries(activity.findViewById(R.id.automake)));
		assertExtras(choose(activity, R.id.automake, "Ford", AutoModel.class),
				"AUTO", "CAR", "YEAR", "2010", "MAKE", "Ford");
	}

	@Test
	public void modelScreenOpensCategories() throws InterruptedException {
		AutoModel activity = start(AutoModel.class, "AUTO", "CAR", "YEAR", "2010", "MAKE", "Ford");
		// Models keep their underscores on this screen (F_150), while AutoTyp shows F 150.
		assertEquals(Arrays.asList("SELECT", "Focus", "F_150"), entries(activity.findViewById(R.id.automodel)));
		assertExtras(choose(activity, R.id.automodel, "F_150", AutoCategory.class),
				"AUTO", "CAR", "YEAR", "2010", "MAKE", "Ford", "MODEL", "F_150");
		// A make whose name contains a space still yields its models.
		AutoModel spaced = start(AutoModel.class, "AUTO", "CAR", "YEAR", "2010", "MAKE", "Land Rover");
		assertEquals(Arrays.asList("SELECT", "Range_Rover"), entries(spaced.findViewById(R.id.automodel)));
	}

	@Test
	public void categoryScreenOpensDetails() throws InterruptedException {
		AutoCategory activity = start(AutoCategory.class,
				"AUTO", "CAR", "YEAR", "2010", "MAKE", "Ford", "MODEL", "F_150");
		// Body_Parts keeps its underscore, while Brakes & Tires keeps its spaces and ampersand.
		assertEquals(Arrays.asList("SELECT", "Engine", "Brakes & Tires", "Body_Parts"),
				entries(activity.findViewById(R.id.autocategory)));
		assertExtras(choose(activity, R.id.autocategory, "Brakes & Tires", AutoDetails.class),
				"AUTO", "CAR", "YEAR", "2010", "MAKE", "Ford", "MODEL", "F_150", "CATEGORY", "Brakes & Tires");
	}

	@Test
	public void detailsScreenShowsTheSelectionAndItsDetails() throws InterruptedException {
		AutoDetails activity = start(AutoDetails.class,
				"AUTO", "CAR", "YEAR", "2010", "MAKE", "Ford", "MODEL", "F_150", "CATEGORY", "Brakes & Tires");
		TextView text = activity.findViewById(R.id.TextView2);
		// The text lists the incoming extras as KEY:value lines, followed by the fields of the
		// fetched details.
		assertEquals("AUTO:CAR\nYEAR:2010\nMAKE:Ford\nMODEL:F_150\nCATEGORY:Brakes & Tires"
				+ "\nCategory:Brakes & Tires\nFront Brakes:Vented discs\nTire Size:P255/70R17\nMSRP:27 000 USD",
				text.getText().toString());
		assertHomeOpensAutoTyp(activity);
	}
}
