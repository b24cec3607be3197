/*
 * Creates the database with two tables that share one schema, so both adapters can read the same
 * column positions. Each adapter builds one of these in open() and asks it for a writable
 * database. On a version change both tables are dropped and rebuilt, so stored bookmarks and
 * history are lost.
 */
package com.example.databasemodule;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQliteHelper extends SQLiteOpenHelper {


    public SQliteHelper(Context context)
    {
        // Version 1 with the default cursor factory; raising the number makes onUpgrade run on
        // databases that already exist.
        super(context, DbConstents.dbName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // The columns are listed in the order _id, Word, Meaning; the NOT NULL rule makes an
        // insert with a null word or meaning fail.
        String create_table_1 = "CREATE TABLE " + DbConstents.bookMarksTable
                +"(" + DbConstents.colID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DbConstents.colWord + " TEXT NOT NULL, "
                + DbConstents.colMeaning + " TEXT NOT NULL"+");";

        sqLiteDatabase.execSQL(create_table_1);

        String create_table_2 = "CREATE TABLE " + DbConstents.historyTable
                +"(" + DbConstents.colID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DbConstents.colWord + " TEXT NOT NULL, "
                + DbConstents.colMeaning + " TEXT NOT NULL"+");";

        sqLiteDatabase.execSQL(create_table_2);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        String drop_table = "DROP TABLE IF EXISTS "+ DbConstents.bookMarksTable;

        sqLiteDatabase.execSQL(drop_table);

        String drop_table2 = "DROP TABLE IF EXISTS "+ DbConstents.historyTable;

        sqLiteDatabase.execSQL(drop_table2);

        // Recreating through onCreate keeps the upgraded schema identical to a fresh install.
        onCreate(sqLiteDatabase);

    }
}
