package app.scan;

import java.util.ArrayList;
import java.util.List;

/** The listeners of a scan session, told in the order they were registered. */
public final class ListenerQueue {
  private final List<ListenerBinding> bindings = new ArrayList<>();

  public synchronized void register(ListenerBinding binding) { bindings.add(binding); }

  synchronized void dispatch() {
    for (ListenerBinding binding : bindings) binding.executor.execute(binding.listener);
    bindings.clear();
  }
}
