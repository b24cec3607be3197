/*
 * Lists the words looked up in the dictionary and lets the user delete entries. It declares
 * OnWordSearched, which the host activity must implement and which DictionaryFragment calls after
 * each lookup is recorded. refresh reads all records through DbAdapterHistory and binds them to
 * MyListAdapterhistory, using the same row layout as the dictionary suggestions. A confirmed long
 * press deletes the entry whose word the row shows, then refreshes the list.
 */
package com.dortenex.softdrug.englishtofrench.dictionary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.databasemodule.DbAdapterHistory;
import com.example.databasemodule.OneRecord;

import java.util.List;

public class HistoryFragment extends Fragment{
	/**
	 * Holds the last word chosen for deletion, read from the pressed row when ok is tapped.
	 */
	String wordToBeDeleted="";
	OnWordSearched mCallback;
	
	 @Override
	 public void onAttach(Context context) {
	  super.onAttach(context);
	  // A host that doesn't implement OnWordSearched fails here with a ClassCastException whose
	  // message starts with the host's description.
	  try {
	   mCallback = (OnWordSearched) context;
	  } catch (ClassCastException e) {
	   throw new ClassCastException(context.toString()
	     + " must implement OnHeadlineSelectedListener");
	  }
	 }
	
	/**
	 * Implemented by the host activity to learn that a word was looked up and saved to history.
	 */
	public interface OnWordSearched {
		public void onWordSearchedInDictionary();	

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.list_single_history, container, false);
		return v;
	}
	
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);				
		// The list is looked up on the activity, so the fragment's view must already be attached,
		// which holds by onActivityCreated.
		ListView list=(ListView) getActivity().findViewById(R.id.listView1_single_history);
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, final View rowView, int position,
						long id) {
					AlertDialog.Builder alertDialogue = new AlertDialog.Builder(
							getActivity());
					alertDialogue.setTitle("Delete");
					// setCancelable(false) keeps the back key from closing the dialog, so it ends
					// only through ok or cancel.
					alertDialogue
							.setMessage(
									"Click ok to delete!")
							.setCancelable(false).setPositiveButton("ok",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
											// Rows use list_item_single, so the word sits in
											// PlayerName_Single; an empty word only shows a toast,
											// otherwise deleteTask removes entries by that word.
											TextView wordView = (TextView) rowView.findViewById(R.id.PlayerName_Single);
											wordToBeDeleted = wordView.getText().toString();
											if("".equals(wordToBeDeleted)){
												Toast.makeText(getActivity(), "Cannot Delete This Time", Toast.LENGTH_SHORT).show();
											}
											else{
												DbAdapterHistory dm = new DbAdapterHistory(getActivity());
												dm.open();
												dm.deleteTask(wordToBeDeleted);
												dm.close();
												Toast.makeText(getActivity(), "History item Deleted", Toast.LENGTH_SHORT).show();
												// Rebuilding the adapter makes the deleted entry
												// disappear from the list.
												refresh();												
											}										
										}
									}).setNegativeButton("cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
											// if this button is
											// clicked, just close
											// the dialog box and do
											// nothing
											dialog.cancel();
										}
									});
					AlertDialog alert = alertDialogue.create();
					alert.show();
					// Returning false leaves the long press unconsumed, so the list can go on to
					// the context-menu handling registered in refresh.
					return false;
				}
	    	});
		refresh();		
	}	
    /**
     * Public, so it can be called from outside this fragment; it looks the list up on the
     * activity, so the fragment's view must already be attached.
     */
    public void refresh() {
    	
	        ListView listview;	
	        listview=(ListView) getActivity().findViewById(R.id.listView1_single_history);
	        registerForContextMenu(listview);		
	        DbAdapterHistory dm = new DbAdapterHistory(getActivity());
	        dm.open();	
	        List<OneRecord> temp = dm.fetchAllTasks();
	        dm.close();
	        OneRecord[] info = new OneRecord[temp.size()];
	        // Each fetched record's id, word and meaning are copied into a fresh OneRecord; an
	        // empty history gives an empty array and an empty list.
	        for (int i = 0; i < temp.size(); i++) {
	        	OneRecord oneRecord = new OneRecord("","");
	            long _id = temp.get(i).getId();
	            String word = temp.get(i).getWord();
	            String meaning = temp.get(i).getMeaning();
	            oneRecord.setId(_id);
	            oneRecord.setWord(word);
	            oneRecord.setMeaning(meaning);
	            info[i] = oneRecord;
	        }        	
	    	listview.setAdapter(new MyListAdapterhistory(getActivity(), R.layout.list_item_single, info));
	    } 
}
