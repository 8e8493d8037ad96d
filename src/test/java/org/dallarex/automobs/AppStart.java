/*
 * Finds this package's launcher activity through the package manager, as a home screen would. It
 * then creates that activity with Robolectric against the local data host, prints its title, and
 * walks the view tree from the window's decor view, printing the entries of every spinner
 * currently shown.
 */
package org.dallarex.automobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does, with the data host's stand-in running, and prints what its
 * screen shows. Run it with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Rule
	public DataHostRule dataHost = new DataHostRule();

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Takes the first match; if no launcher activity is declared, the list is empty and get(0)
		// throws IndexOutOfBoundsException.
		ResolveInfo info = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
		launch.setClassName(context, info.activityInfo.name);
		// setup() drives the activity through create, start, resume and making it visible, so
		// views set up in those steps are in place before printing.
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		System.out.println("Screen: " + activity.getTitle());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A Spinner is itself a ViewGroup, so it is tested first. isShown is false when the
		// spinner or any ancestor is not visible, so hidden spinners are never printed.
		if (view instanceof Spinner && view.isShown()) {
			Spinner spinner = (Spinner) view;
			System.out.println("Spinner (" + spinner.getPrompt() + "): " + AutoTypTest.entries(spinner));
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
