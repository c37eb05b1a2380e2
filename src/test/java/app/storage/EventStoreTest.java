/*
 * Tests a writer and a cursor reader for a transport_contexts table, a registrar for a transport
 * factory, event value equality and the writer's failure path. db() makes a fresh in-memory SQLite
 * database holding just that table, so each test starts empty and row ids begin at 1. READ lists
 * rows in id order, and the reader returns them in that order.
 */
package app.storage;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.selling.NextRequestTime;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import components.ComponentEntry;
import components.ComponentRegistry;
import components.TransportFactoryKey;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {
  static final String READ = "SELECT _id, backend_name, priority, extras FROM transport_contexts ORDER BY _id";

  static SQLiteDatabase db() {
    SQLiteDatabase db = SQLiteDatabase.create(null);
    db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT,"
        + " priority INTEGER, next_request_ms INTEGER, extras TEXT)");
    return db;
  }

  /**
   * Writing twice for the same backend and priority updates one row, so row 1 ends with 300. A
   * different priority adds row 2 with 5. apply returns null.
   */
  @Test
  public void writerUpdatesSameBackendAndPriorityAndReaderReadsRowsBack() {
    SQLiteDatabase db = db();
    TransportContext low = new TransportContext("cct", null, Priority.VERY_LOW);
    assertNull(new TransportContextWriter(100L, low).apply(db));
    new TransportContextWriter(300L, low).apply(db);
    new TransportContextWriter(5L, new TransportContext("cct", null, Priority.HIGHEST)).apply(db);
    assertEquals(2, DatabaseUtils.queryNumEntries(db, "transport_contexts"));
    assertEquals(300L, DatabaseUtils.longForQuery(db, "SELECT next_request_ms FROM transport_contexts WHERE _id = 1", null));
    assertEquals(5L, DatabaseUtils.longForQuery(db, "SELECT next_request_ms FROM transport_contexts WHERE _id = 2", null));
    // Row 2's extras text is set by hand and reads back as the bytes {1, 2}, while row 1's NULL
    // extras reads back as null.
    db.execSQL("UPDATE transport_contexts SET extras = ? WHERE _id = 2", new Object[] {"AQI="});

    Cursor cursor = db.rawQuery(READ, null);
    List<TransportContext> read = (List<TransportContext>) EventCursorReader.INSTANCE.apply(cursor);
    cursor.close();
    assertEquals(2, read.size());
    assertEquals("cct", read.get(0).backendName);
    assertEquals(Priority.VERY_LOW, read.get(0).priority);
    assertNull(read.get(0).extras);
    assertEquals(Priority.HIGHEST, read.get(1).priority);
    assertArrayEquals(new byte[] {1, 2}, read.get(1).extras);
  }

  /**
   * A second row with a NULL backend_name makes the whole read throw "Null backendName" rather
   * than return the first row.
   */
  @Test
  public void nullBackendNameAbortsTheRead() {
    SQLiteDatabase db = db();
    db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 0, 0, NULL), (2, NULL, 0, 0, NULL)");
    Cursor cursor = db.rawQuery(READ, null);
    NullPointerException e = assertThrows(NullPointerException.class, () -> EventCursorReader.INSTANCE.apply(cursor));
    assertEquals("Null backendName", e.getMessage());
    cursor.close();
  }

  /**
   * Loading the registrar class runs its static setup, which leaves a factory entry of kind 1
   * providing a scheduler of kind 1. Events with equal id, context and payload are equal and hash
   * alike even when built from separate byte arrays, while a different id breaks equality.
   */
  @Test
  public void registrarRegistersTheTransportFactoryAndEventsCompareByValue() throws Exception {
    Class.forName("app.bootstrap.TransportRegistrar");
    ComponentEntry entry = ComponentRegistry.INSTANCE.entries.get(TransportFactoryKey.key());
    assertEquals(1, entry.kind);
    assertEquals(1, ((JobInfoScheduler) entry.provided).kind);

    TransportContext context = new TransportContext("cct", new byte[] {1}, Priority.DEFAULT);
    PersistedEvent event = new PersistedEvent(7L, context, new EventInternal("kc", new byte[] {2}));
    PersistedEvent same = new PersistedEvent(7L, new TransportContext("cct", new byte[] {1}, Priority.DEFAULT), new EventInternal("kc", new byte[] {2}));
    assertEquals(event, same);
    assertEquals(event.hashCode(), same.hashCode());
    assertNotEquals(event, new PersistedEvent(8L, context, new EventInternal("kc", new byte[] {2})));
  }

  /**
   * A failure stores the writer's 42 into the holder's next request time.
   */
  @Test
  public void failureSetsHolderNextRequestTime() {
    NextRequestTime holder = new NextRequestTime();
    new TransportContextWriter(holder, 42L).onFailure(new Exception());
    assertEquals(42L, holder.nextRequestMs.get());
  }
}
