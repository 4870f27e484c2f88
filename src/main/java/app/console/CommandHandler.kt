package app.console

/**
 * A live console over a connection: connect() holds it open on the calling thread until
 * disconnect(). Its output arrives as the server sends it, so there is nothing to load.
 */
abstract class CommandHandler : BaseAsyncConsoleComponent() {

    abstract fun connect()

    abstract fun disconnect()

    /** The connection failed or the server dropped it: the console is stopped and can be started again. */
    fun reset() {
        disconnect()
        state = State.STOPPED
    }

    override fun onStarted() = connect()

    override fun stop() = reset()

    override val isCached: Boolean
        get() = false
}
