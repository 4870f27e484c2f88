package app.server4

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PlayerRowBindingBase
import app.ui.binding.SwipeItemBindingBase
import app.ui.list.PlayerListItem
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.ClickEventHook
import holders.BindingHolder

class PlayerRowDelegate(
        val viewModel: FastScrollViewModel
) : ClickEventHook<IItem<*>>() {

    /**
     * Only binding holders can return click views, and only when their binding is one of the two
     * player row layouts. Both layouts give the same four views: ban, kick, mute and the row.
     */
    override fun onBindMany(viewHolder: RecyclerView.ViewHolder): List<View>? =
        (viewHolder as? BindingHolder<*>)?.let { rowViews(it.binding) }

    private fun rowViews(binding: ViewDataBinding?): List<View>? =
        when (binding) {
            is PlayerRowBindingBase -> listOf(
                    binding.banButton,
                    binding.kickButton,
                    binding.muteButton,
                    binding.rootLayout
            )
            is SwipeItemBindingBase -> listOf(
                    binding.actionButton1,
                    binding.actionButton2,
                    binding.actionButton3,
                    binding.contentLayout
            )
            else -> null
        }

    /**
     * Ban, kick and mute always post their dialog event with the player. The row posts only when
     * it is a player, and pairs the player with the current server.
     */
    override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<IItem<*>>, item: IItem<*>) {
        if (item !is PlayerListItem) return
        val row = item.data
        // The clicked view's place in the list onBindMany gave tells which button it is.
        val views = rowViews(DataBindingUtil.findBinding(v)) ?: return
        with(viewModel) {
            when (views.indexOf(v)) {
                0 -> events.setEvent(FastScrollViewModel.Event.PLAYER_BAN, row.player)
                1 -> events.setEvent(FastScrollViewModel.Event.PLAYER_KICK, row.player)
                2 -> events.setEvent(FastScrollViewModel.Event.PLAYER_ACTIONS, row.player)
                3 -> if (row.isPlayer) {
                    server?.let { events.setEvent(FastScrollViewModel.Event.PLAYER_ACTIONS_CHAT, row.player to it) }
                }
            }
        }
    }
}
