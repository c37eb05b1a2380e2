package app.storage;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.selling.b8;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {
  static final String READ = "SELECT _id, backend_name, priority, extras FROM transport_contexts ORDER BY _id";

  static SQLiteDatabase db() {
    SQLiteDatabase db = SQLiteDatabase.create(null);
    db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT,"
        + " priority INTEGER, next_request_ms INTEGER, extras TEXT)");
    return db;
  }

  @Test
  public void writerUpdatesSameBackendAndPriorityAndReaderReadsRowsBack() {
    SQLiteDatabase db = db();
    J0.b_2 low = new J0.b_2("cct", null, G0.c.VERY_LOW);
    assertNull(new TransportContextWriter(100L, low).a(db));
    new TransportContextWriter(300L, low).a(db);
    new TransportContextWriter(5L, new J0.b_2("cct", null, G0.c.HIGHEST)).a(db);
    assertEquals(2, DatabaseUtils.queryNumEntries(db, "transport_contexts"));
    assertEquals(300L, DatabaseUtils.longForQuery(db, "SELECT next_request_ms FROM transport_contexts WHERE _id = 1", null));
    assertEquals(5L, DatabaseUtils.longForQuery(db, "SELECT next_request_ms FROM transport_contexts WHERE _id = 2", null));
    db.execSQL("UPDATE transport_contexts SET extras = ? WHERE _id = 2", new Object[] {"AQI="});

    Cursor cursor = db.rawQuery(READ, null);
    List<J0.b_2> read = (List<J0.b_2>) EventCursorReader.INSTANCE.a(cursor);
    cursor.close();
    assertEquals(2, read.size());
    assertEquals("cct", read.get(0).a);
    assertEquals(G0.c.VERY_LOW, read.get(0).c);
    assertNull(read.get(0).b);
    assertEquals(G0.c.HIGHEST, read.get(1).c);
    assertArrayEquals(new byte[] {1, 2}, read.get(1).b);
  }

  @Test
  public void nullBackendNameAbortsTheRead() {
    SQLiteDatabase db = db();
    db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 0, 0, NULL), (2, NULL, 0, 0, NULL)");
    Cursor cursor = db.rawQuery(READ, null);
    NullPointerException e = assertThrows(NullPointerException.class, () -> EventCursorReader.INSTANCE.a(cursor));
    assertEquals("Null backendName", e.getMessage());
    cursor.close();
  }

  @Test
  public void registrarRegistersTheTransportFactoryAndEventsCompareByValue() throws Exception {
    Class.forName("app.bootstrap.TransportRegistrar");
    M.t_2 entry = y.m0_2.c.a.get(f1.a_2.a());
    assertEquals(1, entry.a);
    assertEquals(1, ((E.a_2) entry.b).a);

    J0.b_2 context = new J0.b_2("cct", new byte[] {1}, G0.c.DEFAULT);
    PersistedEvent event = new PersistedEvent(7L, context, new J0.a_2("kc", new byte[] {2}));
    PersistedEvent same = new PersistedEvent(7L, new J0.b_2("cct", new byte[] {1}, G0.c.DEFAULT), new J0.a_2("kc", new byte[] {2}));
    assertEquals(event, same);
    assertEquals(event.hashCode(), same.hashCode());
    assertNotEquals(event, new PersistedEvent(8L, context, new J0.a_2("kc", new byte[] {2})));
  }

  @Test
  public void failureSetsHolderNextRequestTime() {
    b8 holder = new b8();
    new TransportContextWriter(holder, 42L).p(new Exception());
    assertEquals(42L, holder.M.get());
  }
}
