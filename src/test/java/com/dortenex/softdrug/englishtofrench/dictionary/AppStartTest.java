/*
 * Checks the start of the app: the splash activity waits seven seconds, starts MainActivity and
 * finishes itself. The test then starts MainActivity from that same intent and checks that the
 * pager opens on the Dictionary page with four titled pages.
 */
package com.dortenex.softdrug.englishtofrench.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the splash screen opens MainActivity after 7 s, on the Dictionary page. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashOpensMainActivityOnTheDictionaryPage() {
		LoadingData splash = Robolectric.buildActivity(LoadingData.class).setup().get();
		// After six seconds no activity has started, and one more second (seven in all) starts
		// one, so the delay falls between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Launching with the splash's own intent tests the activity that the splash actually asked
		// for.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Lets the pager finish attaching its pages before their views are looked up.
		TestScreens.idle();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals(0, pager.getCurrentItem());
		// The search box is only shown when the Dictionary page is the visible page.
		assertTrue(main.findViewById(R.id.searchbox).isShown());
		String[] titles = { "Dictionary", "History", "Bookmarks", "About" };
		assertEquals(titles.length, pager.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
		}
	}
}
