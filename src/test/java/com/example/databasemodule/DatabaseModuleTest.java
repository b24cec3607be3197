/*
 * Tests the bookmarks table through DbAdapter and the history table through DbAdapterHistory: open
 * and close, adding, newest-first listing, lookup by word, update by id and delete by word. For
 * history it also tests dropping the oldest row.
 */
package com.example.databasemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bookmarks and history tables, through DbAdapter and DbAdapterHistory. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseModuleTest {

    /**
     * Joins the records as "word=meaning" separated by single spaces; trim removes the trailing
     * space.
     */
    private static String words(List<OneRecord> records)
    {
        StringBuilder words = new StringBuilder();
        for (OneRecord record : records) {
            words.append(record.getWord()).append('=').append(record.getMeaning()).append(' ');
        }
        return words.toString().trim();
    }

    @Test
    public void bookmarksAreListedNewestFirstFetchedUpdatedByIdAndDeletedByWord()
    {
        DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
        assertFalse(db.isOpen());
        db.open();
        assertTrue(db.isOpen());
        // The value that addTask returns is later compared with the id that fetchoneRecord reads
        // back for the same word.
        long bed = db.addTask(new OneRecord("bed", "lit"));
        long sun = db.addTask(new OneRecord("sun", "soleil"));
        assertEquals("sun=soleil bed=lit", words(db.fetchAllTasks()));
        assertEquals(bed, db.fetchoneRecord("bed").getId());
        assertTrue(db.valueExists("sun"));
        assertFalse(db.valueExists("moon"));
        // valueExistsHistory on the bookmarks adapter is expected to answer the same as
        // valueExists.
        assertTrue(db.valueExistsHistory("sun"));
        assertFalse(db.valueExistsHistory("moon"));

        // Updating by an existing id returns true; an id with no row, 999, returns false.
        assertTrue(db.updateTask(String.valueOf(bed), new OneRecord("bread", "pain")));
        assertFalse(db.updateTask("999", new OneRecord("x", "y")));
        // Deleting sun is expected to return the same number addTask gave for sun. A word with no
        // row gives 0.
        assertEquals(sun, db.deleteTask("sun"));
        assertEquals(0, db.deleteTask("moon"));
        assertEquals("bread=pain", words(db.fetchAllTasks()));
        db.close();
        assertFalse(db.isOpen());
    }

    @Test
    public void historyIsListedNewestFirstUpdatedByIdDeletedByWordAndTrimmedFromTheOldest()
    {
        DbAdapterHistory db = new DbAdapterHistory(RuntimeEnvironment.getApplication());
        db.open();
        long dog = db.addTask(new OneRecord("dog", "chien"));
        db.addTask(new OneRecord("cat", "chat"));
        long sea = db.addTask(new OneRecord("sea", "mer"));
        assertEquals("sea=mer cat=chat dog=chien", words(db.fetchAllTasks()));
        assertEquals(dog, db.fetchoneRecord("dog").getId());

        // The update rewrites dog's row in place, so door keeps the oldest position.
        assertTrue(db.updateTask(String.valueOf(dog), new OneRecord("door", "porte")));
        assertEquals(sea, db.deleteTask("sea"));
        // The second delete of sea finds no row and gives 0.
        assertEquals(0, db.deleteTask("sea"));
        assertEquals("cat=chat door=porte", words(db.fetchAllTasks()));
        // door is the oldest row, so dropping the oldest leaves only cat.
        db.deleteOldestTask();
        assertEquals("cat=chat", words(db.fetchAllTasks()));
        db.close();
    }
}
