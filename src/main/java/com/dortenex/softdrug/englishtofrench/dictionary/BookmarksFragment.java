/*
 * Lists saved bookmarks and lets the user delete one after confirming. refresh reads every record
 * through DbAdapter, copies each into a new OneRecord and binds the array to
 * MyListAdapterBookmarks. It runs once when the activity is created and again after each deletion.
 * A long press opens a dialog whose ok button deletes the bookmark whose word the pressed row
 * shows.
 */
package com.dortenex.softdrug.englishtofrench.dictionary;

import android.app.AlertDialog;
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

import com.example.databasemodule.DbAdapter;
import com.example.databasemodule.OneRecord;

import java.util.List;

public class BookmarksFragment extends Fragment{
	/**
	 * Holds the last word chosen for deletion, read from the pressed row's text when ok is tapped.
	 */
	String wordToBeDeleted="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.list_single, container, false);
		return v;
	}
	
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);				
		// The list is looked up on the activity, so the fragment's view must already be attached,
		// which holds by onActivityCreated.
		ListView list=(ListView) getActivity().findViewById(R.id.listView1_single);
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
											// The word comes from the row view captured at
											// long-press time and deletion is keyed on that text;
											// an empty word only shows a toast and deletes
											// nothing.
											TextView wordView = (TextView) rowView.findViewById(R.id.PlayerName_Singlebookmarks);
											wordToBeDeleted = wordView.getText().toString();
											if("".equals(wordToBeDeleted)){
												Toast.makeText(getActivity(), "Cannot Delete This Time", Toast.LENGTH_SHORT).show();
											}
											else{
												DbAdapter dm = new DbAdapter(getActivity());
												dm.open();
												dm.deleteTask(wordToBeDeleted);
												dm.close();
												Toast.makeText(getActivity(), "Bookmark item Deleted", Toast.LENGTH_SHORT).show();
												// Rebuilding the adapter makes the deleted row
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
    private void refresh() {
    	
	        ListView listview=(ListView) getActivity().findViewById(R.id.listView1_single);
	        registerForContextMenu(listview);		
	        DbAdapter dm = new DbAdapter(getActivity());
	        dm.open();	
	        List<OneRecord> temp = dm.fetchAllTasks();
	        dm.close();
	        // Each fetched record's id, word and meaning are copied into a fresh OneRecord, so the
	        // adapter gets new objects; an empty table gives an empty array and an empty list.
	        OneRecord[] info = new OneRecord[temp.size()];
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
	    	listview.setAdapter(new MyListAdapterBookmarks(getActivity(), R.layout.list_item_singlebookmarks, info));
	  
	    } 
}
