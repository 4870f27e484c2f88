/*
 * Gives access to the ViewRevealManager an object exposes.
 */
package reveal;

public interface RevealManagerHolder {
    ViewRevealManager getViewRevealManager();
}
