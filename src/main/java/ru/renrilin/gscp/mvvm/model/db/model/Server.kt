package ru.renrilin.gscp.mvvm.model.db.model

/** The stored server (Room entity) the player screen receives. */
typealias Server = app.server5.Server
