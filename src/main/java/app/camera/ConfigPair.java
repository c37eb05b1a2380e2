package app.camera;

import camimpl.ConfigOption;

/** Holds a primary and a secondary config. */
public final class ConfigPair {
    /**
     * Both fields start null and are public and mutable; readers must handle an unset config.
     */
    public ConfigOption primaryConfig;
    public ConfigOption secondaryConfig;
}
