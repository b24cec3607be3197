package com.dortenex.softdrug.englishtofrench.dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What the page tests share: running the main looper, and reading a list as it shows. */
class TestScreens {

	static void idle() {
		// This runs every main-looper task due now. It does not advance the clock, so delayed
		// tasks keep waiting.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each row of the list as it shows it: "word=meaning". */
	static String rows(ListView list, int wordId, int meaningId) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView inflates a new row per item, so this reads the adapter's data. An
			// empty list gives "[]".
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(wordId)).getText() + "="
					+ ((TextView) row.findViewById(meaningId)).getText());
		}
		return rows.toString();
	}
}
