/*
 * Stores looked-up words with their meanings in the History table, with the same open, insert,
 * update and fetch flow as the bookmarks adapter. open() must run first, since mDb stays null
 * until then. Rows are listed newest first, and deleteOldestTask trims the entry with the smallest
 * id. Queries project _id, Word and Meaning in that order, so cursorToObject reads columns 0, 1
 * and 2 by position.
 */
package com.example.databasemodule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DbAdapterHistory {

    Context mCtx ;
    SQLiteDatabase mDb ;
    SQliteHelper mDbHelper ;

    public DbAdapterHistory(Context ctx)
    {
        this.mCtx = ctx ;
    }
    /**
     * Each call creates a new helper and a writable database; every method below needs this to
     * have run.
     */
    public DbAdapterHistory open() throws SQLException
    {
        mDbHelper = new SQliteHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }


    public void close(){
        mDbHelper.close();
    }


    /**
     * The record's id is ignored; returns the AUTOINCREMENT row id, or -1 if the insert fails.
     */
    public long addTask(OneRecord oneRecord)
    {
        ContentValues values = new ContentValues();
        values.put(DbConstents.colWord, oneRecord.getWord());
        values.put(DbConstents.colMeaning, oneRecord.getMeaning());
        return mDb.insert(DbConstents.historyTable, null, values);

    }
    /**
     * The lookup runs before the delete, so the first match's id can still be read; all rows with
     * this word are removed.
     */
    public int deleteTask(String word)
    {
        OneRecord oneRecord = fetchoneRecord(word);
        mDb.delete(DbConstents.historyTable, DbConstents.colWord + " = ?", new String[] {String.valueOf(word)});
        return oneRecord.getId();
    }

    // Removes the oldest history entry
    public int deleteOldestTask()
    {

        // AUTOINCREMENT ids only grow, so MIN(_id) is the earliest insert still present; on an
        // empty table MIN yields NULL and no row is deleted. Always returns 0, whatever was
        // deleted.
        mDb.delete("History", "_id = (SELECT MIN(_id) FROM History);", null);
        return 0;
    }

    /**
     * Matches on the _id primary key, so at most one row changes; true only if one did.
     */
    public boolean updateTask(String id, OneRecord oneRecord)
    {
        ContentValues values = new ContentValues();
        values.put(DbConstents.colWord, oneRecord.getWord());
        values.put(DbConstents.colMeaning, oneRecord.getMeaning());
        String[] selectionArgs = {String.valueOf(id)};
        int flag = mDb.update(DbConstents.historyTable, values, DbConstents.colID + "=?", selectionArgs);
        return flag > 0;
    }

    /**
     * Descending _id puts the latest lookup first; an empty table gives an empty list.
     */
    public ArrayList<OneRecord> fetchAllTasks() {
        Cursor cursor = mDb.query(DbConstents.historyTable, new String[]{DbConstents.colID, DbConstents.colWord, DbConstents.colMeaning}, null, null, null, null, DbConstents.colID + " DESC");
        ArrayList<OneRecord> oneRecords = cursorToList(cursor);
        cursor.close();
        return oneRecords;
    }


    /**
     * Reads the first matching row; with no match, an empty record whose id is 0.
     */
    public OneRecord fetchoneRecord(String word)
    {
        Cursor cursor = mDb.query (DbConstents.historyTable,new String[] {DbConstents.colID,
                        DbConstents.colWord, DbConstents.colMeaning},  DbConstents.colWord + " = ?", new String[] {String.valueOf(word)}, null, null, null );
        OneRecord oneRecord = new OneRecord("", "");
        if (cursor.moveToFirst()) {
            oneRecord = cursorToObject(cursor);
        }
        cursor.close();
        return oneRecord;
    }


    /**
     * Reads the current row only; the caller must have moved the cursor onto a row.
     */
    public OneRecord cursorToObject(Cursor cursor)
    {
        OneRecord oneRecord = new OneRecord("", "");
        oneRecord.setId(cursor.getInt(0));
        oneRecord.setWord(cursor.getString(1));
        oneRecord.setMeaning(cursor.getString(2));
        return oneRecord;
    }

    /**
     * Loops getCount times, calling moveToNext after each row; zero rows leave the list empty.
     */
    ArrayList<OneRecord> cursorToList(Cursor cursor)
    {
        ArrayList<OneRecord> oneRecords = new ArrayList<OneRecord>();
        cursor.moveToFirst();
        for (int i = 0 ; i < cursor.getCount(); i++)
        {
            oneRecords.add(cursorToObject(cursor));
            cursor.moveToNext();
        }
        return oneRecords;
    }

}
