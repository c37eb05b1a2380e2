package G0;

/** Stand-in for datatransport's Priority. */
public enum c { DEFAULT, VERY_LOW, HIGHEST }
