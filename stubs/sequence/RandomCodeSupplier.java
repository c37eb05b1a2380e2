package sequence;

import java.util.Random;
import java.util.function.Supplier;

/** Stand-in for the registry's request-code generator: random codes from 65536 up to Integer.MAX_VALUE. */
public final class RandomCodeSupplier implements Supplier<Integer> {
  private final Random random = new Random();

  @Override public Integer get() { return random.nextInt(Integer.MAX_VALUE - 65536 + 1) + 65536; }
}
