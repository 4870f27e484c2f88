package app.ui.settings

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import app.di.DiScope
import app.livedata.BindableState
import app.livedata.BindableState.BindableValue
import app.livedata.EventLiveData
import app.livedata.LiveSource
import app.livedata.LoaderViewModel
import app.livedata.StateLiveData
import app.livedata.Toaster
import androidx.core.content.ContextCompat
import app.server.ServerClient2
import app.server5.Player
import app.server5.Server
import app.settings.AppSettings
import app.binding.Bindable
import app.player.PlayerTracker
import app.player.PlayerUpdate
import app.ui.list.PlayerInfoItem
import geo.GeoInfo
import android.text.SpannableStringBuilder
import androidx.core.text.color
import app.ui.BaseViewModel
import com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener
import com.hlab.fabrevealmenu.model.FABMenuItem
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.RefreshManager

/**
 * View model of the player screen: shows the player the intent carries (extras
 * "ru.renrilin.gscpplayer" and "ru.renrilin.gscpserver"), and, when "ru.renrilin.gscpactions" is
 * set, offers mute, kick and ban in the action menu; each opens its dialog through an event.
 */
class PlayerViewModel(
    application: Application,
    val refreshManager: RefreshManager,
    val appSettings: AppSettings,
    playerTracker: PlayerTracker,
    intent: Intent
) : BaseViewModel(application), OnFABMenuSelectedListener, View.OnLongClickListener {

    enum class Event { DIALOG_MUTE, DIALOG_KICK, DIALOG_BAN, EXIT }

    enum class LoadState { SHOW, LOADING }

    /** The actions of the menu, in menu order. */
    enum class PlayerAction(val title: Int, val event: Event) {
        MUTE(R.string.dialog_action_mute_title, Event.DIALOG_MUTE),
        KICK(R.string.dialog_action_kick_title, Event.DIALOG_KICK),
        BAN(R.string.dialog_action_ban_title, Event.DIALOG_BAN)
    }

    class PlayerState : BindableState() {
        var avatarUrl by BindableValue<String?>(null, this)
        var displayName by BindableValue<CharSequence?>(null, this)
    }

    val player: Player? = intent.getParcelableExtra("ru.renrilin.gscpplayer")
    val server: Server? = intent.getParcelableExtra("ru.renrilin.gscpserver")
    private val showActions = intent.getBooleanExtra("ru.renrilin.gscpactions", false)

    /** True when the intent carries no player: the screen shows its empty state. */
    val isEmpty: Boolean = player == null

    val events = EventLiveData<Event>()
    val messages = LiveSource(application)
    @JvmField
    val loadState = StateLiveData<LoadState>(LoadState.SHOW)
    @JvmField
    val state = LoaderViewModel(PlayerState().apply { displayName = player?.name })

    /** The kick, ban and mute requests go through the client of the control screen's scope. */
    val serverClient: ServerClient2 by lazy { DiScope.CONTROL.scope().get<ServerClient2>() }

    @JvmField
    val menuItems: List<FABMenuItem> =
        if (showActions && player != null) PlayerAction.values().map { FABMenuItem(it.ordinal, application.getString(it.title), null) }
        else emptyList()

    @JvmField
    val mainAdapter = ItemAdapter<IItem<*>>()
    @JvmField
    val sideAdapter = ItemAdapter<IItem<*>>()

    @JvmField
    val allowNameShrink = true
    /** The query tells nothing of a player's life state. */
    @JvmField
    val dead = false
    val deaths: Int? get() = player?.deaths
    val time: Float? get() = player?.duration
    val ping: Int? get() = player?.ping
    val score: Int? get() = player?.score
    val altScore: Int? get() = player?.kills

    init {
        // A player with a Steam profile gets its avatar, and its profile name after the game name
        // when they differ, e.g. "Name (Alias)".
        player?.let { p ->
            // Only a player with a Steam id has a profile, and ban rows.
            if (!p.steamId.isNullOrBlank()) showBans(null)
            playerTracker.track(p, object : Bindable<PlayerUpdate> {
                override fun onSuccess(data: PlayerUpdate) {
                    state.value?.apply {
                        avatarUrl = data.avatarUrl
                        val title = SpannableStringBuilder(p.name)
                        if (!data.name.isNullOrEmpty() && data.name != p.name) {
                            title.append(" ").color(ContextCompat.getColor(application, R.color.colorAppbarSecondary)) {
                                append("(${data.name})")
                            }
                        }
                        displayName = title
                    }
                    showBans(data)
                }

                // The ban rows say unknown.
                override fun onFailure(e: Exception) = showBans(PlayerUpdate(null, null, null, null, null))
            })
            // Where the player's address is and what kind it is; on a failure every row says
            // unknown, so no stale answer stays visible.
            p.ip?.takeIf { it.isNotBlank() }?.let { ip ->
                showGeoInfo(null)
                playerTracker.locate(ip, object : Bindable<GeoInfo> {
                    override fun onSuccess(data: GeoInfo) = showGeoInfo(data)

                    override fun onFailure(e: Exception) = showGeoInfo(GeoInfo(null, null, null, null, null))
                })
            }
        }
    }

    /** The address rows: country, city, proxy, VPN and Tor; null while the answer is awaited. */
    private fun showGeoInfo(info: GeoInfo?) {
        val context: android.content.Context = getApplication()
        fun text(value: String?) = value ?: context.getString(if (info == null) R.string.playerinfo_loading else R.string.playerinfo_unknown)
        fun flag(value: Boolean?) = text(if (info == null) null else value?.let { context.getString(statusLabelRes(it)) })
        mainAdapter.set(listOf(
            PlayerInfoItem(R.string.playerinfo_country, text(info?.country)),
            PlayerInfoItem(R.string.playerinfo_city, text(info?.city)),
            PlayerInfoItem(R.string.playerinfo_proxy, flag(info?.proxy)),
            PlayerInfoItem(R.string.playerinfo_vpn, flag(info?.vpn)),
            PlayerInfoItem(R.string.playerinfo_tor, flag(info?.tor))
        ))
    }

    /** The ban rows of the Steam profile; null while the profile is awaited. */
    private fun showBans(data: PlayerUpdate?) {
        val context: android.content.Context = getApplication()
        fun text(value: Boolean?) = context.getString(if (data == null) R.string.playerinfo_loading else banStatusRes(value))
        sideAdapter.set(listOf(
            PlayerInfoItem(R.string.playerinfo_vacban, text(data?.vacBan)),
            PlayerInfoItem(R.string.playerinfo_tradeban, text(data?.tradeBan))
        ))
    }

    /** The label of a proxy, VPN or Tor flag. */
    fun statusLabelRes(value: Boolean): Int = if (value) R.string.playerinfo_yes else R.string.playerinfo_no

    /** The label of a ban flag; null is unknown. */
    fun banStatusRes(value: Boolean?): Int = when (value) {
        true -> R.string.playerinfo_banned
        false -> R.string.playerinfo_not_banned
        null -> R.string.playerinfo_unknown
    }

    override fun onMenuItemSelected(view: View?, id: Int) {
        val action = PlayerAction.values().getOrNull(id) ?: return
        player?.let { events.setEvent(action.event, it) }
    }

    /** A long press on the name copies it. */
    override fun onLongClick(view: View?): Boolean {
        val name = player?.name ?: return false
        val clipboard = ContextCompat.getSystemService(getApplication(), ClipboardManager::class.java) ?: return false
        clipboard.setPrimaryClip(ClipData.newPlainText(name, name))
        messages.show(Toaster.Style.INFO, R.string.playerinfo_name_copied, Toaster.Length.SHORT)
        return true
    }
}
