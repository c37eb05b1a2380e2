package androidx.activity;

/** Stand-in for androidx Cancellable: the handle that removes a registered back callback. */
public interface Cancellable {
}
