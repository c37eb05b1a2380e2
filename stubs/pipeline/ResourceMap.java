package pipeline;

import java.util.LinkedHashMap;

/** Stand-in for a pipeline's map of open resources, keyed by what they serve. */
public class ResourceMap extends LinkedHashMap<Object, TrackedResource> {
}
