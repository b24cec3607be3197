/*
 * Looks up English words as the user types and shows each match with its French meaning. Each
 * change in the search box queries TABLE1 in data.db, fills the static data list with
 * "word!!!meaning" strings and hands it to ListAdapters, which splits them back into two columns.
 * Tapping a suggestion opens a dialog that can speak the word or the meaning through separate
 * TextToSpeech engines and, on OK, bookmarks the pair through DbAdapter. Every tap also records
 * the pair through DbAdapterHistory and notifies the host activity. The database and speech
 * engines are released in onDestroy.
 */
package com.dortenex.softdrug.englishtofrench.dictionary;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.databasemodule.DbAdapter;
import com.example.databasemodule.DbAdapterHistory;
import com.example.databasemodule.OneRecord;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DictionaryFragment extends Fragment {
	private static final List<String> PERMISSIONS = Arrays
			.asList("publish_actions");
	private static final String TAG = "dortenex";
	private boolean pendingPublishReauthorization = false;
	private SQLiteDatabase sqliteDB = null;
	private SearchView searchView;
	private int SPEECH_REQUEST_CODE = 123456;
	private AdView mAdView;	
	/**
	 * One engine per dialog button: ttsword speaks the English word and ttsmen the French meaning;
	 * each is replaced on every tap and shut down in onDestroy.
	 */
	private TextToSpeech ttsmen,ttsword;
	/**
	 * data is static, so it is shared by every instance of this fragment; the adapter holds a
	 * reference to the same list, not a copy.
	 */
	static ArrayList<String> data;
	ListView suggistions;
	Cursor cursor;	
	Button search = null;
	Button about = null;
	Button history = null;
	Button bookmark = null;
	ImageView bookmarkIt = null;
	String myWord = "";
	String myMeaning = "";
	private boolean enablePopup=true;
	
	/**
	 * The host activity must implement HistoryFragment.OnWordSearched; otherwise the cast throws
	 * ClassCastException when the fragment attaches.
	 */
	HistoryFragment.OnWordSearched mCallback;
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mCallback = (HistoryFragment.OnWordSearched) context;
	}
	
	/**
	 * Each check opens its own DbAdapter, asks one question and closes it again.
	 */
	public boolean valueAlreadyExistsHistory(String val) {
		DbAdapter checkIf = new DbAdapter(getActivity());
		checkIf.open();
		boolean exists = checkIf.valueExistsHistory(val);
		checkIf.close();
		return exists;
	}
	/**
	 * Used by the dialog's OK button so the same word is not bookmarked twice.
	 */
	public boolean valueAlreadyExists(String val) {
		DbAdapter checkIf = new DbAdapter(getActivity());
		checkIf.open();
		boolean exists = checkIf.valueExists(val);
		checkIf.close();
		return exists;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.main, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		super.onCreate(savedInstanceState);

		// Views are looked up on the activity, so this must run once the fragment's view is
		// attached, hence onActivityCreated rather than onCreateView.
		suggistions = (ListView) getActivity().findViewById(R.id.suggestionsList);
		// Opens data.db in the app's database directory, creating it if missing; the handle serves
		// every query below and is closed in onDestroy.
		sqliteDB = SQLiteDatabase.openOrCreateDatabase(getActivity().getDatabasePath("data.db").getPath(), null);

		
		searchView = (SearchView) getActivity().findViewById(R.id.searchbox);
		
		final Context context = getActivity();
		
		mAdView = (AdView) getActivity().findViewById(R.id.adView);
		// Loads a banner ad into adView; the builder marks one device as a test device.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("8DF2DE15D35568C3B036E7A02C490033").build();
		mAdView.loadAd(adRequest);
		
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {			
			@Override
			public boolean onQueryTextSubmit(String query) {				
				// Submit is not handled here; returning false lets the SearchView perform its
				// default action.
				return false;
			}
			
			@Override
			public boolean onQueryTextChange(String query) {
				// A query needs at least one character; an empty box falls to the else branch,
				// which rebinds the list to data as it stands.
				if (query.length() >= 1 && enablePopup) {
					// Input is trimmed, lower-cased and matched as a prefix, with single quotes
					// doubled so the text stays inside the SQL literal; typing "Ap" runs LIKE
					// 'ap%' and returns at most 30 distinct word and meaning rows.
					Cursor cursor = sqliteDB
							.rawQuery(
									"SELECT DISTINCT  world,meaning FROM TABLE1 WHERE world LIKE '"
											+ query.trim().toLowerCase().replace("'",
													"''")
											+ "%' LIMIT 30", null);
					// Clearing the old list also empties the adapter still bound to it, before the
					// new results are read.
					if(data != null){
					data.clear();
					}
					if (cursor.getCount() > 0) {						
						cursor.moveToFirst();
						// A fresh list is built only when there are matches; with none, data stays
						// the cleared list, or null before the first match, and the adapter
						// reports zero rows.
						data = new ArrayList<String>();
						String entry;
						while (!cursor.isAfterLast()) {
							entry = cursor.getString(0); // 0 is the number of your column
							// Word and meaning are joined by "!!!", e.g. "apple" and "pomme" give
							// "apple!!!pomme"; getView splits on the same marker.
							entry = entry + "!!!" + cursor.getString(1);
							data.add(entry);
							cursor.moveToNext();
						}
						
						ListAdapters adapter=new ListAdapters(context, sqliteDB, data);
						suggistions.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						} else {
						suggistions.setAdapter(new ListAdapters(context, sqliteDB, data));
					}
					// The cursor is closed only after all its rows have been copied into data.
					cursor.close();
				} else {
					suggistions.setAdapter(new ListAdapters(context, sqliteDB, data));
				}
				// The click listener is set again on every text change, each call replacing the
				// previous one.
				suggistions
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {				
							@Override
							public void onItemClick(
									AdapterView<?> parent,
									View rowView, int position,
									long id) {
								// Word and meaning are read from the tapped row's views, not the
								// database; these texts are what the dialog shows, speaks,
								// bookmarks and records in history.
								final TextView rowWord = (TextView) rowView.findViewById(R.id.PlayerName_Single);	
								final TextView rowMeaning = (TextView) rowView.findViewById(R.id.Score_single);								
								Cursor row = sqliteDB
										.rawQuery(
												"SELECT meaning,world FROM TABLE1 WHERE world=?",
												new String[] { rowWord.getText()
														.toString() });
								row.moveToFirst();
								row.close();
								final Dialog dialog = new Dialog(
										context);
								dialog.setContentView(R.layout.custom_dialog);
								dialog.setTitle(getResources()
										.getString(R.string.app_name));
								Button dialogButtonCancel = (Button) dialog
										.findViewById(R.id.customDialogCancel);
								
								Button dialogButtonOk = (Button) dialog
										.findViewById(R.id.customDialogOk);
								
								TextView word = (TextView) dialog
										.findViewById(R.id.word);
								TextView meaning_text = (TextView) dialog
										.findViewById(R.id.meaning);
								final ImageView textToSpeechwrd = (ImageView) dialog
										.findViewById(R.id.txtspeech_wrd);						
								 final ImageView textToSpeechmen = (ImageView) dialog
											.findViewById(R.id.txttspeech_mean);
								
								word.setText(rowWord.getText()
										.toString());
								meaning_text.setText(rowMeaning
										.getText().toString());
								textToSpeechwrd.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {																		
										// A new engine is created on every tap, after the previous one
										// is shut down; speech starts only once onInit reports success.
										if (ttsword != null) {
											ttsword.shutdown();
										}
										ttsword = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {										
											@Override
											public void onInit(int status) {
												  if (status == TextToSpeech.SUCCESS) {													
														int result = ttsword.setLanguage(Locale.US);
														if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
												                Log.e("TTS", "This Language is not supported");
												          } else {
												        	  				  textToSpeechwrd.setEnabled(true);
													                          String text = rowWord.getText().toString();												                          
												                    		  
													                          speakOut(text, ttsword);
													                        
    																  Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT)
																	.show();
												          }
												  } else {
												    Log.e("TTS", "Initilization Failed!");
												  }
											}
									
											
										});
									}
									
								});
								
								textToSpeechmen.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {																		
										// Same shut-down-and-recreate sequence as the word button,
										// on its own engine so the two buttons never replace each
										// other's engine.
										if (ttsmen != null) {
											ttsmen.shutdown();
										}
										ttsmen = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {										
											@Override
											public void onInit(int status) {
												  if (status == TextToSpeech.SUCCESS) {												    
														// The meaning is French, so it is spoken with the French
														// locale; if the device lacks it, only an error is logged.
														int result = ttsmen.setLanguage(Locale.FRENCH);
														if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
												                Log.e("TTS", "This Language is not supported");
												          } else {
												        	  				  textToSpeechmen.setEnabled(true);
													                          String text = rowMeaning.getText().toString();												                          
												                    		  
													                          speakOut(text, ttsmen);
													                        
    																  Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT)
																	.show();
												          }
												  } else {
												    Log.e("TTS", "Initilization Failed!");
												  }
											}
									
											
										});
									}
									
								});
								
								// Cancel empties the visible suggestions by binding a fresh empty
								// list, leaving data as it is, then hides the soft keyboard.
								dialogButtonCancel
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												suggistions
												.setAdapter(new ListAdapters(context, sqliteDB, new ArrayList<String>() ));												
												// getCurrentFocus is null when no view has focus,
												// and then there is no window token to hide the
												// keyboard from.
												final View view = getActivity().getCurrentFocus();
												if (view != null) {
												    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
												    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
												}
												dialog.dismiss();
												
											}
										});	
								
								
								dialogButtonOk
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										suggistions
										.setAdapter(new ListAdapters(context, sqliteDB, new ArrayList<String>() ));
										
										final View view = getActivity().getCurrentFocus();
										if (view != null) {
										    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
										    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
										}										
										// A word already bookmarked only shows the
										// already_bookmarked toast; otherwise the pair is stored
										// only when both texts are non-empty, so a row with an
										// empty meaning is not saved.
										if (valueAlreadyExists(rowWord
												.getText().toString())) {
											Toast.makeText(
													getActivity(),
													getActivity().getResources()
															.getString(
																	R.string.already_bookmarked),
													Toast.LENGTH_SHORT)
													.show();
										} else {
											String word = rowWord.getText()
													.toString();
											String meaning = rowMeaning
													.getText().toString();

											if (!word.equalsIgnoreCase("")
													&& !meaning
															.equalsIgnoreCase("")) {
												DbAdapter addData = new DbAdapter(
														getActivity());
												addData.open();												
												addData.addTask(new OneRecord(
														word, meaning));
												addData.close();

												Toast.makeText(
														getActivity(),
														getActivity().getResources()
																.getString(
																		R.string.bookmarked),
														Toast.LENGTH_SHORT)
														.show();
											} else {
												Toast.makeText(getActivity(), "",
														Toast.LENGTH_SHORT).show();
											}

										}
										dialog.dismiss();
									}
								});
								dialog.show();
								// History is written as soon as the dialog opens, whether or not
								// the user then bookmarks the word.
								DbAdapterHistory dmhistory = new DbAdapterHistory(getActivity());
								dmhistory.open();
								List<OneRecord> entries = dmhistory.fetchAllTasks();
								// With more than 50 stored entries deleteOldestTask runs before
								// the new one is added; with 50 or fewer the entry is just added,
								// so e.g. with 50 stored the next lookup is added without removing
								// anything.
								if (entries.size() > 50) {
									dmhistory.deleteOldestTask();
									dmhistory.addTask(new OneRecord(
											rowWord.getText().toString(), rowMeaning.getText()
													.toString()));
								} else {
									dmhistory.addTask(new OneRecord(
											rowWord.getText().toString(), rowMeaning
													.getText().toString()));
								}
								dmhistory.close();
								// The host is told of the lookup only after the history adapter
								// has been closed.
								mCallback.onWordSearchedInDictionary();
							}
						});			
				enablePopup = true;		
				// Returning false leaves the SearchView's default handling of the change in place.
				return false;
			}			
		});				
		
	}
	
	/**
	 * QUEUE_FLUSH drops anything still queued on that engine before text is spoken; null passes no
	 * extra parameters.
	 */
	private void speakOut(String text, TextToSpeech ttsObj) {
	  ttsObj.speak(text, TextToSpeech.QUEUE_FLUSH, null);	  
	}
	
	@Override
	public void onDestroy() {
	  // Releases the speech engines and the word database when the fragment is destroyed.
	  if (ttsword != null) {
	    ttsword.stop();
	    ttsword.shutdown();
	  }
	  if (ttsmen != null) {
	    ttsmen.stop();
	    ttsmen.shutdown();
	  }
	  // sqliteDB is still null if the fragment is destroyed before onActivityCreated opened it.
	  if (sqliteDB != null) {
	    sqliteDB.close();
	  }
	  super.onDestroy();
	}

	/**
	 * Binds "word!!!meaning" strings to list_item_single rows, word in PlayerName_Single and
	 * meaning in Score_single; the click handler reads these same two views back.
	 */
	private class ListAdapters extends ArrayAdapter<String> {
		Context context;
		SQLiteDatabase sqliteDB;
		ArrayList<String> dataLocal;
		private ListAdapters(Context context,
				SQLiteDatabase dataBaseLocal, ArrayList<String> dataLocal) {
			super(context, R.layout.list_item_single, dataLocal);
			this.context = context;
			this.sqliteDB = dataBaseLocal;
			this.dataLocal = dataLocal;
		}

		/**
		 * A null list, as before the first match, counts as zero rows, so getView is never asked
		 * for a row.
		 */
		@Override
		public int getCount() {
			if(dataLocal != null){
			return dataLocal.size();
			}else return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row view is inflated for each position; convertView is not reused.
			View rowView = getActivity().getLayoutInflater().inflate(
					R.layout.list_item_single, null);		
			TextView txtTitle = (TextView) rowView
					.findViewById(R.id.PlayerName_Single);
			TextView score = (TextView) rowView.findViewById(R.id.Score_single);
			txtTitle.setText(dataLocal.get(position).split("!!!")[0]);
			score.setText(dataLocal.get(position).split("!!!")[1]);
			return rowView;
		}
	}
}
