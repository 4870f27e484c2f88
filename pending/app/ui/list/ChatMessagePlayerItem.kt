/*
 * Shows a player's chat message as a card row and picks the right-hand or left-hand layout and id
 * by the team's side. A bind with payloads can report the card to the tracker in the model's
 * cache, and it does so once.
 */
package app.ui.list

import app.addon.TeamInfo
import app.chatlog.ChatRouter
import app.player.PlayerCardViewModel
import app.player.PlayerEventViewModel
import bindings.ViewBindingBase
import events.TrackerEvent
import features.TrackerFeature
import ru.renrilin.gscp.R

class ChatMessagePlayerItem(event: ChatRouter.ChatEvent.PlayerMessageEvent) : ChatEventBaseItem<ViewBindingBase, PlayerEventViewModel>() {

    /**
     * A null team, or any side other than RIGHT, falls to the left variant. layoutRes uses the
     * same test, so the id and the layout always match.
     */
    override val itemId: Int = if (event.team?.side == TeamInfo.TeamSide.RIGHT) R.id.chat_message_player_right_item else R.id.chat_message_player_left_item
    override val layoutRes: Int = if (event.team?.side == TeamInfo.TeamSide.RIGHT) R.layout.item_chat_message_player_right else R.layout.item_chat_message_player_left
    override val data by lazy { PlayerCardViewModel(event) }

    override fun bindPayloads(binding: ViewBindingBase, payloads: List<Any>) {
        super.bindPayloads(binding, payloads)
        val model = data
        // Hands the model to the tracker only once, and only if it supports STEAM_INFO
        if (model.isHuman && !model.selected) {
            with (model.cache) {
                if (value.hasFeature(TrackerFeature.STEAM_INFO)) {
                    // This is set before track, so a later bind of the same model sees selected
                    // and skips the block.
                    model.selected = true
                    value.track(TrackerEvent.PLAYER_CARD, model)
                }
            }
        }
    }
}
