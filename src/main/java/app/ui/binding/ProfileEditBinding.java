/*
 * Binds a kick dialog form to a KickDialogVM: an edit box inside a TextFieldBoxes, one spinner and
 * two labels. executeBindings copies the reason, the selection, the list items and the labels from
 * the view model, and the two InverseBindingListener fields copy text and spinner position back.
 * The view model's enabled-state LiveData is observed in slot 0, so its changes mark bit 0x1 and
 * show or hide the input box without touching the other views.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;


import java.util.ArrayList;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.ExtendedEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;
import ru.renrilin.shared.views.MaterialSpinner;

import app.dialogs2.KickDialogVM;
import app.serverconfig.ViewBindingsKt;

public final class ProfileEditBinding extends EditFormBinding {

    /**
     * Two-way binding for the editText: every text change is copied into the view model's reason. If
     * no view model is set, the text stays only in the view.
     */
    public final InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            ProfileEditBinding binding = ProfileEditBinding.this;
            String text = TextViewBindingAdapter.getTextString(binding.editText);
            KickDialogVM viewModel = binding.viewModel;
            if (viewModel != null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "<set-?>");
                viewModel.reason = text;
            }
        }
    };
    /**
     * Copies the spinner's selected position into selectedIndex, which executeBindings uses to set
     * the spinner selection on the next view-model or full rebind.
     */
    public final InverseBindingListener spinnerWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            ProfileEditBinding binding = ProfileEditBinding.this;
            int selection = MaterialSpinner.MaterialSpinnerBindings.getSelectedPosition(binding.spinner);
            KickDialogVM viewModel = binding.viewModel;
            if (viewModel != null) {
                viewModel.selectedIndex = selection;
            }
        }
    };
    /**
     * Created on the first pass that has a view model and then reused, so later passes only point
     * its viewModel at the current model.
     */
    public ItemSelectionListener selectionListener;
    // 0x1: enabled state LiveData, 0x2: view model, 0x4: full rebind.
    public long dirtyFlags = -1L;

    /**
     * Collects six views from the layout, which the private constructor casts by index.
     */
    public ProfileEditBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, null));
    }

    private ProfileEditBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view,
                (ExtendedEditText) bindings[5],
                (TextFieldBoxes) bindings[4],
                (MaterialSpinner) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[1]);
        editText.setTag(null);
        textFieldBoxes.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        spinner.setTag(null);
        textView.setTag(null);
        secondTextView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Sets only bit 0x4, replacing the initial -1, so the first pass attaches the watchers and
        // sets every view.
        invalidateAll();
    }

    // Forwards spinner selections to the bound view model.
    public static final class ItemSelectionListener implements MaterialSpinner.ItemSelectedCallback {
        public KickDialogVM viewModel;

        /**
         * executeBindings assigns viewModel before handing this listener to the spinner, so each
         * selection goes to the model bound at that pass.
         */
        @Override
        public final void onItemSelected(AdapterView parent, View view, int position, long id) {
            viewModel.onItemSelected(parent, view, position, id);
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        KickDialogVM viewModel = this.viewModel;
        String reason = null;
        int selectedIndex = 0;
        String playerName = null;
        ItemSelectionListener selectionListener = null;
        String playerInfo = null;
        ArrayList typeNames = null;
        int titleVisibility = 0;
        int inputVisibility = 0;
        if ((flags & 7) != 0L) {
            // Bits 0x6 (view model or full rebind) gate every value read straight from the view
            // model; with no model these values stay null or 0.
            long flag = flags & 6L;
            if (flag != 0L) {
                if (viewModel != null) {
                    reason = viewModel.reason;
                    selectedIndex = viewModel.selectedIndex;
                    playerName = viewModel.playerName;
                    selectionListener = this.selectionListener;
                    if (selectionListener == null) {
                        selectionListener = new ItemSelectionListener();
                        this.selectionListener = selectionListener;
                    }
                    selectionListener.viewModel = viewModel;
                    playerInfo = viewModel.playerInfo;
                    typeNames = viewModel.typeNames;
                }

                // A null playerInfo counts as not empty, so textView stays VISIBLE (0); only an
                // empty string gives GONE (8). The bits ORed into flags here and below are never
                // checked again.
                boolean isEmpty = playerInfo != null ? playerInfo.isEmpty() : false;
                if (flag != 0L) {
                    flags |= isEmpty ? 64L : 32L;
                }
                titleVisibility = isEmpty ? 8 : 0;
            }

            // Slot 0 is registered again on each pass. A missing LiveData or a null value unboxes
            // to false through safeUnbox.
            LiveData enabledState = viewModel != null ? viewModel.getEnabledState() : null;
            updateLiveDataRegistration(0, enabledState);
            Boolean enabled = enabledState != null ? (Boolean) enabledState.getValue() : null;
            boolean isEnabled = ViewDataBinding.safeUnbox(enabled);
            if ((flags & 7) != 0L) {
                flags |= isEnabled ? 16L : 8L;
            }
            // When the LiveData value is false, the editText box is hidden.
            inputVisibility = isEnabled ? 0 : 8;
        }

        if ((flags & 6L) != 0L) {
            TextViewBindingAdapter.setText(editText, reason);
            MaterialSpinner.MaterialSpinnerBindings.setItemsIfPresent(spinner, typeNames);
            MaterialSpinner.MaterialSpinnerBindings.setSelectionIfChanged(spinner, selectedIndex);
            spinner.addItemSelectedListener(selectionListener);
            ViewBindingsKt.setTextSpannable(textView, playerInfo);
            textView.setVisibility(titleVisibility);
            ViewBindingsKt.setTextSpannable(secondTextView, playerName);
        }

        // Watchers are attached only on a full rebind, so a new view model does not attach them
        // again.
        if ((flags & 4L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(editText, null, null, null, textWatcher);
            MaterialSpinner.MaterialSpinnerBindings.bindAttrChange(spinner, spinnerWatcher);
        }

        // textFieldBoxes depends on the LiveData, so it is refreshed on any of the three bits.
        if ((flags & 7L) != 0L) {
            textFieldBoxes.setVisibility(inputVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Only slot 0, index 0 counts: the LiveData's value changed, so bit 0x1 refreshes just the
     * input box.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int index) {
        if (localFieldId != 0) return false;
        MutableLiveData ref = (MutableLiveData) object;
        if (index == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only id 64. Bit 0x2 refreshes everything read from the view model and registers the
     * LiveData again.
     */
    @Override
    public final boolean setVariable(int variableId, Object value) {
        if (64 != variableId) return false;
        viewModel = (KickDialogVM) value;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(64);
        requestRebind();
        return true;
    }
}
