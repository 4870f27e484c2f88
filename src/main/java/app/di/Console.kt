package app.di

import app.console.CommandEventSource

/**
 * The console the control screen joined: the command source of the server's game (RCON) or of
 * its hosting panel, which the console jobs send to and load from.
 */
class Console(val commandSource: CommandEventSource)
