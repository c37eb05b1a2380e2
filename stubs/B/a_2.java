package B;

/** Stand-in for a component key (obfuscated name kept): equal names are the same key. */
public record a_2(String name) {}
