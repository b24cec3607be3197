package com.dortenex.softdrug.englishtofrench.dictionary;

import android.content.Context;

import com.example.databasemodule.OneRecord;

/**
 * The history rows' adapter, with the word in PlayerName_Singlebookmarks and the meaning in
 * Score_singlebookmarks.
 */
public class MyListAdapterBookmarks extends MyListAdapterhistory {

	/**
	 * The row layout must hold TextViews with both of these ids, because getView casts them.
	 */
	public MyListAdapterBookmarks(Context context, int rowLayout, OneRecord[] records) {
		super(context, rowLayout, records, R.id.PlayerName_Singlebookmarks, R.id.Score_singlebookmarks);
	}
}
