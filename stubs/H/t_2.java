package H;

/** Stand-in for the obfuscated fragment-host type whose back callback BackCallbackHolder also models. */
public final class t_2 {
}
