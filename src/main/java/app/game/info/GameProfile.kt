package app.game.info

/**
 * Int members other than ports and appId hold resource ids, as subclasses show.
 */
sealed class GameProfile {
    abstract val title: Int
    abstract val defServerPort: Int

    abstract val defRconConsolePort: Int?
    abstract val defRconConsoleCommand: String?
    abstract val defRconConsoleFastCmds: Array<String>?

    abstract val defWebPort: Int?

    abstract val icon: Int
    abstract val backgroundHorizontal: Int
    abstract val backgroundVertical: Int
    abstract val backgroundTint: Float
    abstract val appId: Int?

    /** Game folder on the server; profiles that name none leave it null. */
    open val folder: String? get() = null

    /** The console command and quick commands read by the rules, the database and the console. */
    open val rconCommand: String? get() = defRconConsoleCommand
    open val rconFastCommands: Array<String>? get() = defRconConsoleFastCmds

    /** The icon and the title under the names the supported games list reads. */
    fun icon(): Int = icon
    fun nameRes(): Int = title
}
