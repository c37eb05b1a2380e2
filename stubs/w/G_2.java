package w;

/** Stand-in for ImageAnalysisAbstractAnalyzer: attached (c0), whether output is rotated upright (O) and the relative rotation (L). */
public final class G_2 {
  public boolean c0, O;
  public int L;
}
