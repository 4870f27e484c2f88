package app.dialogs2;

import android.view.View;
import android.widget.AdapterView;

import reflect.PropertyDelegate;
import ru.renrilin.shared.views.MaterialSpinner;

/**
 * After loading types for the picked position, re-fires spinnerListener with the state's stored
 * selectedType, or 0 when no state is set yet.
 */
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
        ah.m_2.f(this$0, "this$0");
        this$0.loadTypes(pos);
        BaseBindingListener bindinglistener = this$0.spinnerListener;
        int pos2;
        PlayerBanDialog.PlayerBanState playerbandialogplayerbanstate = this$0.state.d();
        if(playerbandialogplayerbanstate != null)
        {
            PropertyDelegate<Object> propertydelegate = PlayerBanDialog.PlayerBanState.delegates[1];
            Number number = (Number)playerbandialogplayerbanstate.selectedType.getValue(propertydelegate);
            pos2 = number.intValue();
        } else
        {
            pos2 = 0;
        }
        // A null adapter view and view are passed, so the receiving listener must not depend on
        // them.
        bindinglistener.onItemSelected(((AdapterView) (null)), null, pos2, 0L);
    }

}
