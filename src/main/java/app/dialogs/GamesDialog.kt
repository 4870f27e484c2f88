/*
 * Bottom-sheet dialog for choosing a game engine, using the games layout and title; the caller's
 * key is saved when shown, and the chosen key goes to the listener on OK.
 */
package app.dialogs

import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.AbstractViewBinding
import ru.renrilin.gscp.R
import app.server2.GameEngine

class GamesDialog(
    activity: AppCompatActivity,
    listener: InteractionDialog.InteractionListener,
    defaultInteractionKey: String,
) : InteractionDialog<GameEngine, AbstractViewBinding>(
    activity = activity,
    listener = listener,
    interactionKey = defaultInteractionKey,
) {

    override val titleResId = R.string.dialog_games_title
    override val layoutResId = R.layout.dialog_games
}
