package recorder;

/** Stand-in for the recorder's encoder wrapper: stops its encoder. */
public interface EncoderHolder {
  void stop();
}
