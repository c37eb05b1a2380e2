package app.selling;

import java.util.LinkedHashMap;

/** The multimap's key to value-list map, in insertion order. */
public final class BackingMap extends LinkedHashMap {
}
