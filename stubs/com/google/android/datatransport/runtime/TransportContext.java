/*
 * Context value compared by backend, extras bytes and priority; toString shows extras in Base64.
 */
package com.google.android.datatransport.runtime;


import java.util.Arrays;
import java.util.Base64;
import com.google.android.datatransport.Priority;

/** Stand-in for datatransport's TransportContext: backend name, optional extras and priority. */
public final class TransportContext {
  public final String backendName;
  public final byte[] extras;
  public final Priority priority;

  public TransportContext(String backendName, byte[] extras, Priority priority) {
    this.backendName = backendName;
    this.extras = extras;
    this.priority = priority;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TransportContext t && backendName.equals(t.backendName) && Arrays.equals(extras, t.extras) && priority == t.priority;
  }

  @Override
  public int hashCode() {
    return ((backendName.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(extras)) * 1000003 ^ priority.hashCode();
  }

  @Override
  public String toString() {
    return "TransportContext(" + backendName + ", " + priority + ", " + (extras == null ? "" : Base64.getEncoder().encodeToString(extras)) + ")";
  }
}
