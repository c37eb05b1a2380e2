package J0;

import G0.c;

import java.util.Arrays;
import java.util.Base64;

/** Stand-in for datatransport's TransportContext: backend name, optional extras and priority. */
public final class b_2 {
  public final String a;
  public final byte[] b;
  public final c c;

  public b_2(String backendName, byte[] extras, c priority) {
    a = backendName;
    b = extras;
    c = priority;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof b_2 t && a.equals(t.a) && Arrays.equals(b, t.b) && c == t.c;
  }

  @Override
  public int hashCode() {
    return ((a.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(b)) * 1000003 ^ c.hashCode();
  }

  @Override
  public String toString() {
    return "TransportContext(" + a + ", " + c + ", " + (b == null ? "" : Base64.getEncoder().encodeToString(b)) + ")";
  }
}
