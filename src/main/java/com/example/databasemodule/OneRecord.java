package com.example.databasemodule;

/**
 * One row of the bookmarks or history table: its _id, the word and the word's meaning.
 */
public class OneRecord {

    /**
     * The constructor leaves this at 0 until setId is called.
     */
    int id ;
    String word ;
    String meaning ;

    public OneRecord(String word, String meaning)
    {
        this.word = word ;
        this.meaning = meaning ;
    }

    public int getId()
    {
        return id ;
    }

    /**
     * The SQLite row id is a long. Narrowing it to int keeps it exact only up to 2147483647.
     */
    public void setId(long id)
    {
        this.id = (int) id ;
    }

    public String getWord()
    {
        return word ;
    }

    public void setWord(String word)
    {
        this.word = word ;
    }

    public String getMeaning()
    {
        return meaning ;
    }

    public void setMeaning(String meaning)
    {
        this.meaning = meaning ;
    }
}
