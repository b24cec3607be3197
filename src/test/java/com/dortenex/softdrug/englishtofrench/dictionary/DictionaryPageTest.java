/*
 * Runs MainActivity and uses the Dictionary page as a user would: it types into the search box,
 * reads the suggestion rows, opens a word's dialog and presses its buttons. Each check then reads
 * what shows on screen, or reads the bookmarks and history tables through DbAdapter and
 * DbAdapterHistory.
 */
package com.dortenex.softdrug.englishtofrench.dictionary;

import static com.dortenex.softdrug.englishtofrench.dictionary.TestScreens.idle;
import static com.dortenex.softdrug.englishtofrench.dictionary.TestScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.SearchView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.databasemodule.DbAdapter;
import com.example.databasemodule.DbAdapterHistory;
import com.example.databasemodule.OneRecord;

import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The Dictionary page, driven through MainActivity on the shipped data.db. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryPageTest {
	private MainActivity activity;
	private ListView suggestions;

	@Before
	public void startMainActivity() {
		// Each test starts a fresh activity, so every test finds its views again.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		suggestions = (ListView) activity.findViewById(R.id.suggestionsList);
	}

	/**
	 * Sets the query without submitting it, lets the main looper run the search, and returns the
	 * suggestions as "[word=meaning, ...]".
	 */
	private String type(String query) {
		((SearchView) activity.findViewById(R.id.searchbox)).setQuery(query, false);
		idle();
		return rows(suggestions, R.id.PlayerName_Single, R.id.Score_single);
	}

	/** Clears the search box, types the word and taps its suggestion; returns the word dialog. */
	private Dialog open(String word) {
		// Clearing the box first means the word's query always starts from an empty box.
		type("");
		type(word);
		// Clicks the first suggestion with a freshly built row view, the same way a tap would.
		suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
		idle();
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private List<OneRecord> bookmarks() {
		DbAdapter db = new DbAdapter(activity);
		db.open();
		List<OneRecord> all = db.fetchAllTasks();
		db.close();
		return all;
	}

	@Test
	public void typingAPrefixListsTheMatchingWordsWithTheirMeanings() {
		// "AP" matches lower-case words, so the prefix match ignores case, and no match gives an
		// empty list.
		assertEquals("[apple=pomme, apricot=abricot, april=avril]", type("AP"));
		assertEquals("[]", type("zz"));
	}

	@Test
	public void anApostropheInTheQueryFindsTheWord() {
		// The apostrophe must not break the lookup: "It'" still matches it's.
		assertEquals("[it's=c'est]", type("It'"));
	}

	@Test
	public void openingAWordShowsItAndListsItOnTheHistoryPage() {
		Dialog dialog = open("cheese");
		assertTrue(dialog.isShowing());
		assertEquals("cheese", text(dialog, R.id.word));
		assertEquals("fromage", text(dialog, R.id.meaning));
		ListView history = (ListView) activity.findViewById(R.id.listView1_single_history);
		assertEquals("[cheese=fromage]", rows(history, R.id.PlayerName_Single, R.id.Score_single));
	}

	@Test
	public void historyPast50DropsTheOldestEntry() {
		// Fills the history with 51 entries, word0 to word50, before the lookup.
		DbAdapterHistory history = new DbAdapterHistory(activity);
		history.open();
		for (int i = 0; i <= 50; i++) {
			history.addTask(new OneRecord("word" + i, "mot" + i));
		}
		open("moon");
		List<OneRecord> all = history.fetchAllTasks();
		history.close();
		// With the lookup the table would hold 52 rows. It stays at 51, newest first, so moon
		// comes first and word1 last, and word0, the oldest, is gone.
		assertEquals(51, all.size());
		assertEquals("moon", all.get(0).getWord());
		assertEquals("word1", all.get(50).getWord());
	}

	@Test
	public void okBookmarksTheWordAndClosesTheDialog() {
		Dialog dialog = open("tree");
		dialog.findViewById(R.id.customDialogOk).performClick();
		idle();
		assertEquals(activity.getString(R.string.bookmarked), ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		// After OK the suggestion list is emptied.
		assertEquals(0, suggestions.getAdapter().getCount());
		OneRecord saved = bookmarks().get(0);
		assertEquals("tree", saved.getWord());
		assertEquals("arbre", saved.getMeaning());
	}

	@Test
	public void okOnABookmarkedWordSavesNothingTwice() {
		// The second OK on the same word only shows already_bookmarked, and the table keeps a
		// single row.
		open("it's").findViewById(R.id.customDialogOk).performClick();
		open("it's").findViewById(R.id.customDialogOk).performClick();
		idle();
		assertEquals(activity.getString(R.string.already_bookmarked), ShadowToast.getTextOfLatestToast());
		assertEquals(1, bookmarks().size());
		// Assumes that the Dictionary page is the first fragment the manager holds.
		DictionaryFragment page = (DictionaryFragment) activity.getSupportFragmentManager().getFragments().get(0);
		assertTrue(page.valueAlreadyExistsHistory("it's"));
	}

	@Test
	public void cancelClosesTheDialogWithoutABookmark() {
		Dialog dialog = open("cat");
		dialog.findViewById(R.id.customDialogCancel).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(0, suggestions.getAdapter().getCount());
		assertEquals(0, bookmarks().size());
	}

	/** Taps a speaker and lets the speech engine report that it is ready. */
	private static ShadowTextToSpeech speak(Dialog dialog, int speaker) {
		dialog.findViewById(speaker).performClick();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return tts;
	}

	@Test
	public void speakersSayTheWordInEnglishAndTheMeaningInFrench() {
		// Both locales must be marked available before the dialog is opened.
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		ShadowTextToSpeech.addLanguageAvailability(Locale.FRENCH);
		Dialog dialog = open("water");
		ShadowTextToSpeech word = speak(dialog, R.id.txtspeech_wrd);
		assertEquals("water", word.getLastSpokenText());
		assertEquals(Locale.US, word.getCurrentLanguage());
		ShadowTextToSpeech meaning = speak(dialog, R.id.txttspeech_mean);
		assertEquals("eau", meaning.getLastSpokenText());
		assertEquals(Locale.FRENCH, meaning.getCurrentLanguage());
	}

	@Test
	public void theBannerGetsItsLoadRequest() {
		// AdView.loadAd logs one line under the tag "Ads", so a single entry means the banner was
		// asked to load exactly once.
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
	}
}
