package androidx.fragment.app;

/** Stand-in for androidx FragmentManager, whose back callback BackCallbackHolder also models. */
public final class FragmentManager {
}
