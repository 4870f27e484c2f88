package `in`

/** The rules a game's profile and protocol allow, under the package the games list reads. */
typealias GameRules = app.game.rules.GameRules
