package P0;

import G0.b_2;

/** Stand-in for datatransport's SQLiteEventStore: the encoding it stores event payloads in. */
public final class h_2 {
  public static final b_2 e = new b_2("proto");
}
