/*
 * Reacts to a sort spinner selection by having the owning PlayerBanDialog load types for the
 * chosen position, then replaying the currently selected type to the dialog's type listener.
 */
package app.dialogs2;

import android.view.View;
import android.widget.AdapterView;

import ru.renrilin.shared.views.MaterialSpinner;

public final class SortSpinnerListener implements MaterialSpinner.ItemSelectedCallback
{
   public final PlayerBanDialog owner;

    public SortSpinnerListener(PlayerBanDialog owner) {
         this.owner = owner;
    }
    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int pos, long id)
    {
        PlayerBanDialog this$0 = this.owner;
        this$0.loadTypes(pos);
        TypeSelectedListener bindinglistener = this$0.typeListener;
        int pos2;
        // State is read after loadTypes, and a null state falls back to type 0.
        PlayerBanDialog.PlayerBanState playerbandialogplayerbanstate = this$0.state.getValue();
        if(playerbandialogplayerbanstate != null)
        {
            pos2 = playerbandialogplayerbanstate.getSelectedType();
        } else
        {
            pos2 = 0;
        }
        // The replay passes null views and a zero id, so the type listener must not depend on
        // them.
        bindinglistener.onItemSelected(((AdapterView) (null)), null, pos2, 0L);
    }

}
