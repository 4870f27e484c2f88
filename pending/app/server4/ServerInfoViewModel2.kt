/*
 * Builds the read-only list of facts shown for the current server: it reads `serverState()`,
 * appends one `EditableFieldItem` row per fact to `adapter`, and then marks the view state as
 * SHOW. Hosting-API rows appear only when the server accepts `RemoteCommand.RENTAL`, and those
 * servers get no query-based location row. Rows whose source value is null are skipped. A further
 * block of counts and feature flags appears only when the `extrasrvinfo` preference is on. Loading
 * is synchronous: `loadData` hands `Unit` straight to its listener, and `fillInfo` does all the
 * work from state that is already in memory.
 */
package app.server4

import android.app.Application
import android.content.Context
import android.text.format.DateUtils
import android.text.format.DateUtils.FORMAT_NUMERIC_DATE
import android.text.format.DateUtils.FORMAT_SHOW_DATE
import android.text.format.DateUtils.FORMAT_SHOW_TIME
import android.text.format.DateUtils.FORMAT_SHOW_YEAR
import app.di.CoroutineContextHolder
import app.game.info.GameProfile
import app.livedata.StateLiveData
import app.server2.GameEngine
import app.server2.RemoteCommand
import app.server5.ServerInfo
import app.ui.list.EditableFieldItem
import binding.Bindable
import preferences.AppSettings
import ru.renrilin.gscp.R

class ServerInfoViewModel2(val app: Application, val settings: AppSettings, contextProvider: CoroutineContextHolder) :
    BaseViewModel2<Unit>(app, contextProvider) {
    /**
     * Starts a load only from INIT and moves to LOADING_LIST first, so any later state is left
     * alone and does not trigger a second load.
     */
    init {
        if (data.state == ViewState.INIT) {
            data.setState(ViewState.LOADING_LIST, null)
            loadData(loadListener)
        }
    }

    /**
     * There is nothing to fetch, so the listener gets `Unit` immediately on the calling thread.
     */
    override fun loadData(listener: Bindable<Unit>) {
        listener(Unit)
    }

    /**
     * Rows are appended in call order, so their order here is their order in the list. The method
     * ends by switching the state to SHOW.
     */
    override fun fillInfo(data: Unit) {
        val ctx: Context = app
        val serverData = serverState().server
        val sinfo = serverData.info
        // Both the location text and its flag must be non-null. A location without a flag falls
        // through to the "unknown" row below.
        val reallyUseLocation =
            sinfo.location != null && sinfo.locationFlag != null
        // Rental mode decides two things: the hosting-API rows are added at the top, and the
        // query-based location row further down is omitted.
        val rentalMode = serverState().hasCommand(RemoteCommand.RENTAL)
        if (rentalMode) {
            adapter.addItems(
                    EditableFieldItem(
                        ctx.getString(R.string.srvctrl_info_query_id),
                        sinfo.hostApiId.toString()
                    )
                )
            val loc = sinfo.hostApiLocation
            if (loc != null) {
                adapter.addItems(
                        EditableFieldItem(
                            ctx.getString(R.string.srvctrl_info_query_location),
                            loc
                        )
                    )
            }
            val typ = sinfo.hostApiType
            if (typ != null) {
                adapter.addItems(
                        EditableFieldItem(
                            ctx.getString(R.string.srvctrl_info_query_type),
                            typ
                        )
                    )
            }
            val blockDate = sinfo.hostApiBlockDate
            // A block date of 0 ms is treated as unset and gives no row, rather than showing the
            // epoch start.
            if (blockDate.time != 0L) {
                adapter.addItems(
                        EditableFieldItem(
                            ctx.getString(R.string.srvctrl_info_query_blockdate),
                            DateUtils.formatDateTime(
                                ctx,
                                blockDate.time,
                                FORMAT_NUMERIC_DATE or FORMAT_SHOW_DATE or FORMAT_SHOW_YEAR or FORMAT_SHOW_TIME
                            )
                        )
                    )
            }
        }
        // `!!` makes a configured game id with no matching engine fail with `NullPointerException`
        // instead of skipping the game row.
        val gameEngine = GameEngine.lookup.findByName(serverData.config.gameId)!!
        // A throwaway profile is built reflectively only to read its `title` and `icon`. The
        // config class needs a public no-argument constructor, and a class that is not a
        // `GameProfile` throws `ClassCastException`.
        val profile = gameEngine.configClass.java.newInstance() as GameProfile
        adapter.addItems(
                EditableFieldItem(
                    ctx.getString(R.string.srvctrl_info_query_ip),
                    "${sinfo.ip}:${sinfo.port}"
                )
            )
        val itemGame = EditableFieldItem(
            ctx.getString(R.string.srvctrl_info_query_game),
            ctx.getString(profile.title) + " (" + serverData.config.gameId + ")"
        )
        // `extraD` carries a drawable resource id for the row. The game row uses the profile's
        // icon.
        itemGame.extraD = profile.icon
        adapter.addItems(itemGame)
        adapter.addItems(
                EditableFieldItem(
                    ctx.getString(R.string.srvctrl_info_query_gamename),
                    sinfo.gameName
                )
            )
        val os = sinfo.os
        if (os != null) {
            val itemOs =  EditableFieldItem(
                    ctx.getString(R.string.srvctrl_info_query_os),
                    ctx.getString(os.nameRes)
                )
            itemOs.extraD = os.iconRes
            adapter.addItems(itemOs)
        }
        // Inside this branch the location is known to be non-null. For example, location "X" with
        // a non-empty flag gives text "X" with the flag in `extraE`; the same location with an
        // empty flag keeps "X" but falls back to the unknown-flag drawable.
        if (!rentalMode) {
            if (reallyUseLocation) {
                val itemLocation = EditableFieldItem(
                        ctx.getString(R.string.srvctrl_info_query_location),
                        sinfo.location
                    )
                val flag = sinfo.locationFlag
                // `flag` is always non-null here because of `reallyUseLocation`, so only emptiness
                // decides between `extraE` and the fallback drawable.
                if (flag != null && flag.isNotEmpty()) {
                    itemLocation.extraE = flag
                } else {
                    itemLocation.extraD = R.drawable.ic_flag_unknown
                }
                adapter.addItems(itemLocation)
            } else {
                val unknownItem = EditableFieldItem(
                        ctx.getString(R.string.srvctrl_info_query_location),
                        ctx.getString(R.string.srvctrl_info_query_unknown)
                    )
                unknownItem.extraD = R.drawable.ic_flag_unknown
                adapter.addItems(unknownItem)
            }
        }
        // A null `isVAC` means there is no anticheat row. Otherwise the on/off text and the
        // matching icon both come from the same Boolean.
        val isVAC = sinfo.isVAC
        if (isVAC != null) {
            val result = EditableFieldItem(
                    ctx.getString(R.string.srvctrl_info_query_anticheat),
                    ctx.getString(if (isVAC) R.string.o_action_on else R.string.o_action_off)
                )
            result.extraD = if (isVAC) R.drawable.ic_anticheat_on else R.drawable.ic_anticheat_off
            adapter.addItems(result)
        }
        val isPrivate = sinfo.isPrivate
        if (isPrivate != null) {
            val setpassItem = EditableFieldItem(
                    ctx.getString(R.string.srvctrl_info_query_pass),
                    ctx.getString(if (isPrivate) R.string.o_action_on else R.string.o_action_off)
                )
            val v =
                if (isPrivate) R.drawable.ic_pass_on else R.drawable.ic_pass_off
            setpassItem.extraD = v
            adapter.addItems(setpassItem)
        }
        val version = sinfo.version
        if (version != null) {
            // The version text gets the error colour only when the server reports it is not up to
            // date. Otherwise `extraB` is null.
            val color =
                if (!sinfo.isUpToDate) R.color.colorEditError else null
            val versionItem = EditableFieldItem(
                    ctx.getString(R.string.srvctrl_info_query_version),
                    version
                )
            // `extraA` and `extraC` are cleared explicitly, so this row carries only the optional
            // colour in `extraB`.
            versionItem.extraA = null
            versionItem.extraB = color
            versionItem.extraC = null
            adapter.addItems(versionItem)
        }
        // Every row in this block is gated by the boolean preference `extrasrvinfo`, which
        // defaults to false when unset.
        if (settings.prefs.getBoolean("extrasrvinfo", false)) {
            adapter.addItems(
                    EditableFieldItem(
                        ctx.getString(R.string.srvctrl_info_query_gameid),
                        sinfo.gameId
                    )
                )
            adapter.addItems(
                    EditableFieldItem(
                        ctx.getString(R.string.srvctrl_info_query_mapscount),
                        "${serverData.maps.size}"
                    )
                )
            adapter.addItems(
                    EditableFieldItem(
                        ctx.getString(R.string.srvctrl_info_query_cvarscount),
                        "${serverData.cvars.size}"
                    )
                )
            // Unlike the block date above, this format leaves out `FORMAT_SHOW_YEAR`. Both are
            // rendered in the device's local time zone.
            adapter.addItems(
                    EditableFieldItem(
                        ctx.getString(R.string.srvctrl_info_query_lastfullrefresh),
                        DateUtils.formatDateTime(
                            ctx,
                            sinfo.lastFullRefresh.time,
                            FORMAT_NUMERIC_DATE or FORMAT_SHOW_DATE or FORMAT_SHOW_TIME
                        )
                    )
                )
            // Each feature-flag row shows the raw Boolean from `hasFeatureFlag` through string
            // templating, so its value reads "true" or "false" rather than the localised on/off
            // strings used above.
            adapter.addItems(
                    EditableFieldItem(
                        ctx.getString(R.string.srvctrl_info_query_rcon),
                        "${sinfo.hasFeatureFlag(ServerInfo.ServerFlag.RCON)}"
                    )
                )
            adapter.addItems(
                    EditableFieldItem(
                        ctx.getString(R.string.srvctrl_info_query_api),
                        "${sinfo.hasFeatureFlag(ServerInfo.ServerFlag.HOSTING)}"
                    )
                )
            adapter.addItems(
                    EditableFieldItem(
                        ctx.getString(R.string.srvctrl_info_query_mm),
                        "${sinfo.hasFeatureFlag(ServerInfo.ServerFlag.MM)}"
                    )
                )
            adapter.addItems(
                    EditableFieldItem(
                        ctx.getString(R.string.srvctrl_info_query_amx),
                        "${sinfo.hasFeatureFlag(ServerInfo.ServerFlag.AMX)}"
                    )
                )
            adapter.addItems(
                    EditableFieldItem(
                        ctx.getString(R.string.srvctrl_info_query_amxxgag),
                        "${sinfo.hasFeatureFlag(ServerInfo.ServerFlag.AMXXGAG)}"
                    )
                )
            adapter.addItems(
                    EditableFieldItem(
                        ctx.getString(R.string.srvctrl_info_query_gagme),
                        "${sinfo.hasFeatureFlag(ServerInfo.ServerFlag.GAGME)}"
                    )
                )
            adapter.addItems(
                    EditableFieldItem(
                        ctx.getString(R.string.srvctrl_info_query_ca),
                        "${sinfo.hasFeatureFlag(ServerInfo.ServerFlag.CA)}"
                    )
                )
            adapter.addItems(
                    EditableFieldItem(
                        ctx.getString(R.string.srvctrl_info_query_sm),
                        "${sinfo.hasFeatureFlag(ServerInfo.ServerFlag.SM)}"
                    )
                )
            adapter.addItems(
                    EditableFieldItem(
                        ctx.getString(R.string.srvctrl_info_query_sc),
                        "${sinfo.hasFeatureFlag(ServerInfo.ServerFlag.SC)}"
                    )
                )
            adapter.addItems(
                    EditableFieldItem(
                        ctx.getString(R.string.srvctrl_info_query_sp),
                        "${sinfo.hasFeatureFlag(ServerInfo.ServerFlag.SP)}"
                    )
                )
            adapter.addItems(
                    EditableFieldItem(
                        ctx.getString(R.string.srvctrl_info_query_css),
                        "${sinfo.hasFeatureFlag(ServerInfo.ServerFlag.CSS)}"
                    )
                )
            adapter.addItems(
                    EditableFieldItem(
                        ctx.getString(R.string.srvctrl_info_query_as),
                        "${sinfo.hasFeatureFlag(ServerInfo.ServerFlag.AS)}"
                    )
                )
        }
        // The click handler is assigned after all rows are added and replaces any earlier listener
        // on the adapter.
        adapter.clickListener = CopyToClipboardHandler(
            this,
            false,
            R.string.srvctrl_info_query_copy,
            R.string.srvctrl_info_query_copyerror
        )

        val v = StateLiveData.version
        // SHOW is set only after the adapter is fully populated, so anything reacting to this
        // state already sees the complete list.
        this.data.setState(ViewState.SHOW, null)
    }

}
