package com.google.android.datatransport.runtime.util;

import com.google.android.datatransport.Priority;

/** Stand-in for datatransport's PriorityMapping: a priority and its stored int. */
public final class PriorityMapping {
  public static int toInt(Priority priority) {
    return priority.ordinal();
  }

  public static Priority valueOf(int value) {
    Priority[] all = Priority.values();
    if (value < 0 || value >= all.length) throw new IllegalArgumentException("Unknown Priority for value " + value);
    return all[value];
  }
}
