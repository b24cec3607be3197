/*
 * Binds an array of OneRecord rows to a list, putting each record's word and meaning into two
 * TextViews of the row layout. The bookmarks adapter reuses it and supplies its own view ids
 * through the package-private constructor.
 */
package com.dortenex.softdrug.englishtofrench.dictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.databasemodule.OneRecord;

/**
 * Shows each record as a row of the given layout, the word in PlayerName_Single and the meaning in
 * Score_single.
 */
public class MyListAdapterhistory extends ArrayAdapter<OneRecord> {
	/**
	 * wordId and meaningId must be TextViews inside rowLayout, or getView fails on the cast or the
	 * null lookup.
	 */
	private final int rowLayout, wordId, meaningId;

	public MyListAdapterhistory(Context context, int rowLayout, OneRecord[] records) {
		this(context, rowLayout, records, R.id.PlayerName_Single, R.id.Score_single);
	}

	/**
	 * Lets a subclass keep this binding with other view ids, as MyListAdapterBookmarks does.
	 */
	MyListAdapterhistory(Context context, int rowLayout, OneRecord[] records, int wordId, int meaningId) {
		super(context, rowLayout, records);
		this.rowLayout = rowLayout;
		this.wordId = wordId;
		this.meaningId = meaningId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already has the right layout, so only its two texts are set again.
		View rowView = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
		((TextView) rowView.findViewById(wordId)).setText(getItem(position).getWord());
		((TextView) rowView.findViewById(meaningId)).setText(getItem(position).getMeaning());
		return rowView;
	}
}
