package androidx.lifecycle;

/** Stand-in for androidx LifecycleOwner: anything whose lifecycle registry can be observed. */
public interface LifecycleOwner {
  LifecycleRegistry getLifecycle();
}
