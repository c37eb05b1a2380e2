package func;

/** Stand-in for CameraX's Function: maps one value to another. */
public interface Mapper {
  Object map(Object value);
}
