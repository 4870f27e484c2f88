/*
 * The message is "ServerFeature - " plus the command name, or empty when no command is given.
 */
package ru.renrilin.gscp.mvvm.model.server.exceptions

import app.server2.RemoteCommand

class UnsupportedFeatureServerException(command: RemoteCommand? = null) : ServerException(command?.let { "ServerFeature - " + command.name}.orEmpty())
