package G0;

/** Stand-in for datatransport's Encoding: a payload encoding named by a string. */
public record b_2(String name) {}
