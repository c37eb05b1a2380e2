/*
 * Binds a completer to an input future and, if the input is not done yet, schedules a
 * TimeoutRunnable to run after timeoutMillis. When the input completes, ActionRunnable code 0
 * cancels that scheduled task, interrupting it if it is running.
 */
package app.async;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TimeoutFutureFunction implements futures.FutureResolver {
    public final listenable.FutureValue inputFuture;
    public final executor.TaskScheduler scheduler;
    public final long timeoutMillis;

    public TimeoutFutureFunction(listenable.FutureValue future, executor.TaskScheduler scheduled, long timeoutMillis) {
        this.inputFuture = future;
        this.scheduler = scheduled;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object apply(futures.FutureCompleter settable) {
        listenable.FutureValue future = this.inputFuture;
        FutureUtils.bindCancellation(future, settable);
        // An input that is already done schedules no timer and adds no listener.
        if (!future.isDone()) {
            TimeoutRunnable timeout = new TimeoutRunnable(settable, future, this.timeoutMillis);
            long delay = this.timeoutMillis;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            ScheduledFuture scheduled = this.scheduler.schedule(timeout, delay, unit);
            // For example, with a 5000 ms timeout an input that finishes after 1 s cancels the
            // pending timer; if the timer has already run, the cancel has no effect.
            future.addListener(new ActionRunnable(0, scheduled), executors.ExecutorProvider.inline());
        }
        return "TimeoutFuture[" + future + "]";
    }
}
