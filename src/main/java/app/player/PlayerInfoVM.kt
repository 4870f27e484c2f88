/*
 * Backs an expandable player row. Construction registers the row with PlayerTracker and collects
 * each available stat as a string. It then fills four display lines in order, each taking the
 * first unused stat from its own list, so no stat appears twice. onSuccess later rebuilds the
 * nickname, adding any differing profile name in the secondary color, and stores the avatar and
 * ban flags in the bound state. A long click toggles expandedLive only when the row can expand.
 */
package app.player

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.inSpans
import androidx.lifecycle.MutableLiveData
import app.binding.Bindable
import app.livedata.BindableState
import app.livedata.BindableState.BindableValue
import app.livedata.LoaderViewModel
import app.server5.Player
import app.ui.util.DurationFormatter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.renrilin.gscp.R
import kotlin.math.roundToLong

class PlayerInfoVM(
        @JvmField
        val context: Context, val player: Player, val canEdit: Boolean, @JvmField val canKick: Boolean, @JvmField val canBan: Boolean
) : Bindable<PlayerUpdate>, View.OnLongClickListener, KoinComponent {

    /**
     * Each label resource is formatted with the stat's value as its single argument. The enum
     * order does not matter; only the order of the lists passed to formatStat does.
     */
    enum class PlayerStat(@StringRes val labelRes: Int) {
        INDEX(R.string.srvctrl_players_index),
        SCORE(R.string.srvctrl_players_score),
        KILLS(R.string.srvctrl_players_kills),
        DEATHS(R.string.srvctrl_players_deaths),
        STEAMID(R.string.srvctrl_players_steamid),
        IP(R.string.srvctrl_players_ip),
        PING(R.string.srvctrl_players_ping),
        DURATION(R.string.srvctrl_players_time)
    }

    /**
     * Holds the fields that onSuccess updates, each one a BindableValue delegate tied to this
     * state.
     */
    class PlayerInfoState : BindableState() {
        var nickname: CharSequence by BindableValue("", this)
        var avatarUrl: String? by BindableValue(null, this)
        var vacBan: Boolean by BindableValue(false, this)
        var tradeBan: Boolean by BindableValue(false, this)
    }

    /**
     * Koin's inject resolves lazily, so the tracker is first fetched by the track call in the
     * first init block.
     */
    val playerService by inject<PlayerTracker>()
    /**
     * Filled by the stats init block and drained by formatStat. The declaration order ensures it
     * is filled before summaryLine and the later lines are computed.
     */
    private val statValues = LinkedHashMap<PlayerStat, String>()

    /**
     * Nickname starts as the raw player name until onSuccess runs.
     */
    @JvmField
    val state = LoaderViewModel(PlayerInfoState().apply {
        nickname = player.name
    })

    /**
     * Starts collapsed; onLongClick flips it and relies on it never holding null.
     */
    @JvmField
    val expandedLive = MutableLiveData(false)
    var isToggled = false

    /**
     * Bots and TV entries are not players: they get the bot avatar and cannot expand.
     */
    val isPlayer = !player.hasFeature(Player.PlayerFlag.BOT) && !player.hasFeature(Player.PlayerFlag.TV)
    val isAdmin = player.hasFeature(Player.PlayerFlag.ADMIN)

    /**
     * Runs after state is initialized, so onSuccess can write to state whenever the tracker calls
     * it.
     */
    init {
        playerService.track(player, this)
    }

    @DrawableRes
    @JvmField
    val avatarRes = if (isPlayer) R.drawable.ic_avatar_player else R.drawable.ic_avatar_bot

    /**
     * Expanding needs a human player plus at least one of the edit, kick or ban permissions.
     */
    val canExpand = isPlayer && (canEdit || canKick || canBan)

    /** Long names may shrink to fit the row, as they do on the player screen. */
    val allowNameShrink = true

    /**
     * A null field leaves its stat out. Numeric stats become whole numbers through toInt. Duration
     * is rounded to the nearest whole number, for example 59.5 to 60, before it is formatted.
     */
    init {
        player.index?.let { statValues[PlayerStat.INDEX] = it.toInt().toString() }
        player.score?.let { statValues[PlayerStat.SCORE] = it.toInt().toString() }
        player.kills?.let { statValues[PlayerStat.KILLS] = it.toInt().toString() }
        player.deaths?.let { statValues[PlayerStat.DEATHS] = it.toInt().toString() }
        player.steamId?.let { statValues[PlayerStat.STEAMID] = it }
        player.ip?.let { statValues[PlayerStat.IP] = it }
        player.ping?.let { statValues[PlayerStat.PING] = it.toInt().toString() }
        player.duration?.let { statValues[PlayerStat.DURATION] = DurationFormatter.formatDuration(it.toDouble().roundToLong()) }
    }

    /**
     * For bots the summary falls back only from kills to score, so steamId never shows. For
     * others, steamId is the last fallback and is not offered to any later line.
     */
    val summaryLine = if (player.hasFeature(Player.PlayerFlag.BOT)) {
        formatStat(PlayerStat.KILLS, PlayerStat.SCORE)
    } else {
        formatStat(PlayerStat.KILLS, PlayerStat.SCORE, PlayerStat.STEAMID)
    }

    /**
     * Falls back to index and then IP when deaths is missing. Whatever this line consumes can no
     * longer appear elsewhere.
     */
    val deathsLine = formatStat(PlayerStat.DEATHS, PlayerStat.INDEX, PlayerStat.IP)

    /**
     * Ping and duration appear only in their own lines, which are null when the stat is unset.
     */
    val pingLine = formatStat(PlayerStat.PING)

    val durationLine = formatStat(PlayerStat.DURATION)

    // The names the Java item bindings read these values under.
    @JvmField
    val canMute = canEdit
    @JvmField
    val isHuman = isPlayer
    @JvmField
    val swipeEnabled = canExpand
    @JvmField
    val detail = pingLine
    @JvmField
    val detailLine = durationLine
    @JvmField
    val shrinkTitle = allowNameShrink
    @JvmField
    val shrinkName = allowNameShrink
    @JvmField
    val imageRes = avatarRes
    @JvmField
    val showMarker = isAdmin
    @JvmField
    val showStatusIcon = isAdmin
    @JvmField
    val status = state
    @JvmField
    val expanded = expandedLive
    @JvmField
    val subtitle = summaryLine
    @JvmField
    val nameLine = summaryLine
    @JvmField
    val fallbackSubtitle = deathsLine
    @JvmField
    val statusLine = deathsLine
    @JvmField
    val fallbackDetail = durationLine
    @JvmField
    val infoLine = pingLine

    // Formats the first available stat and removes it so that it is shown only once
    private fun formatStat(vararg stats: PlayerStat): String? {
        // Example: with only INDEX and IP set, formatStat(DEATHS, INDEX, IP) returns the index
        // label and removes INDEX, leaving IP unused.
        for (s in stats) {
            if (statValues.containsKey(s)) {
                val res = context.getString(s.labelRes, statValues[s])
                statValues.remove(s)
                return res
            }
        }
        return null
    }

    /**
     * The nickname always starts from the local name. A non-empty profile name that differs is
     * appended in the secondary color, so "Bob" with the profile name "Robert" becomes "Bob
     * (Robert)".
     */
    override fun onSuccess(data: PlayerUpdate) {
        val nickname = SpannableStringBuilder(player.name)
        if (!data.name.isNullOrEmpty() && data.name != player.name) {
            nickname.append(" ").inSpans(ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.colorTextSecondary)
            )) {
                append("(${data.name})")
            }
        }
        // Skipped when the loader holds no state; a missing ban flag counts as false.
        state.value?.apply {
            this.nickname = nickname
            avatarUrl = data.avatarUrl
            vacBan = data.vacBan ?: false
            tradeBan = data.tradeBan ?: false
        }

    }

    override fun onFailure(e: Exception) {
        // not used
    }

    /**
     * Consumes the long click only when the row can expand; otherwise it returns false so the view
     * handles the click.
     */
    override fun onLongClick(view: View?): Boolean {
        return if (canExpand) {
            expandedLive.value = !expandedLive.value!!
            true
        } else {
            false
        }
    }
}

/**
 * Mutable holder for one info entry: a title resource, a text value, and an icon given as a
 * resource or a URL, all optional.
 */
data class PlayerInfoViewModel(
    @JvmField
    var titleRes: Int? = null,
    @JvmField
    var value: String? = null,
    @JvmField
    var iconRes: Int? = null,
    @JvmField
    var iconUrl: String? = null
)
