package app.dialogs2;

import android.view.View;
import android.widget.AdapterView;

import databinding.BindingListener;
import reflect.PropertyDelegate;
import ru.renrilin.shared.views.MaterialSpinner;

/**
 * Kind 0 requires a MuteDialogVM as target, and any other kind requires a BindingListener; a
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
                ah.m_2.f(vm, "this$0");
                // Mirrors SortSpinnerListener: loads items for pos, then re-fires
                // modeSpinnerListener with the stored selectedType, or 0 without state.
                vm.loadTypeItems(pos);
                ModeSelectListener bindinglistener = vm.modeSpinnerListener;
                int pos2; MuteDialogVM.MuteDialogState mutedialogvmmuteviewstate = vm.state.d();
                if(mutedialogvmmuteviewstate != null)
                {
                    PropertyDelegate<Object> propertydelegate = MuteDialogVM.MuteDialogState.propertyDelegates[1];
                    Number number = (Number)mutedialogvmmuteviewstate.selectedType.getValue(propertydelegate);
                    pos2 = number.intValue();
                } else
                {
                    pos2 = 0;
                }
                bindinglistener.onItemSelected(null, null, pos2, 0L);
                return;
            }

            default: {
               BindingListener listener = (BindingListener) target;
                ah.m_2.f(listener, "$attrChange");
                // The selected position is ignored; only the change is signalled.
                listener.onChange();
                return;
            }
        }
    }
}
