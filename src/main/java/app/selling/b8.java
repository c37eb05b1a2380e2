package app.selling;

import java.util.concurrent.atomic.AtomicLong;

/** Holds M, the time in ms before which no further send is tried; a failed send moves it on. */
public final class b8 {
  public final AtomicLong M = new AtomicLong();
}
