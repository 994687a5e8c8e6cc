/*
 * Robolectric tests start MainActivity from the manifest's launch intent and read the text of the
 * single TextView in the content frame. One test checks that the welcome line appears only on the
 * first start. The other checks that messages sent with displayMessage appear in the order they
 * were sent.
 */
package com.brirato.ntt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static String text(MainActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Relies on the activity setting one TextView as its whole content view.
		return ((TextView) content.getChildAt(0)).getText().toString();
	}

	/** Starts the launcher activity that the manifest declares, as Android does. */
	private static ActivityController<MainActivity> start() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails if the manifest's launcher entry points at another activity.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup();
	}

	@Test
	public void welcomeShowsOnFirstStartOnly() {
		ActivityController<MainActivity> first = start();
		assertTrue(text(first.get()).contains("Welcome"));
		// Destroying unregisters the receiver; the welcome flag stays in the database, so the
		// second start shows empty text.
		first.destroy();
		MainActivity second = start().get();
		assertEquals("", text(second));
	}

	@Test
	public void pushedMessagesAppearOnScreen() {
		MainActivity activity = start().get();
		CommonUtilities.displayMessage(activity, "first news");
		CommonUtilities.displayMessage(activity, "second news");
		// Broadcasts are delivered on the main looper, so idling it runs both pending onReceive
		// calls in order.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(activity).endsWith("first news\nsecond news\n"));
	}
}
