package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/** Stand-in for the transport runtime's job scheduler chosen by kind. */
public final class JobInfoScheduler {
  public final int kind;

  public JobInfoScheduler(int kind) {
    this.kind = kind;
  }
}
