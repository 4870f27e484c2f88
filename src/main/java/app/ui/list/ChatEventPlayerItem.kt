/*
 * A row that shows a player chat event as text and always uses the one player event layout. The
 * text model is built from the application context and the event on first read.
 */
package app.ui.list

import android.app.Application
import app.chatlog.ChatRouter
import app.player.PlayerEventTextViewModel
import app.player.PlayerEventViewModel
import androidx.databinding.ViewDataBinding
import ru.renrilin.gscp.R

class ChatEventPlayerItem(context: Application, event: ChatRouter.ChatEvent.PlayerEvent) : ChatEventBaseItem<ViewDataBinding, PlayerEventViewModel>() {

    override val itemId: Int = R.id.chat_event_player_item
    override val layoutRes: Int = R.layout.item_chat_event_player
    override val data by lazy { PlayerEventTextViewModel(context, event) }
}
