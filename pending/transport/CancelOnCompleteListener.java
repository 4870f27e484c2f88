/*
 * On completion, cancels the stored future without interrupting it, then submits a fresh request
 * from the connection and forwards its outcome to the callback. The future may be null, which
 * skips the cancel.
 */
package transport;

import java.util.concurrent.Future;

public final class CancelOnCompleteListener implements pipeline.CompletionListener {
    public final TlsHandler owner;
    public final async.TaskFuture future;
    public final pipeline.Connection request;
    public final pipeline.Completion callback;

    public CancelOnCompleteListener(TlsHandler owner, async.DelayedFuture future1, pipeline.Connection request, pipeline.Completion callback) {
        this.owner = owner;
        this.future = future1;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onResult(async.TaskFuture result) {
        Future pending = this.future;
        if (pending != null) {
            pending.cancel(false);
        }
        // Has no effect besides throwing NullPointerException when owner is null.
        this.owner.getClass();
        pipeline.Invoker invoker = this.request;
        async.ResultForwarder.forward(false, invoker.submit(invoker.newRequest()), this.callback);
    }
}
