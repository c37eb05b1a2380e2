package androidx.lifecycle;

/** Stand-in for Lifecycle.State (obfuscated name kept). */
public enum m_2 { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }
