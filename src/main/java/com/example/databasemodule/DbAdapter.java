/*
 * Stores bookmarked words with their meanings in the BookMarks table and reads them back as
 * OneRecord objects. open() must be called before any other method, because every query uses mDb,
 * which stays null until then. Rows are added and looked up by word, updated by id and listed
 * newest first. Every query projects _id, Word and Meaning in that order, so the converters read
 * columns 0, 1 and 2 by position. The existence checks rely on cursorToObjectForMainActivity
 * returning null for an empty cursor.
 */
package com.example.databasemodule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DbAdapter {

    Context mCtx ;
    SQLiteDatabase mDb ;
    SQliteHelper mDbHelper ;

    public DbAdapter(Context ctx)
    {
        this.mCtx = ctx ;
    }
    /**
     * Each call builds a new helper; the first getWritableDatabase on a device runs
     * SQliteHelper.onCreate, which creates both tables.
     */
    public DbAdapter open() throws SQLException
    {
             mDbHelper = new SQliteHelper(mCtx);
            mDb = mDbHelper.getWritableDatabase();
             return this;
    }


    /**
     * False before open() has run, and after the database has been closed.
     */
    public boolean isOpen()
    {
       if (mDb!=null && mDb.isOpen())
       {
           return true ;
       }else{

           return false ;
       }
    }



    /**
     * Closing the helper closes the database it opened; calling this before open() throws
     * NullPointerException because mDbHelper is still null.
     */
    public void close(){
        mDbHelper.close();
    }


    /**
     * Only word and meaning are written; the record's id is ignored because _id is assigned by
     * AUTOINCREMENT. Returns the new row id, or -1 if the insert fails.
     */
    public long addTask(OneRecord oneRecord)
    {
        ContentValues values = new ContentValues();
        values.put(DbConstents.colWord, oneRecord.getWord());
        values.put(DbConstents.colMeaning, oneRecord.getMeaning());
        return mDb.insert(DbConstents.bookMarksTable, null, values);

    }
    /**
     * The lookup has to run before the delete, since the row is gone afterwards. Every row with
     * this word is removed, but only the first match's id is returned; with no match it is the
     * empty record's id.
     */
    public int deleteTask(String word)
    {
        OneRecord oneRecord = fetchoneRecord(word);
        mDb.delete(DbConstents.bookMarksTable, DbConstents.colWord + " = ?", new String[] {String.valueOf(word)});
        return oneRecord.getId();
    }

    /**
     * The id is matched against the _id primary key, so at most one row changes; true only when a
     * row was updated.
     */
    public boolean updateTask(String id, OneRecord oneRecord)
    {
        ContentValues values = new ContentValues();
        values.put(DbConstents.colWord, oneRecord.getWord());
        values.put(DbConstents.colMeaning, oneRecord.getMeaning());
        String[] selectionArgs = {String.valueOf(id)};
        int flag = mDb.update(DbConstents.bookMarksTable, values, DbConstents.colID + "=?", selectionArgs);
        return flag > 0;
    }

    /**
     * Sorting by _id descending puts the latest insert first, e.g. ids 1, 2, 3 come back as 3, 2,
     * 1; an empty table gives an empty list.
     */
    public ArrayList<OneRecord> fetchAllTasks() {
        Cursor cursor = mDb.query(DbConstents.bookMarksTable, new String[]{DbConstents.colID, DbConstents.colWord, DbConstents.colMeaning}, null, null, null, null, DbConstents.colID + " DESC");
        ArrayList<OneRecord> oneRecords = cursorToList(cursor);
        cursor.close();
        return oneRecords;


    }
    /**
     * Queries the bookmarks table and returns null when no row has this word.
     */
    public OneRecord fetchoneRecordHistory(String word)
    {
        Cursor cursor = mDb.query(DbConstents.bookMarksTable,new String[] {DbConstents.colID,
                        DbConstents.colWord, DbConstents.colMeaning},  DbConstents.colWord + " = ?", new String[] {String.valueOf(word)}, null, null, null );
        if (cursor != null) {
            cursor.moveToFirst();
        }
        OneRecord oneRecord = cursorToObjectForMainActivity(cursor);
        cursor.close();
        return oneRecord;
    }


    /**
     * With several matches, the first row the cursor returns is used; with none, an empty record
     * whose id is 0.
     */
    public OneRecord fetchoneRecord(String word)
    {
        Cursor cursor = mDb.query (DbConstents.bookMarksTable,new String[] {DbConstents.colID,
                        DbConstents.colWord, DbConstents.colMeaning},  DbConstents.colWord + " = ?", new String[] {String.valueOf(word)}, null, null, null );
        OneRecord oneRecord = new OneRecord("", "");
        if (cursor.moveToFirst()) {
            oneRecord = cursorToObject(cursor);
        }
        cursor.close();
        return oneRecord;
    }


    // Returns null when the cursor holds no rows
    public  OneRecord cursorToObjectForMainActivity(Cursor mCursor)
    {
        // The getCount check protects callers such as valueExists, which treat null as "word not
        // bookmarked".
        if (!mCursor.moveToFirst() || mCursor.getCount() ==0){
            return null;
        }

        OneRecord oneRecord = new OneRecord("", "");
        oneRecord.setId(mCursor.getInt(0));
        oneRecord.setWord(mCursor.getString(1));
        oneRecord.setMeaning(mCursor.getString(2));
        return oneRecord;


    }
    /**
     * Reads the row at the cursor's current position without moving it, so the caller must
     * position the cursor first.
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
     * Runs getCount times, advancing after each row; with zero rows the loop body never runs and
     * the list is empty.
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


    /**
     * True when the bookmarks table holds at least one row with this word.
     */
    public boolean valueExistsHistory(String word)
    {
        OneRecord oneRecord = fetchoneRecordHistory(word);
        if (oneRecord==null)
        {
            return false ;
        }else
        {
            return true ;
        }
    }


    public boolean valueExists(String word)
    {
        OneRecord oneRecord = fetchoneRecordActivity(word);
        if (oneRecord==null)
        {
            return false ;
        }else
        {
            return true ;
        }
    }

    /**
     * Same query as fetchoneRecordHistory; null means no bookmark row has this word.
     */
    public OneRecord fetchoneRecordActivity(String word)
    {
        Cursor cursor = mDb.query (DbConstents.bookMarksTable,new String[] {DbConstents.colID,
                        DbConstents.colWord, DbConstents.colMeaning},  DbConstents.colWord + " = ?", new String[] {String.valueOf(word)}, null, null, null );

        if (cursor != null) {
            cursor.moveToFirst();
        }
        OneRecord oneRecord = cursorToObjectForMainActivity(cursor);
        cursor.close();
        return oneRecord;


    }

}
