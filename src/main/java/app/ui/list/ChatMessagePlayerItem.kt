package app.ui.list

import androidx.databinding.ViewDataBinding
import app.addon.TeamInfo
import app.chatlog.ChatRouter
import app.player.PlayerCardViewModel
import ru.renrilin.gscp.R

/**
 * A player's chat message as a card, on the left or the right by the side of the player's team;
 * the card's model looks up the player's Steam avatar itself.
 */
class ChatMessagePlayerItem(event: ChatRouter.ChatEvent.PlayerMessage) : ChatEventBaseItem<ViewDataBinding, PlayerCardViewModel>() {

    private val right = event.team?.side == TeamInfo.TeamSide.RIGHT

    override val itemId: Int = if (right) R.id.chat_message_player_right_item else R.id.chat_message_player_left_item
    override val layoutRes: Int = if (right) R.layout.item_chat_message_player_right else R.layout.item_chat_message_player_left
    override val data by lazy { PlayerCardViewModel(event) }
}
