package S0;

import G0.c;

/** Stand-in for datatransport's PriorityMapping: a priority and its stored int. */
public final class a_2 {
  public static int a(c priority) {
    return priority.ordinal();
  }

  public static c b(int value) {
    c[] all = c.values();
    if (value < 0 || value >= all.length) throw new IllegalArgumentException("Unknown Priority for value " + value);
    return all[value];
  }
}
