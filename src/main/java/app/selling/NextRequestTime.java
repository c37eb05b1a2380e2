package app.selling;

import java.util.concurrent.atomic.AtomicLong;

/** Holds the time in ms before which no further send is tried; a failed send moves it on. */
public final class NextRequestTime {
  public final AtomicLong nextRequestMs = new AtomicLong();
}
