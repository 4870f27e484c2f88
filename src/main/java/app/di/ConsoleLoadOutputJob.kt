/*
 * Calls load on the console's command source, which must be a BaseSyncConsoleComponent or the cast
 * throws.
 */
package app.di

import app.console.BaseSyncConsoleComponent

class ConsoleLoadOutputJob(console: Console) {
    private val console: Console

    fun run()  {
        (console.commandSource as BaseSyncConsoleComponent).load()
    }

    init {
        this.console = console
    }
}
