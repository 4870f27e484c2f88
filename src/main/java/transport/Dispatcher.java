/*
 * A Runnable that also accepts other Runnables through post.
 */
package transport;

public interface Dispatcher extends Runnable {
    void post(Runnable runnable);
}
