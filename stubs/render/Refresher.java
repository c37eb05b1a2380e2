package render;

/** Stand-in for a renderer that redraws its output on request. */
public interface Refresher {
  void refresh();
}
