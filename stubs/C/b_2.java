package C;

/** Stand-in for the obfuscated listenable-future type that the camera-ready task reads. */
public interface b_2 extends listenable.FutureValue {
}
