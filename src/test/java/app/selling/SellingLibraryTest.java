/*
 * Covers a multimap's map view, Parcelable round trips, a list builder, a registrar, an item
 * unwrapper, a stats snapshot and surrounding text in EditorInfo. readBack writes a record to a
 * Parcel, rewinds it and reads it with the matching creator. It then checks that the read consumed
 * exactly as many bytes as were written, so a field that is written but not read, or read but not
 * written, fails the round trip.
 */
package app.selling;

import static org.junit.Assert.*;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.inputmethod.EditorInfo;
import app.actions.ActionAdapter;
import app.actions.ActionHolder;
import app.actions.ActionRecord;
import app.collections.EmptyList;
import app.items.ActionItem;
import app.items.ActionWrapper;
import app.registry.ClassRegistry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SellingLibraryTest {
  /**
   * Values come back as the live collection: a list held in the backing map is wrapped as
   * RandomAccessWrappedList, while the LinkedList placed directly is not. Removing a key through
   * the view returns the old values and empties the collection the caller still holds. Adding to
   * that stale list, or through its iterator, puts the key back.
   */
  @Test
  public void asMapViewWorksOnItsMultimap() {
    MultimapBase m = new MultimapBase();
    m.put("a", 1);
    m.put("a", 2);
    m.put("b", 3);
    m.backingMap.put("l", new LinkedList(Arrays.asList(4)));
    AsMapView map = m.asMap();
    List a = (List) map.get("a");
    assertTrue(a instanceof RandomAccessWrappedList);
    assertEquals(Arrays.asList(1, 2), a);
    assertFalse(map.get("l") instanceof RandomAccessWrappedList);
    assertEquals(Arrays.asList(4), map.get("l"));
    assertNull(map.get("x"));
    assertTrue(map.containsKey("b"));
    assertFalse(map.containsKey("x"));

    assertEquals(Arrays.asList(1, 2), map.remove("a"));
    assertTrue(a.isEmpty());
    assertFalse(map.containsKey("a"));
    assertNull(map.remove("a"));
    a.listIterator().add(5);
    assertEquals(Arrays.asList(5), map.get("a"));
    m.put("milk", 1);
    m.put("milk", 2);
    List milk = (List) map.get("milk");
    assertTrue(map.keySet().remove("milk"));
    assertTrue(milk.isEmpty());
    milk.add(3);
    assertEquals(Arrays.asList(3), map.get("milk"));
    Iterator keys = map.keySet().iterator();
    while (!"milk".equals(keys.next())) { }
    keys.remove();
    assertTrue(milk.isEmpty());
    assertFalse(map.containsKey("milk"));

    // An AsMapView over a separate part map clears only that part and empties the values under b.
    // Clearing the full view then empties everything, including the stale list a.
    List b = (List) m.backingMap.get("b");
    BackingMap part = new BackingMap();
    part.put("b", b);
    new AsMapView(m, part).clear();
    assertTrue(part.isEmpty() && b.isEmpty());
    map.clear();
    assertEquals(0, map.size());
    assertTrue(a.isEmpty());
  }

  private static <T> T readBack(Parcelable record, Parcelable.Creator<T> creator) {
    Parcel parcel = Parcel.obtain();
    record.writeToParcel(parcel, 0);
    int size = parcel.dataPosition();
    parcel.setDataPosition(0);
    T read = creator.createFromParcel(parcel);
    assertEquals(size, parcel.dataPosition());
    parcel.recycle();
    return read;
  }

  /**
   * Doubles, strings and null fields survive the trip. In SellingSettings, null array entries, the
   * null token and the empty options array come back in place with their lengths.
   */
  @Test
  public void parcelRecordsReadBack() {
    CoordinatePair p = readBack(new CoordinatePair(-6.2, 106.8), CoordinatePair.CREATOR);
    assertEquals(-6.2, p.latitude, 0);
    assertEquals(106.8, p.longitude, 0);
    ConnectionInfo c = readBack(new ConnectionInfo(3, "https://toko", "tok", null), ConnectionInfo.CREATOR);
    assertEquals(3, c.version);
    assertEquals("https://toko", c.origin);
    assertEquals("tok", c.token);
    assertNull(c.app);

    SellingSettings s = readBack(new SellingSettings(new SellingPart(), "o", null,
        new PrinterConfig[] {new PrinterConfig(), null}, new ConnectionInfo[] {new ConnectionInfo(1, "a", "b", "c")},
        new String[] {"x", null}, new TagConfig[0]), SellingSettings.CREATOR);
    assertNotNull(s.settings);
    assertEquals("o", s.origin);
    assertNull(s.token);
    assertEquals(2, s.printers.length);
    assertNotNull(s.printers[0]);
    assertNull(s.printers[1]);
    ConnectionInfo d = s.devices[0];
    assertEquals(1, s.devices.length);
    assertEquals(Arrays.asList(1, "a", "b", "c"), Arrays.asList(d.version, d.origin, d.token, d.app));
    assertArrayEquals(new String[] {"x", null}, s.tags);
    assertEquals(0, s.options.length);
  }

  /**
   * listOf wraps the given array without copying, so writes show through in both directions. No
   * arguments gives the shared EmptyList, and a null array throws NullPointerException.
   */
  @Test
  public void listOfWritesThroughOrIsEmpty() {
    Object[] items = {"a", "b"};
    List list = ListBuilderKt.listOf(items);
    items[0] = "z";
    list.set(1, "y");
    assertEquals(Arrays.asList("z", "y"), list);
    assertEquals("y", items[1]);
    assertSame(EmptyList.INSTANCE, ListBuilderKt.listOf());
    assertThrows(NullPointerException.class, () -> ListBuilderKt.listOf((Object[]) null));
  }

  /**
   * Accepting "t" throws, yet the registry holds an entry for ThrowingTarget whose value is a
   * ThrowingCause.
   */
  @Test
  public void registrarRegistersAndAlwaysThrows() {
    assertThrows(RuntimeException.class, () -> ClassRegistrarA.INSTANCE.accept("t", null));
    assertTrue(ClassRegistry.lookup(ThrowingTarget.class).stream().anyMatch(b -> b.value() instanceof ThrowingCause));
  }

  /**
   * A holder that is also a wrapper throws NullPointerException. A plain ActionHolder adds its
   * string, and the plain item is wrapped in an ActionAdapter that keeps the original.
   */
  @Test
  public void itemUnwrapperBranches() {
    class Both extends ActionHolder implements ActionWrapper {
      Both() {
        super("w");
      }
    }
    ArrayList out = new ArrayList();
    assertThrows(NullPointerException.class, () -> ItemUnwrapper.unwrapInto(new Both(), out));
    ItemUnwrapper.unwrapInto(new ActionHolder("act"), out);
    ActionItem plain = new ActionItem() {};
    ItemUnwrapper.unwrapInto(plain, out);
    assertEquals(2, out.size());
    assertEquals("act", out.get(0));
    assertSame(plain, ((ActionAdapter) out.get(1)).item);
  }

  /**
   * Each record field is cast to Long, so null stays null, but an int in the sixth slot throws
   * ClassCastException.
   */
  @Test
  public void statsSnapshotCastsToLong() {
    StatsSnapshot s = new StatsSnapshot(new ActionRecord(1L, null, 3L, 4L, 5L, 6L));
    assertEquals(Long.valueOf(1), s.first);
    assertNull(s.second);
    assertEquals(Long.valueOf(6), s.sixth);
    assertThrows(ClassCastException.class, () -> new StatsSnapshot(new ActionRecord(1L, 2L, 3L, 4L, 5L, 6)));
  }

  /**
   * The stored text keeps "abc" after the builder is appended to, and head and end go under their
   * own keys. With null text, no text is found under the key, but the end of 3 is still written.
   */
  @Test
  public void surroundingTextPutsTheThreeKeys() {
    String k = "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_";
    EditorInfo info = new EditorInfo();
    StringBuilder text = new StringBuilder("abc");
    EditorSurroundingText.putSurroundingText(info, text, 1, 2);
    text.append("d");
    assertEquals("abc", info.extras.getCharSequence(k + "SURROUNDING_TEXT").toString());
    assertEquals(1, info.extras.getInt(k + "SELECTION_HEAD"));
    assertEquals(2, info.extras.getInt(k + "SELECTION_END"));
    EditorSurroundingText.putSurroundingText(info, null, 0, 3);
    assertNull(info.extras.getCharSequence(k + "SURROUNDING_TEXT"));
    assertEquals(3, info.extras.getInt(k + "SELECTION_END"));
  }
}
