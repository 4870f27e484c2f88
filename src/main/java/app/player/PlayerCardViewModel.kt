/*
 * Presents a player chat message as a card. Display fields are derived once from the event's
 * player and team, and the player display model is built once and kept. Construction registers the
 * card with PlayerTracker, resolved through Koin. Results arrive in onSuccess, which publishes the
 * avatar URL through textLiveData, while failures are ignored.
 */
package app.player

import androidx.lifecycle.MutableLiveData
import app.binding.Bindable
import app.chatlog.ChatRouter.ChatEvent.PlayerMessage
import app.server5.Player
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import ru.renrilin.gscp.R

class PlayerCardViewModel(event: PlayerMessage) : PlayerEventViewModel(event), Bindable<PlayerUpdate>, KoinComponent {

    /**
     * Built by the base implementation, so the override below returns this same instance on every
     * call.
     */
    val displayModel = super.toDisplayModel()

    val cache: Lazy<PlayerTracker> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<PlayerTracker>() }

    var selected: Boolean = false

    /**
     * Bots and TV entries count as non-human and get the bot avatar.
     */
    val isHuman: Boolean = !event.getPlayer().bot && !event.getPlayer().tv
    @JvmField
    val avatarRes: Int = if (isHuman) R.drawable.ic_avatar_player else R.drawable.ic_avatar_bot
    @JvmField
    val playerName: String = event.getPlayer().name
    @JvmField
    val textColor: Int = event.team?.color?.value ?: R.color.colorTextPrimary
    @JvmField
    val subtitle: String? = event.text
    /**
     * Team messages take the team color; all other messages use the primary text color.
     */
    @JvmField
    val highlightColor: Int = if (event.toTeam) textColor else R.color.colorTextPrimary
    @JvmField
    val textLiveData = MutableLiveData<String?>(null)

    override fun onFailure(e: Exception) {}

    override fun toDisplayModel(): Player {
        return displayModel
    }

    override fun onSuccess(data: PlayerUpdate) {
        textLiveData.value = data.avatarUrl
    }

    /**
     * Runs after all the property initializers above, so displayModel and textLiveData exist
     * before the tracker can call back.
     */
    init {
        cache.value.track(displayModel, this)
    }
}
