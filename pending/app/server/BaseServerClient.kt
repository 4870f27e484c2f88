package app.server

import app.gamefeatures.GameExtension
import app.hosting.HostingSessionBase
import app.hosting2.HostFeatureChecker
import app.server2.GameEngine
import app.server2.HostingPanel
import app.server2.RemoteCommand
import app.server2.ServerRole
import app.rcon.GameImpl
import app.server5.Server
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedFeatureServerException

/**
 * Holds one server plus the game and hosting bindings built for it; either binding stays null when
 * its config entry matches nothing.
 */
abstract class BaseServerClient {
    lateinit var srv: Server

    var gameBinding: GameEngine.EngineInstance? = null
    var hostingBinding: HostingPanel.HostingPanelInstance? = null

    /**
     * True if either side supports the command, game side first. A side is skipped when the
     * feature has no command for it or its binding is null.
     */
    fun isFeatureSupported(feature: RemoteCommand): Boolean {
        feature.clientCommand?.let { command ->
            if (gameBinding?.featuresManager?.supportsFeature(command, srv) == true) return true
        }
        feature.serverCommand?.let { command ->
            if (hostingBinding?.featuresManager?.supports(command, srv) == true) return true
        }

        return false
    }

    /**
     * Asks only the given side. Throws when the feature defines no command for that side, but
     * returns false when that side is unbound.
     */
    fun isFeatureAvailable(feature: RemoteCommand, provider: ServerRole): Boolean {
        when (provider) {
            ServerRole.GAME -> {
                val command = feature.clientCommand ?: throw UnsupportedFeatureServerException(feature)
                gameBinding ?: return false
                if (gameBinding?.featuresManager?.supportsFeature(command, srv) != true) return false
            }
            ServerRole.HOSTING -> {
                val command = feature.serverCommand ?: throw UnsupportedFeatureServerException(feature)
                hostingBinding ?: return false
                if (hostingBinding?.featuresManager?.supports(command, srv) != true) return false
            }
        }

        return true
    }

    fun attachServer(server: Server) {
        // Must be set first: the lookups below read its config, and the feature checks read srv.
        this.srv = server

        // The protocol and feature classes are instantiated reflectively from the matched entry
        val gameType = srv.getConfig().containerId
        // No match leaves gameBinding null, so game features then report unsupported.
        val gameName = GameEngine.lookup.findByName(gameType)
        gameBinding = gameName?.let { game ->
            val server = srv
            val impl = game.protocolClass.java.newInstance() as GameImpl
            val ext = game.featureClass.java.getDeclaredConstructor(GameImpl::class.java).newInstance(impl) as GameExtension
            GameEngine.EngineInstance(impl, ext, server)
        }

        val hostingType = srv.getConfig().containerName
        val hostingName = HostingPanel.lookup.findByName(hostingType)
        hostingBinding = hostingName?.let { hosting ->
            val server = srv
            val impl = hosting.protocolClass.java.newInstance() as HostingSessionBase
            val ext = hosting.extensionClass.java.getDeclaredConstructor(HostingSessionBase::class.java).newInstance(impl) as HostFeatureChecker
            HostingPanel.HostingPanelInstance(impl, ext, server)
        }

        // Links the hosting impl to the game impl; this is null when no game entry matched.
        hostingBinding?.impl?.nameResolver = (gameBinding?.impl)
    }
}
