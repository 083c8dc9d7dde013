/*
 * Robolectric tests of navigation between sections. The launch intent resolves to
 * MivorioDashboardActivity, whose ten-entry list opens the tapped section. The action bar's
 * section list on About8291 opens other sections while keeping its own selection. The Home button
 * returns to the dashboard.
 */
package com.mivorio.dev84512.app109511;

import static com.mivorio.dev84512.app109511.Screens.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
	@Test
	public void theAppStartsOnTheDashboardWhichOpensTheSectionTapped() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(MivorioDashboardActivity.class.getName(), launch.getComponent().getClassName());
		MivorioDashboardActivity dashboard = Robolectric.buildActivity(MivorioDashboardActivity.class, launch).setup().get();
		ListView list = dashboard.getListView();
		assertEquals(10, list.getAdapter().getCount());
		// Entry 8 is the Twitter section, so tapping it must start Twitter6495.
		assertEquals("Twitter", list.getAdapter().getItem(8).toString());
		shadowOf(list).performItemClick(8);
		assertEquals(Twitter6495.class.getName(), nextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theActionBarListShowsTheSectionAndOpensAnotherOne() {
		About8291 about = Robolectric.buildActivity(About8291.class).setup().get();
		Spinner sections = Screens.barPart(about, Spinner.class);
		assertEquals("About", sections.getSelectedItem().toString());
		// Choosing position 9, the screen's own section, starts nothing; choosing 2 starts
		// Rss15603, and the list's selection is still 9 afterwards.
		sections.getOnItemSelectedListener().onItemSelected(sections, null, 9, 9);
		assertNull(nextStartedActivity());
		sections.getOnItemSelectedListener().onItemSelected(sections, null, 2, 2);
		assertEquals(Rss15603.class.getName(), nextStartedActivity().getComponent().getClassName());
		assertEquals(9, sections.getSelectedItemPosition());
	}

	@Test
	public void theHomeIconLeadsBackToTheDashboard() {
		About8291 about = Robolectric.buildActivity(About8291.class).setup().get();
		Screens.button(about, "Home").performClick();
		Intent home = nextStartedActivity();
		assertEquals(MivorioDashboardActivity.class.getName(), home.getComponent().getClassName());
		// Masking with FLAG_ACTIVITY_CLEAR_TOP checks that this flag is set, whatever other flags
		// the intent carries.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
