/*
 * A GameException for an unknown command; unlike its siblings, it needs a message.
 */
package ru.renrilin.gscp.mvvm.model.server.games.exceptions

class UnknownCommandGameException(message: String) : GameException(message)
