package com.google.android.datatransport.runtime.scheduling.persistence;

/** Stand-in for datatransport's SQLiteEventStore: one step run on a database or cursor. */
public final class SQLiteEventStore {
  public interface Function {
    Object apply(Object input);
  }
}
