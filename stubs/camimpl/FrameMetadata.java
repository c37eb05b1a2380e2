package camimpl;

import java.util.Map;

/** Stand-in for CameraX's TagBundle: the tags a frame carries. */
public record FrameMetadata(Map<String, Object> tags) {}
