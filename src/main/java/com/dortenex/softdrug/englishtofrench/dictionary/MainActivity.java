/*
 * Copies the bundled word database out of the assets when it is not already on disk, and does this
 * before any page is set up. It then fills a ViewPager with four pages, each created from its
 * class in PAGES and titled from the page_titles string array at the same position. It keeps the
 * attached HistoryFragment so that the Dictionary page, through the OnWordSearched callback, can
 * have the History list reloaded.
 */
package com.dortenex.softdrug.englishtofrench.dictionary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds the Dictionary, History, Bookmarks and About pages, and copies the word database out of
 * the assets on the first start.
 */
public class MainActivity extends AppCompatActivity implements HistoryFragment.OnWordSearched {
	/**
	 * The position in this array is the page index (0 Dictionary, 1 History, 2 Bookmarks, 3
	 * About). getPageTitle reads page_titles at the same index, so that array must follow this
	 * order and hold at least four entries.
	 */
	private static final Class<?>[] PAGES = { DictionaryFragment.class, HistoryFragment.class,
			BookmarksFragment.class, AboutSharsolFragmant.class };
	/**
	 * Stays null until the pager attaches a HistoryFragment; a fragment attached later replaces
	 * the earlier one.
	 */
	private HistoryFragment history;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An existing file is never overwritten, so only a missing database is copied.
		File words = getDatabasePath("data.db");
		if (!words.exists()) {
			copyAsset("data.db", words);
		}
		setContentView(R.layout.activity_main);
		final String[] titles = getResources().getStringArray(R.array.page_titles);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Fragment.instantiate builds the page through its public no-argument constructor,
				// so every class in PAGES needs one.
				return Fragment.instantiate(MainActivity.this, PAGES[position].getName());
			}

			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof HistoryFragment) {
			history = (HistoryFragment) fragment;
		}
	}

	/**
	 * Reloads the History page, when its view is up, after the Dictionary page logged a lookup.
	 */
	@Override
	public void onWordSearchedInDictionary() {
		// The fragment may be attached before its view exists, so refresh runs only once the view
		// is there.
		if (history != null && history.getView() != null) {
			history.refresh();
		}
	}

	private void copyAsset(String name, File target) {
		// On a first start the databases directory may not exist yet, and FileOutputStream cannot
		// create the file without it.
		target.getParentFile().mkdirs();
		try {
			InputStream in = getAssets().open(name);
			OutputStream out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int length;
			// read returns -1 at the end of the asset, which ends the loop; each chunk writes only
			// the bytes just read.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			// The failure is rethrown unchecked, so onCreate stops rather than going on without a
			// database.
			throw new RuntimeException("Cannot copy " + name, e);
		}
	}
}
