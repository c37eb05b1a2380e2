package camimpl;

/** Stand-in for CameraX's Config.Option: a config key named by id. */
public record ConfigOption(String id) {}
