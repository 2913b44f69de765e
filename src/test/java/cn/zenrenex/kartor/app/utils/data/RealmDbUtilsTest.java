/*
 * One Robolectric test runs the local Realm store through RealmDbUtils on the application context.
 * It inserts three notes, then overwrites one by its primary key. It queries by owner and by id,
 * deletes one entry of a live result by index, and finally deletes everything.
 */
package cn.zenrenex.kartor.app.utils.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The local object store: insert, update by key, query and delete through RealmDbUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmDbUtilsTest {

    /**
     * Realm needs the public no-argument constructor to build instances. Because id is the primary
     * key, insertOrUpdate replaces "n2" rather than adding a fourth note.
     */
    public static class Note extends RealmObject {
        @PrimaryKey
        public String id;
        public String owner;
        public String text;

        public Note() {
        }

        Note(String id, String owner, String text) {
            this.id = id;
            this.owner = owner;
            this.text = text;
        }
    }

    @Test
    public void storesUpdatesQueriesAndDeletes() {
        RealmDbUtils.init(RuntimeEnvironment.getApplication());
        RealmDbUtils.insert(Arrays.asList(new Note("n1", "a", "one"), new Note("n2", "a", "two"),
                new Note("n3", "b", "three")));
        RealmDbUtils.insertOrUpdate(new Note("n2", "a", "two, changed"));

        RealmResults<Note> notesOfA = RealmDbUtils.where(Note.class).equalTo("owner", "a").findAll();
        assertEquals(2, notesOfA.size());
        assertEquals("two, changed", RealmDbUtils.where(Note.class).equalTo("id", "n2").findFirst().text);

        // Index 0 of the owner-"a" results is n1, as the next lines confirm; the results are live,
        // so their size drops from 2 to 1 without a new query.
        RealmDbUtils.delete(notesOfA, 0);
        assertEquals(1, notesOfA.size());
        assertNull(RealmDbUtils.where(Note.class).equalTo("id", "n1").findFirst());
        RealmDbUtils.deleteAll(RealmDbUtils.where(Note.class).findAll());
        assertEquals(0, RealmDbUtils.where(Note.class).findAll().size());
    }
}
