/*
 * Completes a completer from an input future in one of two ways and returns a label describing it.
 * Mode 0 sets null once the input finishes, whatever its outcome; any other mode links the input
 * to the completer through FutureUtils.linkFuture with false as its first argument.
 */
package app.async;

public final class FutureTransformFunction implements futures.FutureResolver {
    public final int mode;
    public final listenable.FutureValue inputFuture;

    public FutureTransformFunction(listenable.FutureValue future, int mode) {
        this.mode = mode;
        this.inputFuture = future;
    }

    @Override
    public final Object apply(futures.FutureCompleter settable) {
        switch (this.mode) {
            case 0:
                // ActionRunnable code 1 sets null on the completer; the listener fires on
                // completion whether the input succeeded or failed, so the value is always null.
                ActionRunnable action = new ActionRunnable(1, settable);
                executor.InlineExecutor executor = executors.ExecutorProvider.inline();
                listenable.FutureValue future = this.inputFuture;
                future.addListener(action, executor);
                return "transformVoidFuture [" + future + "]";
            default:
                executor.InlineExecutor listenerExecutor = executors.ExecutorProvider.inline();
                listenable.FutureValue sourceFuture = this.inputFuture;
                FutureUtils.linkFuture(false, sourceFuture, settable, listenerExecutor);
                return "nonCancellationPropagating[" + sourceFuture + "]";
        }
    }
}
