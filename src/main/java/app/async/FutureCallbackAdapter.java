/*
 * Feeds a callback's outcome into a FutureCompleter, with mode choosing how. Mode 0 passes the
 * value or the error straight through. Any other mode expects a List: success completes with a new
 * ArrayList copy, and failure completes with an empty list unless the error is a TimeoutException,
 * which is passed on as the failure.
 */
package app.async;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;

public final class FutureCallbackAdapter implements ResultCallback {
    public final int mode;
    public final futures.FutureCompleter completer;

    public FutureCallbackAdapter(futures.FutureCompleter settable, int mode) {
        this.mode = mode;
        this.completer = settable;
    }

    @Override
    public final void onFailure(Throwable error) {
        switch (this.mode) {
            case 0:
                this.completer.setException(error);
                return;
            default:
                // For example, in mode 1 an IOException completes the future successfully with an
                // empty list, while a TimeoutException fails it.
                if (error instanceof TimeoutException) {
                    this.completer.setException(error);
                    return;
                } else {
                    this.completer.set(Collections.EMPTY_LIST);
                    return;
                }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                futures.FutureCompleter settable = this.completer;
                try {
                    settable.set(obj);
                    return;
                } catch (Throwable th) {
                    settable.setException(th);
                    return;
                }
            default:
                List list = (List) obj;
                // getClass() on a null list throws NullPointerException, so a null result fails
                // here before any copy is made.
                list.getClass();
                ArrayList arrayList = new ArrayList(list);
                this.completer.set(arrayList);
                return;
        }
    }
}
