package H;

/** Stand-in for the obfuscated consumer that receives each analysed frame. */
public interface o_2 {
  void c(Object frame);
}
