/*
 * Names shared by the helper and both adapters: the database file, its two tables, and the three
 * columns that each table has.
 */
package com.example.databasemodule;

public class DbConstents {

    public static final  String dbName           = "BookMarksAndHistory" ;
    public static final String bookMarksTable = "BookMarks" ;
    public static final String colID        ="_id";
    public static final String colWord      ="Word";
    public static final String colMeaning   ="Meaning";

    public static final String historyTable = "History" ;
}
