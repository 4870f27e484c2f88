/*
 * Sends one stored command string to the console's command source each time run is called.
 */
package app.di

class SendConsoleCommandJob(console: Console, commandString: String) {
    private val console: Console
    private val commandString: String

    fun run() = console.commandSource.send(commandString)

    init {
        this.commandString = commandString
        this.console = console
    }
}
