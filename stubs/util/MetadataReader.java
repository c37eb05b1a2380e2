package util;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

/** Stand-in for emoji2's MetadataListReader: finds the emoji metadata in an OpenType font's meta table. */
public final class MetadataReader {
  private static final int META = 0x6d657461, EMJI = 0x456d6a69, EMJI_OLD = 0x656d6a69;

  private MetadataReader() {}

  /** The bytes of the font's Emji metadata entry; IOException when the font has none. */
  public static ByteBuffer read(MappedByteBuffer font) throws IOException {
    ByteBuffer buffer = font.duplicate();
    int tables = buffer.getShort(4) & 0xffff;
    for (int i = 0; i < tables; i++) {
      int record = 12 + 16 * i;
      if (buffer.getInt(record) != META) {
        continue;
      }
      int meta = buffer.getInt(record + 8);
      int maps = buffer.getInt(meta + 12);
      for (int j = 0; j < maps; j++) {
        int map = meta + 16 + 12 * j;
        int tag = buffer.getInt(map);
        if (tag == EMJI || tag == EMJI_OLD) {
          return buffer.position(meta + buffer.getInt(map + 4)).slice().limit(buffer.getInt(map + 8));
        }
      }
    }
    throw new IOException("Cannot read metadata.");
  }
}
