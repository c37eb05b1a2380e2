package sequence;

import java.util.function.Supplier;

/** Stand-in for Kotlin's generateSequence { ... }: an endless sequence of supplied values. */
public final class GeneratedSequence {
  public final Supplier<?> next;

  public GeneratedSequence(Supplier<?> next) { this.next = next; }
}
