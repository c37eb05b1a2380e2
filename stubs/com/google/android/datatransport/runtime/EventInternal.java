/*
 * Event value whose equality compares name and payload bytes, not array identity.
 */
package com.google.android.datatransport.runtime;

import java.util.Arrays;

/** Stand-in for datatransport's EventInternal: a named, encoded event payload. */
public final class EventInternal {
  public final String transportName;
  public final byte[] payload;

  public EventInternal(String transportName, byte[] payload) {
    this.transportName = transportName;
    this.payload = payload;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof EventInternal e && transportName.equals(e.transportName) && Arrays.equals(payload, e.payload);
  }

  @Override
  public int hashCode() {
    return (transportName.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(payload);
  }

  @Override
  public String toString() {
    return "EventInternal{transportName=" + transportName + ", payload=" + payload.length + " bytes}";
  }
}
