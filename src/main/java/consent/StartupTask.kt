/*
 * Declares one abstract run method for subclasses to implement.
 */
package consent

abstract class StartupTask {

    abstract fun run()

}
