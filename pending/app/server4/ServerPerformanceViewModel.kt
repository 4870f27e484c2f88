/*
 * Turns performance data into list rows for a server performance screen. observeServer passes the
 * listener and a lambda calling the client's performance() onward. onDataChanged casts its input
 * to PerformanceData and replaces a row for each non-null metric. It then posts SHOW or EMPTY
 * depending on whether the list holds any items. RAM and storage arrive as triples, which
 * createPerformanceItem turns into one of three row forms.
 */
package app.server4

import android.app.Application
import androidx.annotation.StringRes
import callback.ServerListener
import com.google.android.gms.internal.play_billing.d3_2
import app.addon.PerformanceData
import app.di.CoroutineContextHolder
import format.toFormattedDuration
import app.ui.list.EditableFieldItem
import ru.renrilin.gscp.R

/**
 * Класс ViewModel для экрана "Производительность сервера"
 */
class ServerPerformanceViewModel(
    val application: Application,
    contextProvider: CoroutineContextHolder
) : BaseViewModel(application, contextProvider) {

    override val isFeatureEnabled = true

    /**
     * Подписка на изменения информации о сервере
     */
    override fun observeServer(listener: ServerListener) {
        // The client is captured once, so the lambda keeps calling performance() on this client
        // rather than on whatever serverClient() returns later.
        val client = serverClient()
        io.ktor.utils.io.internal.k_2.d(d3_2.e(this), listener) { client.performance() }
    }

    override fun onDataChanged(data: Any?) {
        // Any argument that is not PerformanceData, null included, fails this cast and throws.
        data as PerformanceData
        data.run {
            // The converted CPU value appears both as "N%" text and as progress out of a maximum
            // of 100.
            cpu?.let {
                val percent = j.g0_2.q(it)
                content.replaceItems(
                    EditableFieldItem(
                        key = application.getString(R.string.srvctrl_info_perfs_cpu),
                        value = "$percent%",
                    ).apply {
                        max = 100
                        progress = percent
                    }
                )
            }
            ram?.let {
                content.replaceItems(
                    createPerformanceItem(
                        key = R.string.srvctrl_info_perfs_ram,
                        value = it,
                    )
                )
            }
            rom?.let {
                content.replaceItems(
                    createPerformanceItem(
                        key = R.string.srvctrl_info_perfs_rom,
                        value = it,
                    )
                )
            }
            // Both traffic directions are formatted as floats through the same size string
            // resource.
            inTraffic?.let {
                content.replaceItems(
                    EditableFieldItem(
                        key = application.getString(R.string.srvctrl_info_perfs_intraff),
                        value = application.getString(R.string.srvctrl_info_perfs_traffic_size, it.toFloat()),
                    )
                )
            }
            outTraffic?.let {
                content.replaceItems(
                    EditableFieldItem(
                        key = application.getString(R.string.srvctrl_info_perfs_outtraff),
                        value = application.getString(R.string.srvctrl_info_perfs_traffic_size, it.toFloat()),
                    )
                )
            }
            fps?.let {
                content.replaceItems(
                    EditableFieldItem(
                        key = application.getString(R.string.srvctrl_info_perfs_fps),
                        value = it.toString(),
                    )
                )
            }
            // The value is multiplied by 60 before formatting, so 90 is passed as 5400. Zero
            // short-circuits to "0m", and the formatted text is trimmed.
            uptime?.let {
                val minutes = it.toLong()
                content.replaceItems(
                    EditableFieldItem(
                        key = application.getString(R.string.srvctrl_info_perfs_uptime),
                        value = if (minutes == 0L) "0m" else toFormattedDuration(minutes * 60L).trim()
                    )
                )
            }
            connects?.let {
                content.replaceItems(
                    EditableFieldItem(
                        key = application.getString(R.string.srvctrl_info_perfs_connects),
                        value = it.toString(),
                    )
                )
            }
        }

        // The state depends on the list's total size, not on how many metrics this update carried.
        if (content.itemList.size() > 0) {
            state.postValue(ServerState.SHOW, null)
        } else {
            state.postValue(ServerState.EMPTY, null)
        }
    }

    /**
     * Создание ячейки с информацией о показателе производительности сервера
     */
    fun createPerformanceItem(
        @StringRes key: Int,
        value: Triple<Float?, Float?, Float?>,
    ): EditableFieldItem {
        // Each part of the triple is converted on its own, and the pattern of nulls picks the row
        // form.
        val used = value.first?.let { j.g0_2.q(it) }
        val free = value.second?.let { j.g0_2.q(it) }
        val general = value.third?.let { j.g0_2.q(it) }
        // With all three present, the text shows used, free and total, and the third value drives
        // the bar. For example, a converted third value of 40 fills the bar to 40 of 100.
        return if (used != null && free != null && general != null) {
            EditableFieldItem(
                key = application.getString(key),
                value = application.getString(R.string.srvctrl_info_perfs_data_size_full, used, free, general),
            ).apply {
                max = 100
                progress = general
            }
        } else if (used == null && free == null && general != null) {
            EditableFieldItem(
                key = application.getString(key),
                value = "$general%",
            ).apply {
                max = 100
                progress = general
            }
        } else if (used != null && free == null && general == null) {
            EditableFieldItem(
                key = application.getString(key),
                value = application.getString(R.string.srvctrl_info_perfs_data_size_mb, used),
            )
        } else {
            // Any other mix, such as all null or used and free without a total, throws
            // IllegalStateException, which propagates out of onDataChanged.
            throw IllegalStateException()
        }
    }
}
