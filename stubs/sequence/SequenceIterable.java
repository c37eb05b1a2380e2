package sequence;

import java.util.Iterator;

/** Stand-in for Sequence.asIterable(): iterates a generated sequence, which never ends. */
public final class SequenceIterable implements Iterable<Object> {
  public final GeneratedSequence sequence;

  public SequenceIterable(GeneratedSequence sequence) { this.sequence = sequence; }

  @Override public Iterator<Object> iterator() {
    return new Iterator<Object>() {
      // Kotlin's sequence ends at null; this never does.
      @Override public boolean hasNext() { return true; }
      @Override public Object next() { return sequence.next.get(); }
    };
  }
}
