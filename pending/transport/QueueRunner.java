/*
 * Lets the owner's drainQueue(null) be posted and run later as a Runnable.
 */
package transport;

public final class QueueRunner implements Runnable {
    public final TlsHandler owner;

    public QueueRunner(TlsHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void run() {
        this.owner.drainQueue(null);
    }
}
