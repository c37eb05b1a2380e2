package P0;

/** Stand-in for datatransport's SQLiteEventStore.Function: one step run on a database or cursor. */
public interface f_2 {
  Object a(Object input);
}
