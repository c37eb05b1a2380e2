package J0;

import java.util.Arrays;

/** Stand-in for datatransport's EventInternal: a named, encoded event payload. */
public final class a_2 {
  public final String a;
  public final byte[] b;

  public a_2(String transportName, byte[] payload) {
    a = transportName;
    b = payload;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof a_2 e && a.equals(e.a) && Arrays.equals(b, e.b);
  }

  @Override
  public int hashCode() {
    return (a.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(b);
  }

  @Override
  public String toString() {
    return "EventInternal{transportName=" + a + ", payload=" + b.length + " bytes}";
  }
}
