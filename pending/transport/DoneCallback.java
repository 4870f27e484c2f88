/*
 * A listener that calls callback.complete() once the future reports, ignoring the future it
 * receives.
 */
package transport;

public final class DoneCallback implements async.FutureListener {
    public final pipeline.Completion callback;

    public DoneCallback(pipeline.Completion completion) {
        this.callback = completion;
    }

    @Override
    public final void onResult(async.TaskFuture future) {
        this.callback.complete();
    }
}
