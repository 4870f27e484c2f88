/*
 * A GameException for an unsupported mode; the message is optional.
 */
package ru.renrilin.gscp.mvvm.model.server.games.exceptions

class UnsupportedModeGameException(message: String = "") : GameException(message)
