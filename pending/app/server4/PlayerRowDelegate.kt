package app.server4

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PlayerRowBindingBase
import app.ui.binding.SwipeItemBindingBase
import app.ui.list.PlayerListItem
import ru.renrilin.gscp.R

class PlayerRowDelegate(
        val viewModel: FastScrollViewModel
) : ld.a_2<gd.k_2<out RecyclerView.ViewHolder>>() {

    /**
     * Only holders of the id.a_2 type can return click views, and only when their binding is one
     * of the two player row layouts. Both layouts give the same four views.
     */
    override fun b(holder: RecyclerView.ViewHolder): List<View>? {
        if (holder !is id.a_2<*>) return null
        val binding = holder.U
        return when (binding) {
            is PlayerRowBindingBase -> listOf(
                    binding.btnBan,
                    binding.btnKick,
                    binding.btnMute,
                    binding.layoutMain
            )
            is SwipeItemBindingBase -> listOf(
                    binding.btnBan,
                    binding.btnKick,
                    binding.btnMute,
                    binding.layoutMain
            )
            else -> null
        }
    }

    /**
     * Ban, kick and mute always post their dialog event with the player name. The main row posts
     * only when the row is clickable, and pairs the name with the current server.
     */
    override fun c(
            v: View, position: Int,
            adapter: gd.b_2<gd.k_2<out RecyclerView.ViewHolder>>,
            item: gd.k_2<out RecyclerView.ViewHolder>
    ) {
        if (item !is PlayerListItem) return
        with(viewModel) {
            when (v.id) {
                R.id.btnBan -> events.postState(FastScrollViewModel.Event.DIALOG_BAN, item.row.name)
                R.id.btnKick -> events.postState(FastScrollViewModel.Event.DIALOG_KICK, item.row.name)
                R.id.btnMute -> events.postState(FastScrollViewModel.Event.DIALOG_MUTE, item.row.name)
                R.id.layoutMain -> if (item.row.clickable) {
                    events.postState(FastScrollViewModel.Event.ACTIVITY_PLAYER, item.row.name to settings.server)
                }
            }
        }
    }
}
