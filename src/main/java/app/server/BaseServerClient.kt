/*
 * Binds one Server to a game protocol and, optionally, a hosting-panel protocol, and answers which
 * remote commands each side can run. attachServer must be called before anything else. It sets
 * server, looks up the configured game and hosting entries, and builds their implementations by
 * reflection. A name with no matching entry leaves that binding null. The feature checks then ask
 * each binding's features manager, always passing the shared server.
 */
package app.server

import game.rules.BaseGameRules
import app.hosting.HostingSessionBase
import app.hosting2.HostFeatureChecker
import app.server2.GameEngine
import app.server2.HostingPanel
import app.server2.RemoteCommand
import app.server2.ServerRole
import app.rcon.GameImpl
import app.server5.Server
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedFeatureServerException

abstract class BaseServerClient {
    lateinit var server: Server

    var gameBinding: GameEngine.Instance? = null
    var hostingBinding: HostingPanel.Instance? = null

    /**
     * Returns true if either side supports the command. The game side is asked with the api form
     * and the hosting side with the action code. A missing form or a null binding skips that side.
     */
    fun isFeatureSupported(feature: RemoteCommand): Boolean {
        feature.api?.let { command ->
            if (gameBinding?.featuresManager?.supportsFeature(command, server) == true) return true
        }
        feature.actionCode?.let { command ->
            if (hostingBinding?.featuresManager?.supports(command, server) == true) return true
        }

        return false
    }

    /**
     * Unlike isFeatureSupported, this checks only the chosen side. It throws when the command has
     * no form for that side. It returns false when that side is unbound or does not support the
     * command.
     */
    fun isFeatureAvailable(feature: RemoteCommand, provider: ServerRole): Boolean {
        when (provider) {
            ServerRole.GAME -> {
                val command = feature.api ?: throw UnsupportedFeatureServerException(feature)
                gameBinding ?: return false
                if (gameBinding?.featuresManager?.supportsFeature(command, server) != true) return false
            }
            ServerRole.HOSTING -> {
                val command = feature.actionCode ?: throw UnsupportedFeatureServerException(feature)
                hostingBinding ?: return false
                if (hostingBinding?.featuresManager?.supports(command, server) != true) return false
            }
        }

        return true
    }

    fun attachServer(server: Server) {
        // Must be set first: the lookups below read its config, and the feature checks read it.
        this.server = server

        // The protocol and feature classes are instantiated reflectively from the matched entry
        val gameType = server.cfg.game
        val gameName = GameEngine.findByName(gameType)
        gameBinding = gameName?.let { game ->
            val impl = game.protocolClass.java.newInstance() as GameImpl
            val ext = game.featureClass.java.getDeclaredConstructor(GameImpl::class.java).newInstance(impl) as BaseGameRules
            GameEngine.Instance(impl, ext, server)
        }

        val hostingType = server.cfg.hosting
        val hostingName = HostingPanel.findByName(hostingType)
        hostingBinding = hostingName?.let { hosting ->
            val impl = hosting.protocolClass.java.newInstance() as HostingSessionBase<out Any>
            val ext = hosting.extensionClass.java.getDeclaredConstructor(HostingSessionBase::class.java).newInstance(impl) as HostFeatureChecker
            HostingPanel.Instance(impl, ext, server)
        }

        // Hands the game protocol to the hosting protocol as its name resolver. This is null when
        // no game is bound.
        hostingBinding?.impl?.nameResolver = (gameBinding?.impl)
    }
}
