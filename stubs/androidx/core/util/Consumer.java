package androidx.core.util;

/** Stand-in for androidx Consumer: here it receives each analysed frame. */
public interface Consumer {
  void accept(Object frame);
}
