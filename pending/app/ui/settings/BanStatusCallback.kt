/*
 * Writes a player update into the player screen: the header title gets the stored player name,
 * plus the update's nickname in the secondary app bar colour when it differs, and the description
 * comes from the update; the two ban rows get status text, or the unknown text on error.
 */
package app.ui.settings

import android.text.SpannableStringBuilder
import androidx.core.content.ContextCompat
import androidx.core.text.color
import callbacks.Bindable
import playerdata.PlayerUpdate
import ru.renrilin.gscp.R

internal class BanStatusCallback(private val viewModel: PlayerViewModel) : Bindable<PlayerUpdate> {
    override fun onError(e: Exception) {
        viewModel.apply {
            // On error both ban rows show the unknown text instead of keeping old values;
            // singleOrNull leaves the list as is when a key is missing or appears more than once.
            this.infoAdapter.g().singleOrNull{ it.key == "vacBan" }?.data?.value = context.getString(R.string.playerinfo_unknown)
            this.infoAdapter.g().singleOrNull{ it.key == "tradeBan" }?.data?.value = context.getString(R.string.playerinfo_unknown)
            this.infoAdapter.B()
        }
    }

    override fun onData(data: PlayerUpdate) {
        viewModel.apply {
            val gamesString = profileHolder.profile?.playerName ?: ""
            val title = SpannableStringBuilder(gamesString)
            // Example: stored name "Foo" with nickname "Bar" gives the title "Foo (Bar)"; a null,
            // empty or identical nickname leaves only the name.
            if(data.nickname?.isNotEmpty() == true && data.nickname != profileHolder.profile?.playerName) {
                title.append(" ").color(ContextCompat.getColor(context, R.color.colorAppbarSecondary)) {
                    append("(${data.nickname})")
                }
            }
            // With no header value yet, this update's title and description are dropped while the
            // ban rows are still written.
            header.value?.let {
                it.title = title
                it.description = data.description
            }
            this.infoAdapter.g().singleOrNull{ it.key == "vacBan" }?.data?.value = context.getString(banStatusRes(data.vacBan))
            this.infoAdapter.g().singleOrNull{ it.key == "tradeBan" }?.data?.value = context.getString(banStatusRes(data.tradeBan))
            this.infoAdapter.B()
        }
    }
}
