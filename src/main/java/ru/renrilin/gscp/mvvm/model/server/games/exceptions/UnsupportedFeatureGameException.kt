/*
 * The message is "GameFeature - " plus the feature's name, or empty when no feature is given.
 */
package ru.renrilin.gscp.mvvm.model.server.games.exceptions

import app.server2.Feature

class UnsupportedFeatureGameException(feature: Feature? = null) : GameException(feature?.let { "GameFeature - ${it.name}" } ?: "")
