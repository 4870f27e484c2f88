/*
 * Binds a map-change form, made of a searchable text field and two spinners, to a
 * MapChangeViewModel and its state LiveData. setVariable and onFieldChange only OR bits into
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits and pushes
 * only the affected values into the views. The three inverse listeners work the other way, copying
 * what the user picked or typed back into the view model or its current state. The views and the
 * viewModel field live in FormBinding.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.MainThread;

import ui.adapters.FilterableStringAdapter;


import java.util.ArrayList;
import java.util.List;



import app.dialogs2.MapChangeViewModel;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.ExtendedAutoCompleteEditText;
import ru.renrilin.gscp.components.views.TextFieldBoxes;
import ru.renrilin.shared.views.MaterialSpinner;
import app.livedata.LoaderViewModel;

public final class EditMapBinding extends FormBinding {
    /**
     * Bit map: 0x1 is the state LiveData, 0x2 the state object, 0x4 the view model, 0x8, 0x10 and
     * 0x20 are state fields 57, 47 and 44, and 0x40 is a full rebind. Bits 0x80 to 0x400 are set
     * only on the local copy inside executeBindings, to record branch outcomes. The constructor's
     * invalidateAll replaces the starting -1.
     */
    public long dirtyFlags = -1L;
    /**
     * Copies the left spinner's position into the current state's selected storage. It does
     * nothing when the view model, its state LiveData or the state value is null, so a selection
     * made before a view model is bound is not stored.
     */
    public final InverseBindingListener leftSpinnerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            FormBinding editMapBinding = EditMapBinding.this;
            int selection = MaterialSpinner.MaterialSpinnerBindings.getSelectedPosition(editMapBinding.leftSpinner);
            MapChangeViewModel viewModel = editMapBinding.viewModel;
            if (viewModel != null) {
                LiveData liveDataValue = viewModel.getState();
                if (liveDataValue != null) {
                    MapChangeViewModel.MapChangeState mapChangeState = (MapChangeViewModel.MapChangeState) liveDataValue.getValue();
                    if (mapChangeState != null) {
                        Integer value = selection;
                        mapChangeState.setSelectedStorage(value);
                    }
                }
            }
        }
    };
    /**
     * The right spinner's position goes to the view model itself rather than to the state object,
     * so it is stored even when the state LiveData holds no value.
     */
    public final InverseBindingListener rightSpinnerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            FormBinding editMapBinding = EditMapBinding.this;
            int selection = MaterialSpinner.MaterialSpinnerBindings.getSelectedPosition(editMapBinding.rightSpinner);
            MapChangeViewModel viewModel = editMapBinding.viewModel;
            if (viewModel != null) {
                viewModel.setSelectedIndex(selection);
            }
        }
    };
    /**
     * Copies the search field's text into the current state's selected map, with the same null
     * short-circuits as the left spinner listener.
     */
    public final InverseBindingListener searchTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            FormBinding editMapBinding = EditMapBinding.this;
            String text = TextViewBindingAdapter.getTextString(editMapBinding.searchField);
            MapChangeViewModel viewModel = editMapBinding.viewModel;
            if (viewModel != null) {
                LiveData liveDataValue = viewModel.getState();
                if (liveDataValue != null) {
                    MapChangeViewModel.MapChangeState mapChangeState = (MapChangeViewModel.MapChangeState) liveDataValue.getValue();
                    if (mapChangeState != null) {
                        // Kotlin's null check throws if the text is null, before the setter is
                        // reached.
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "<set-?>");
                        mapChangeState.setSelectedMap(text);
                    }
                }
            }
        }
    };

    /**
     * Maps the editMapLayout view id to slot 4 of the array that mapBindings fills; the other
     * slots are found through the layout's binding tags.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.editMapLayout, 4);
    }

    /**
     * Asks mapBindings for five slots. The private constructor reads slot 0 as the root
     * LinearLayout, slots 1 and 2 as the right and left spinners, and slot 3 as the search field.
     */
    public EditMapBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private EditMapBinding(Object bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ExtendedAutoCompleteEditText) bindings[3], (MaterialSpinner) bindings[2], (MaterialSpinner) bindings[1]);
        TextFieldBoxes editMapLayout = (TextFieldBoxes) bindings[4];
        // Clears the tags that mapBindings used to locate the views.
        this.searchField.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.leftSpinner.setTag(null);
        this.rightSpinner.setTag(null);
        // Tagging the root lets the binding be found again from its view.
        root.setTag(R.id.dataBinding, this);
        // Sets the full-rebind bit so that the first pass pushes every value and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags;
        // The flags are taken and cleared under the lock, so a change that arrives during binding
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MapChangeViewModel mapChangeViewModel = this.viewModel;
        boolean showLeftSpinner = true;
        List leftSpinnerItems;
        boolean hasLeftSpinnerItems;
        int leftSpinnerSelection;
        String searchText;
        int rightSpinnerSelection;
        ArrayList rightSpinnerItems;
        MaterialSpinner.ItemSelectedCallback itemSelectedListener;
        List suggestions;
        // 0x7f covers every input bit. The registrations below are renewed whenever any bit is
        // set, so the observers follow a new view model or a new state object.
        if ((flags & 0x7fL) != 0L) {
            LiveData liveDataValue = mapChangeViewModel != null ? mapChangeViewModel.getState() : null;
            // Slot 0 observes the state LiveData and slot 1 observes the state object itself;
            // their changes come back through onFieldChange with these indexes.
            updateLiveDataRegistration(0, liveDataValue);
            MapChangeViewModel.MapChangeState mapChangeState = liveDataValue != null ? (MapChangeViewModel.MapChangeState) liveDataValue.getValue() : null;
            updateRegistration(1, mapChangeState);
            // 0x4f covers the storage-items field (0x8) plus every bit that can replace the state.
            // The 0x100 or 0x80 bit set below records whether items exist, for the visibility
            // test.
            long itemFlags = flags & 0x4fL;
            if (itemFlags != 0L) {
                if (mapChangeState != null) {
                    leftSpinnerItems = (List) mapChangeState.getStorageItems();
                } else {
                    leftSpinnerItems = null;
                }
                hasLeftSpinnerItems = leftSpinnerItems != null;
                if (itemFlags != 0L) {
                    flags = hasLeftSpinnerItems ? flags | 0x100L : flags | 0x80L;
                }
            } else {
                leftSpinnerItems = null;
                hasLeftSpinnerItems = false;
            }
            // 0x57 adds the selected-storage field (0x10), and 0x67 below adds the selected-map
            // field (0x20). Without a state, the two fall back to 0 and null.
            if ((flags & 0x57L) != 0L && mapChangeState != null) {
                leftSpinnerSelection = ((Number) mapChangeState.getSelectedStorage()).intValue();
            } else {
                leftSpinnerSelection = 0;
            }
            if ((flags & 0x67L) != 0L && mapChangeState != null) {
                searchText = (String) mapChangeState.getSelectedMap();
            } else {
                searchText = null;
            }
            // 0x44 is only a new view model or a full rebind, so the right spinner data and the
            // search suggestions are not refreshed when only the state changes.
            if ((flags & 0x44L) != 0L && mapChangeViewModel != null) {
                rightSpinnerSelection = mapChangeViewModel.getSelectedIndex();
                rightSpinnerItems = mapChangeViewModel.getTypeNames();
                itemSelectedListener = mapChangeViewModel.getAdapterListener();
                suggestions = mapChangeViewModel.getStorageLabels();
            } else {
                itemSelectedListener = null;
                suggestions = null;
                rightSpinnerSelection = 0;
                rightSpinnerItems = null;
            }
        } else {
            suggestions = null;
            rightSpinnerItems = null;
            itemSelectedListener = null;
            searchText = null;
            leftSpinnerSelection = 0;
            leftSpinnerItems = null;
            hasLeftSpinnerItems = false;
            rightSpinnerSelection = 0;
        }
        // The left spinner is shown only when it has more than one item.
        if ((flags & 0x100L) == 0L || leftSpinnerItems == null || leftSpinnerItems.size() <= 1) {
            showLeftSpinner = false;
        }
        long visibilityFlags = flags & 0x4fL;
        int leftSpinnerVisibility;
        // Worked case: three storage items with 0x4 dirty set 0x100 and keep the spinner at 0
        // (visible). One item or a null list gives 8 (GONE).
        if (visibilityFlags != 0L) {
            if (!hasLeftSpinnerItems) {
                showLeftSpinner = false;
            }
            if (visibilityFlags != 0L) {
                flags = showLeftSpinner ? flags | 0x400L : flags | 0x200L;
            }
            leftSpinnerVisibility = showLeftSpinner ? 0 : 8;
        } else {
            leftSpinnerVisibility = 0;
        }
        // The state value is written into the field here; the text watcher attached below carries
        // the user's edits back.
        if ((flags & 0x67L) != 0L) {
            TextViewBindingAdapter.setText(this.searchField, searchText);
        }
        if ((flags & 0x44L) != 0L) {
            // The view model itself is the item click listener. A null suggestions list is
            // replaced with java.util.Collections.emptyList(), so the adapter never receives null.
            this.searchField.setOnItemClickListener(mapChangeViewModel);
            ExtendedAutoCompleteEditText extendedAutoCompleteEditText = this.searchField;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(extendedAutoCompleteEditText, "view");
            Context context = extendedAutoCompleteEditText.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            List adapterItems = suggestions == null ? java.util.Collections.emptyList() : suggestions;
            extendedAutoCompleteEditText.setAdapter(new FilterableStringAdapter(context, adapterItems));
            MaterialSpinner.MaterialSpinnerBindings.setItemsIfPresent(this.rightSpinner, rightSpinnerItems);
            MaterialSpinner.MaterialSpinnerBindings.setSelectionIfChanged(this.rightSpinner, rightSpinnerSelection);
            this.rightSpinner.addItemSelectedListener(itemSelectedListener);
        }
        // The listeners are attached only on a full rebind; a new view model alone does not
        // reattach them, because each one reads viewModel when it fires.
        if ((0x40L & flags) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.searchField, null, null, null, this.searchTextListener);
            MaterialSpinner.MaterialSpinnerBindings.bindAttrChange(this.leftSpinner, this.leftSpinnerListener);
            MaterialSpinner.MaterialSpinnerBindings.bindAttrChange(this.rightSpinner, this.rightSpinnerListener);
        }
        // Visibility is applied in the same pass as the item list that decided it.
        if ((flags & 0x4fL) != 0L) {
            this.leftSpinner.setVisibility(leftSpinnerVisibility);
            MaterialSpinner.MaterialSpinnerBindings.setItemsIfPresent(this.leftSpinner, leftSpinnerItems);
        }
        // The selection is applied after the items, so the position refers to the list that was
        // just set.
        if ((flags & 0x57L) != 0L) {
            MaterialSpinner.MaterialSpinnerBindings.setSelectionIfChanged(this.leftSpinner, leftSpinnerSelection);
        }
    }

    @Override
    @MainThread
    public void invalidateAll() {
        synchronized (this) {
            // 64 is 0x40, the bit that makes executeBindings recompute everything and attach the
            // listeners.
            this.dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    @MainThread
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is waiting for executeBindings.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        // Index 0 is the state LiveData, and its changes are routed to markFieldDirty.
        if (index == 0) {
            LiveData liveData = (LiveData) object;
            return markFieldDirty(fieldId);
        }
        if (index != 1) {
            return false;
        }
        MapChangeViewModel.MapChangeState mapChangeState = (MapChangeViewModel.MapChangeState) object;
        // Field id 0 means the whole state object changed. The other ids are single state
        // properties, each mapped to the bit that executeBindings tests for it, and an unknown id
        // returns false so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        if (fieldId == 57) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        if (fieldId == 47) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        if (fieldId != 44) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        boolean variableSet;
        // Only variable id 64 is accepted; any other id is reported as not set.
        if (64 != variableId) {
            variableSet = false;
        } else {
            this.viewModel = (MapChangeViewModel) obj;
            synchronized (this) {
                // 0x4 falls inside every mask in executeBindings, so a new view model refreshes
                // all the bindings but does not reattach the listeners.
                this.dirtyFlags |= 4;
            }
            notifyPropertyChanged(64);
            requestRebind();
            variableSet = true;
        }
        return variableSet;
    }

    // Marks the bindings that depend on the changed property of the state LiveData as dirty.
    public final boolean markFieldDirty(int fieldId) {
        // Field 0 marks the LiveData itself (0x1), which makes executeBindings re-read its value
        // and re-register slot 1. Field 57 marks only the storage items (0x8).
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        if (fieldId == 57) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }
}
