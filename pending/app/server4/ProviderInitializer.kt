/*
 * Builds the parameter list: d3_2.e of the view model, the game profile title, which is null when
 * no engine or config class matches the game id, and the current provider.
 */
package app.server4

import app.game.info.GameProfile
import app.server2.GameEngine
import com.google.android.gms.internal.play_billing.d3_2

class ProviderInitializer(val viewModel: RefreshViewModel) : Function0<wl.a_2> {

    override fun invoke(): wl.a_2 = wl.a_2(
        arrayOf(
            d3_2.e(viewModel),
            viewModel.getServerInfo().let {
                GameEngine.GameEngineLookup.findByName(it.getServer().getConfig().getGameId())?.configClass?.let { ref ->
                    ref.java.newInstance() as GameProfile?
                }?.title
            },
            viewModel.currentProvider
        ).toMutableList()
    )
}
