/*
 * Runs each Runnable immediately on the caller's thread; the private constructor makes DIRECT the
 * single instance.
 */
package app.tasks.coroutine

import java.util.concurrent.Executor

class DirectExecutor private constructor() : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }

    companion object {
        val DIRECT: DirectExecutor = DirectExecutor()
    }
}
