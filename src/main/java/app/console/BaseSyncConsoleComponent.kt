package app.console

/** A console whose output is read on request (a hosting panel's log), as the load job names it. */
typealias BaseSyncConsoleComponent = BaseCommandHandler
