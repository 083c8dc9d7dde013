/*
 * Robolectric tests of About8291's links. A tap on the website or email link must start an intent
 * carrying the matching URI, which is read back through Screens.nextStartedActivity. The second
 * test turns on activity checking, so an intent that nothing resolves fails, and expects the
 * screen to catch the failure and show the error toast.
 */
package com.mivorio.dev84512.app109511;

import static com.mivorio.dev84512.app109511.Screens.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	@Test
	public void theLinksOpenTheirUrls() {
		About8291 about = Robolectric.buildActivity(About8291.class).setup().get();
		TextView website = (TextView) about.findViewById(R.id.link_website);
		assertEquals("Visit our website", website.getText().toString());
		website.performClick();
		assertEquals(Uri.parse("http://localhost:18452/"), nextStartedActivity().getData());
		about.findViewById(R.id.link_email).performClick();
		assertEquals(Uri.parse("mailto:hello@localhost"), nextStartedActivity().getData());
	}

	@Test
	public void aUrlThatNothingOpensShowsAToast() {
		// With checking on, starting an intent that no activity resolves throws
		// ActivityNotFoundException instead of being recorded.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		About8291 about = Robolectric.buildActivity(About8291.class).setup().get();
		about.findViewById(R.id.link_website).performClick();
		assertEquals("Error loading URL", ShadowToast.getTextOfLatestToast());
	}
}
