/*
 * Holds a connection and a payload so that running it later calls process on that payload.
 */
package transport;

public final class ResumeRunner implements Runnable {
    public final pipeline.Connection owner;
    public final model.Payload target;

    public ResumeRunner(pipeline.Connection connection, model.Payload payload) {
        this.owner = connection;
        this.target = payload;
    }

    @Override
    public final void run() {
        this.owner.process(this.target);
    }
}
