/*
 * One spinner callback class serves two roles chosen by kind: for kind 0 it loads type items on a
 * MuteDialogVM and replays the state's selected type to that VM's mode spinner listener; otherwise
 * it signals an InverseBindingListener so two-way binding reads the new spinner value back.
 */
package app.dialogs2;

import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.InverseBindingListener;
import ru.renrilin.shared.views.MaterialSpinner;

/**
 * Kind 0 requires a MuteDialogVM as target, and any other kind requires an InverseBindingListener; a
 * mismatch throws ClassCastException on selection.
 */
public final class SwitchSpinnerListener implements MaterialSpinner.ItemSelectedCallback {

    public final Object target;
    public final int kind;

    public SwitchSpinnerListener(int kind, Object vmOrListener) {
        this.kind = kind;
        target = vmOrListener;
    }
    @Override
    public final void onItemSelected(AdapterView adapterView, View panel, int pos, long it) {
        switch (kind) {
            case 0: {
                MuteDialogVM vm = (MuteDialogVM) target;
                vm.loadTypeItems(pos);
                MuteSpinnerListener bindinglistener = vm.getModeSpinnerListener();
                // Read after loadTypeItems; a missing state value replays position 0.
                int pos2; MuteDialogVM.MuteDialogState mutedialogvmmuteviewstate = vm.getState().getValue();
                if(mutedialogvmmuteviewstate != null)
                {
                    pos2 = mutedialogvmmuteviewstate.getSelectedType();
                } else
                {
                    pos2 = 0;
                }
                bindinglistener.onItemSelected(null, null, pos2, 0L);
                return;
            }

            // The selected position is not passed on here; the listener is only told that a change
            // happened.
            default: {
               InverseBindingListener listener = (InverseBindingListener) target;
                listener.onChange();
                return;
            }
        }
    }
}
