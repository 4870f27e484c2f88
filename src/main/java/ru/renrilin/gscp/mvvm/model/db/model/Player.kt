package ru.renrilin.gscp.mvvm.model.db.model

/** The player the player screen receives. */
typealias Player = app.server5.Player
