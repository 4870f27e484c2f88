/*
 * Builds a CS2 variant of TeamProvider: its log arrives through an HTTP log listener, chat is
 * routed by CssChatRouter over that listener, and addon management offers the two CssAddonType
 * modes. Modes it does not recognise fall back to TeamProvider's handling, which throws for
 * unknown ones.
 */
package app.rcon

import addons.BaseAddonComponent
import addons.MetamodAddon2
import addons.PluginAddonComponent
import app.addon.ChatMessageCommand
import app.addon.TeamInfo
import app.chatlog.ChatRouter
import app.chatlog.CssChatMode
import app.loglistener.HttpLogAddressCommand
import app.loglistener.LogListener
import app.server3.AddonInfo
import gscp.server.moderation.StringFilter
import ru.renrilin.gscp.R

/**
 * Counter-Strike 2 server: Source RCON and A2S, with Metamod:Source and CounterStrikeSharp as the
 * addons that can be managed (game.rules.CssGameRules). It posts its log over HTTP
 * ("logaddress_add_http").
 */
class RconClient : TeamProvider() {

    /**
     * Lazy, so the rcon wrapper is read on first use; the same instance is returned by
     * getResources and fed to the chat router, so chat sees exactly the lines this listener
     * receives.
     */
    private val httpLogListener by lazy { HttpLogAddressCommand(getRconWrapper()) }

    override fun getResources(): LogListener = httpLogListener

    override fun createLogSource(): ChatRouter<out Enum<*>> = CssChatRouter(getRconWrapper(), httpLogListener, teams)

    override fun values(): Array<Enum<*>> = arrayOf(*CssAddonType.values())

    @Suppress("UNCHECKED_CAST")
    override fun getModeTypes(mode: Enum<*>): BaseAddonComponent<Enum<*>, Enum<*>> = when (mode) {
        CssAddonType.MM -> MetamodAddon2(getRconWrapper()) as BaseAddonComponent<Enum<*>, Enum<*>>
        CssAddonType.CSS -> PluginAddonComponent(getRconWrapper()) as BaseAddonComponent<Enum<*>, Enum<*>>
        else -> super.getModeTypes(mode)
    }

    override fun getModeRules(mode: Enum<*>): AddonInfo = when (mode) {
        // Reuses the parent's Metamod:Source name and logo by passing SupportedMode.MM.
        CssAddonType.MM -> super.getModeRules(SupportedMode.MM)
        CssAddonType.CSS -> AddonInfo(R.string.addons_name_css, R.string.addons_logo_css)
        else -> super.getModeRules(mode)
    }

    /**
     * CS2 chat: read from the server log like Source's, sent with the engine's say (the CssChatMode
     * types that game.rules.CssGameRules checks).
     */
    class CssChatRouter(
        private val rconClient: StringFilter,
        logListener: LogListener,
        players: List<TeamInfo>
    ) : ChatRouter<CssChatMode>(players) {

        init {
            // Registers the router with the listener so every received log event reaches it.
            logListener.listeners.add(this)
        }

        override fun getMessageTypes(): List<ChatMessageCommand<CssChatMode>> = listOf(
            ChatMessageCommand(
                CssChatMode.ENGINE,
                R.string.chat_message_command_tag_source_engine, R.string.chat_message_command_name_source_engine
            )
        )

        override fun rejectMessageType(message: ChatMessageCommand<CssChatMode>, text: String) {
            // Carriage returns, newlines and semicolons become spaces so the text stays a single
            // say command, e.g. "hi;quit" is sent as "say hi quit"; other types go to super.
            if (message.key == CssChatMode.ENGINE) rconClient.filter("say ${text.replace(Regex("[\\r\\n;]"), " ")}")
            else super.rejectMessageType(message, text)
        }
    }
}
