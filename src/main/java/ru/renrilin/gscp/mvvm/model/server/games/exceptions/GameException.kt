/*
 * Base type for game-side errors: a plain Exception whose message may be omitted.
 */
package ru.renrilin.gscp.mvvm.model.server.games.exceptions

open class GameException(message: String = "") : Exception(message)
