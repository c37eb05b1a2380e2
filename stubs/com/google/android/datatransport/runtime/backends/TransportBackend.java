package com.google.android.datatransport.runtime.backends;

/** Stand-in for the transport backend type (obfuscated name kept). */
public interface TransportBackend {}
