/*
 * Runs MainActivity, switches the pager to the History, Bookmarks or About page, and checks what
 * each one lists or shows. Rows are written straight into the tables first. For deletion the test
 * long-presses a row and answers the confirmation dialog, first with the negative button and then
 * with the positive one.
 */
package com.dortenex.softdrug.englishtofrench.dictionary;

import static com.dortenex.softdrug.englishtofrench.dictionary.TestScreens.idle;
import static com.dortenex.softdrug.englishtofrench.dictionary.TestScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.example.databasemodule.DbAdapter;
import com.example.databasemodule.DbAdapterHistory;
import com.example.databasemodule.OneRecord;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The History, Bookmarks and About pages, driven through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
	private MainActivity activity;

	/**
	 * idle lets the pager attach its first pages before the test goes on.
	 */
	private void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	/**
	 * Page indexes follow MainActivity.PAGES: 1 History, 2 Bookmarks, 3 About.
	 */
	private void show(int page) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page);
		idle();
	}

	/** Long-presses the first row and answers the confirmation with the given button. */
	private static void longPressFirstRow(ListView list, int button) {
		// The listener needs a row view for position 0, so one is built from the adapter.
		View row = list.getAdapter().getView(0, null, list);
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		// Presses the given button on the confirmation that the long press opened; idle then lets
		// the list reload.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void bookmarksPageShowsNewBookmarksNewestFirstAndDeletesOnConfirm() {
		start();
		DbAdapter bookmarks = new DbAdapter(activity);
		bookmarks.open();
		// The rows go in after start but before the Bookmarks page is shown.
		bookmarks.addTask(new OneRecord("bed", "lit"));
		bookmarks.addTask(new OneRecord("sun", "soleil"));
		bookmarks.close();
		show(2);
		ListView list = (ListView) activity.findViewById(R.id.listView1_single);
		// sun was added last, so it comes first.
		assertEquals("[sun=soleil, bed=lit]",
				rows(list, R.id.PlayerName_Singlebookmarks, R.id.Score_singlebookmarks));

		// The negative answer leaves both rows in place. The positive answer then deletes sun, the
		// first row, and bed remains.
		longPressFirstRow(list, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, list.getAdapter().getCount());
		longPressFirstRow(list, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Bookmark item Deleted", ShadowToast.getTextOfLatestToast());
		assertEquals("[bed=lit]",
				rows(list, R.id.PlayerName_Singlebookmarks, R.id.Score_singlebookmarks));
	}

	@Test
	public void historyPageListsLookupsNewestFirstAndDeletesOnConfirm() {
		// No activity exists yet, so the rows are written through the application context before
		// start.
		DbAdapterHistory history = new DbAdapterHistory(RuntimeEnvironment.getApplication());
		history.open();
		history.addTask(new OneRecord("dog", "chien"));
		history.addTask(new OneRecord("cat", "chat"));
		history.close();
		start();
		show(1);
		ListView list = (ListView) activity.findViewById(R.id.listView1_single_history);
		// cat was added after dog, so it is listed first.
		assertEquals("[cat=chat, dog=chien]", rows(list, R.id.PlayerName_Single, R.id.Score_single));

		longPressFirstRow(list, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, list.getAdapter().getCount());
		// Confirming deletes cat, the first row, and shows the history toast.
		longPressFirstRow(list, AlertDialog.BUTTON_POSITIVE);
		assertEquals("History item Deleted", ShadowToast.getTextOfLatestToast());
		assertEquals("[dog=chien]", rows(list, R.id.PlayerName_Single, R.id.Score_single));
	}

	@Test
	public void aboutPageShowsItsText() {
		start();
		show(3);
		ArrayList<View> found = new ArrayList<View>();
		// Searches every page the pager has built for about_text. Exactly one match is expected,
		// and it must be visible.
		activity.findViewById(R.id.pager).findViewsWithText(found, activity.getString(R.string.about_text),
				View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		assertTrue(found.get(0).isShown());
	}
}
