package app.server2

/** The game capabilities the supported games list shows, under the name its view model reads. */
typealias ServerIndicator = GameIndicator
