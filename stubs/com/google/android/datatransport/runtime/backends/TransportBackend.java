package com.google.android.datatransport.runtime.backends;

/** Stand-in for datatransport's TransportBackend. */
public interface TransportBackend {}
