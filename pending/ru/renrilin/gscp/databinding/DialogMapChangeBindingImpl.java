/*
 * Binds a MapChangeViewModel to the address field and spinner in both directions. The map name is
 * a LiveData observed as local field 0, so changes from the model refresh the text, while typing
 * writes back through addressTextListener. Spinner items, spinner selection and suggestions are
 * plain fields, read only when the view model is set or on a full refresh; selection changes
 * return through spinnerListener. Dirty bits in one lock-guarded long choose which of the three
 * update blocks executeBindings runs.
 */
package ru.renrilin.gscp.databinding;

import adapters.DropdownAdapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import bindingadapters.BindingAdapters;

import fc.s_2;

import java.util.List;

import n3.d_2;

import ru.renrilin.gscp.BR;
import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.ExtendedAutoCompleteEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;
import ru.renrilin.shared.views.MaterialSpinner;

import viewmodels.MapChangeViewModel;

public class DialogMapChangeBindingImpl extends DialogMapChangeBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the text-field wrapper is mapped by id. It lands in slot 3 of the four-entry
        // bindings array.
        sViewsWithIds.put(R.id.editMapLayout, 3);
    }

    /**
     * All ones until the constructor's invalidateAll sets it to 0x4.
     */
    public long mDirtyFlags = -1L;

    public DialogMapChangeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DialogMapChangeBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 2 is the address field and slot 1 the spinner, the reverse of the parameter order.
        super(bindingComponent, root, 1, (ExtendedAutoCompleteEditText) bindings[2],
                (TextFieldBoxes) bindings[3],
                (MaterialSpinner) bindings[1]
        );
        this.addressEdit.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.spinner.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int lastDirtyLocalFieldId, Object object,
            int bindingFlag) {
        if (lastDirtyLocalFieldId != 0) {
            return false;
        }
        // Slot 0 is the mapName LiveData. Changes in any other slot are ignored.
        return onChangeViewmodelMapName((MutableLiveData<String>) object,
                bindingFlag);
    }

    private boolean onChangeViewmodelMapName(MutableLiveData<String> viewmodelMapName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (55 == variableId) {
            setViewmodel((MapChangeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(MapChangeViewModel Viewmodel) {
        this.viewmodel = Viewmodel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        List<CharSequence> viewmodelMapSuggestions = null;
        int viewmodelSpinnerSelection = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<String> viewmodelSpinnerItems = null;
        String viewmodelMapNameGetValue = null;
        MapChangeViewModel viewmodel = this.viewmodel;
        LiveData<String> viewmodelMapName = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // Spinner and suggestion data are plain fields with no observer, so they are reread
            // only on bits 0x2 or 0x4. A map-name change alone (0x1) leaves them at null and 0,
            // and the block that applies them below is skipped for the same flags.
            if ((dirtyFlags & 0x6L) != 0 && viewmodel != null) {
                // read viewmodel.spinnerItems
                viewmodelSpinnerItems = viewmodel.spinnerItems;
                // read viewmodel.spinnerSelection
                viewmodelSpinnerSelection = viewmodel.spinnerSelection;
                // read viewmodel.mapSuggestions
                viewmodelMapSuggestions = viewmodel.mapSuggestions;
            }
            if (viewmodel != null) {
                // read viewmodel.mapName
                viewmodelMapName = viewmodel.mapName;
            }
            // Registering on every pass follows the current mapName LiveData and unregisters the
            // observer when it is null.
            updateLiveDataRegistration(0, viewmodelMapName);
            if (viewmodelMapName != null) {
                // read viewmodel.mapName.getValue()
                viewmodelMapNameGetValue = viewmodelMapName.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on any dirty bit. It passes the field and the current map name, or null when
            // there is no model or LiveData.
            androidx.savedstate.a_2.h(this.addressEdit, viewmodelMapNameGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The view model itself handles taps on suggestion rows.
            this.addressEdit.setOnItemClickListener(viewmodel);
            AutoCompleteTextView view = this.addressEdit;
            d_2.l(view, "view");
            Context context = view.getContext();
            d_2.k(context, "view.context");
            // no suggestions yield an empty list
            List list = viewmodelMapSuggestions == null ? s_2.s : viewmodelMapSuggestions;
            // A new DropdownAdapter is built on each such pass, using the view's own context and
            // the support dropdown item layout. It replaces the previous adapter.
            view.setAdapter(new DropdownAdapter(context, R.layout.support_simple_spinner_dropdown_item, list));
            MaterialSpinner.MaterialSpinnerBindingAdapter.setItems(this.spinner, viewmodelSpinnerItems);
            // Items are set before the selection. With no view model the spinner gets null items
            // and selection 0.
            MaterialSpinner.MaterialSpinnerBindingAdapter.setSelection(this.spinner, viewmodelSpinnerSelection);
        }
        // The listeners depend on no model data, so they are attached only on a full refresh
        // (0x4), which the constructor triggers once.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingAdapters.setTextWatcher(this.addressEdit, null, null, null, addressTextListener);
            MaterialSpinner.MaterialSpinnerBindingAdapter.setSelectionListener(this.spinner, spinnerListener);
        }
    }
    /**
     * Inverse listener for the address text. It reads the field's text as a String and sets it on
     * viewmodel.mapName. The write is skipped when the model or its LiveData is null.
     */
    public androidx.databinding.InverseBindingListener addressTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.mapName.getValue()
            //         is viewmodel.mapName.setValue(BindingAdapters.getTextString(addressEdit))
            String callbackArg_0 = BindingAdapters.getTextString(addressEdit);
            // viewmodel.mapName
            MutableLiveData<String> viewmodelMapName = null;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            MapChangeViewModel viewmodel = DialogMapChangeBindingImpl.this.viewmodel;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodelMapName = viewmodel.mapName;
                boolean valNotNull = viewmodelMapName != null;
                if (valNotNull) {
                    viewmodelMapName.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Inverse listener for the spinner. It stores the adapter's current selection in
     * viewmodel.spinnerSelection when a model is set. The field is written directly and is not
     * observed, so this write schedules no rebind.
     */
    public androidx.databinding.InverseBindingListener spinnerListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.spinnerSelection
            //         is viewmodel.spinnerSelection = MaterialSpinner.MaterialSpinnerBindingAdapter.getSelection(spinner)
            Integer callbackArg_0 = MaterialSpinner.MaterialSpinnerBindingAdapter.getSelection(spinner);
            MapChangeViewModel viewmodel = DialogMapChangeBindingImpl.this.viewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {
                viewmodel.spinnerSelection = callbackArg_0;
            }
        }
    };
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewmodel.mapName
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
