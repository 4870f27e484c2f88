package app.player

import androidx.lifecycle.MutableLiveData
import app.binding.Bindable
import app.chatlog.ChatRouter.ChatEvent.PlayerMessageEvent
import app.di.DiContainer
import app.di.registry.ScopeRegistry
import app.server5.Player
import app.scope.ServiceScope
import app.scope.ServiceScopeImpl
import app.tracking.PlayerTracker
import app.updates.PlayerUpdate
import ru.renrilin.gscp.R

class PlayerCardViewModel(event: PlayerMessageEvent) : PlayerEventViewModel(event), Bindable<PlayerUpdate>, ServiceScope {

    /**
     * Calls the parent builder directly because the override below returns this field, which is
     * still null while it is being set.
     */
    val displayModel = super.toDisplayModel()

    /**
     * Resolved at most once, on first access, under a lock.
     */
    val cache: Lazy<PlayerTracker> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: ServiceScope = this
        // Resolve from the component's own scope if it has one, otherwise from the root scope
        val scope = if (component is ServiceScopeImpl) {
            component.getComponentScope()
        } else {
            (component.getScope().registry as ScopeRegistry).rootScope
        }
        scope.get(null, PlayerTracker::class, null)
    }

    var selected: Boolean = false

    val isHuman: Boolean = !event.player.bot && !event.player.tv
    /**
     * Bots and TV entries share the bot avatar; only players that are neither get the player
     * avatar.
     */
    val avatarRes: Int = if (isHuman) R.drawable.ic_avatar_player else R.drawable.ic_avatar_bot
    val playerName: String = event.player.name
    val textColor: Int = event.team?.color?.value ?: R.color.colorTextPrimary
    val subtitle: String? = event.text
    /**
     * Team messages are highlighted in the team color; all others use the primary text color.
     */
    val highlightColor: Int = if (event.toTeam) textColor else R.color.colorTextPrimary
    val textLiveData = MutableLiveData<String?>(null)

    override fun onError(throwable: Exception) {}

    override fun toDisplayModel(): Player {
        return displayModel
    }

    override fun bind(data: PlayerUpdate) {
        textLiveData.j(data.text)
    }

    /**
     * Runs after the property initializers above, so displayModel is already set when it is
     * registered with the tracker.
     */
    init {
        cache.value.track(displayModel)
    }

    override fun getScope(): DiContainer {
        return ServiceScope.defaultScope()
    }
}
