/*
 * Checks the static list loaders, keyed by type, year, make and model, against the lists served by
 * the local data host; each result begins with its placeholder. It also checks the file name
 * AutoDetails builds from its extras, which is read back from the log.
 */
package org.dallarex.automobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {

	@Rule
	public DataHostRule dataHost = new DataHostRule();

	@Test
	public void listsDropRepeatsAndBlanksAfterThePlaceholder() {
		// Each list keeps source order after the placeholder, as the expected values show.
		assertEquals(Arrays.asList("SELECT YEAR", "2010", "2011"), GetYears.loadFeed3("CAR"));
		assertEquals(Arrays.asList("SELECT MAKE", "Ford", "Toyota"), GetMake.loadFeed4("ATV", "2010"));
		assertEquals(Arrays.asList("SELECT MODEL", "Focus", "F 150"), GetModel.loadFeed5("BOAT", "2010", "Ford"));
		assertEquals(Arrays.asList("SELECT CATEGORY", "Engine", "Brakes & Tires", "Body Parts"),
				GetCategory.loadFeed6("CAR", "2010", "Ford", "F_150"));
	}

	@Test
	public void motorbikesReadTheBikesFolder() {
		assertEquals(Arrays.asList("SELECT YEAR", "2012", "2013"), GetYears.loadFeed3("MOTORBIKES"));
		assertEquals(Arrays.asList("SELECT MAKE", "Honda", "Yamaha"), GetMake.loadFeed4("MOTORBIKES", "2012"));
		assertEquals(Arrays.asList("SELECT MODEL", "CBR 600", "Shadow"),
				GetModel.loadFeed5("MOTORBIKES", "2012", "Honda"));
		assertEquals(Arrays.asList("SELECT CATEGORY", "Engine", "Wheels"),
				GetCategory.loadFeed6("MOTORBIKES", "2012", "Honda", "CBR_600"));
	}

	@Test
	public void aMissingListLeavesOnlyThePlaceholder() {
		// A list the host does not have leaves only the placeholder, and no exception is thrown.
		assertEquals(Arrays.asList("SELECT YEAR"), GetYears.loadFeed3("MOTORCYCLES"));
		assertEquals(Arrays.asList("SELECT MAKE"), GetMake.loadFeed4("CAR", "2011"));
	}

	@Test
	public void detailsFileNameIsLowerCasedWithAndAndUnderscores() throws InterruptedException {
		Intent intent = new Intent().putExtra("AUTO", "MOTORBIKES").putExtra("YEAR", "2012")
				.putExtra("MAKE", "Honda").putExtra("MODEL", "CBR_600").putExtra("CATEGORY", "Brakes &amp; Tires");
		Robolectric.buildActivity(AutoDetails.class, intent).setup();
		// The name is logged under the tag UPDATED: once the background work reaches it.
		AutoTypTest.await(() -> !ShadowLog.getLogsForTag("UPDATED:").isEmpty());
		// Worked example: 2012, Honda, CBR_600 and Brakes &amp; Tires become
		// 2012_honda_cbr_600_brakes_and_tires. Each part is lower-cased, &amp; is read as and,
		// spaces become underscores, and the parts are joined with underscores.
		assertEquals("2012_honda_cbr_600_brakes_and_tires", ShadowLog.getLogsForTag("UPDATED:").get(0).msg);
	}
}
