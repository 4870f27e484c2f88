/*
 * Player error subtype that requires an explicit message, without a default.
 */
package ru.renrilin.gscp.mvvm.model.player.exceptions

class MissingInfoPlayerException(message: String) : PlayerException(message)
