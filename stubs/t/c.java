package t;

/** Stand-in for the transport backend type (obfuscated name kept). */
public interface c {}
