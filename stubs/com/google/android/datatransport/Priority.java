package com.google.android.datatransport;

/** Stand-in for datatransport's Priority. */
public enum Priority { DEFAULT, VERY_LOW, HIGHEST }
