/*
 * Binds a PlayersViewModel to the players list. Each rebind hands the viewmodel's click handler to
 * the recycler view through ListBindingAdapters, and a full rebind also marks the list as
 * fixed-size. setViewmodel and invalidateAll only set dirty bits and request a rebind, which
 * executeBindings later consumes. Nothing is observed, so a later change to clickHandler shows
 * only after another setViewmodel or invalidateAll.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import gb.ClickHandler;

import h6.ListBindingAdapters;

import ki.PlayersViewModel;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.StateLayout;

public class FragmentPlayersBindingImpl extends FragmentPlayersBinding {

    /**
     * Bit 0x1 is a new viewmodel and 0x2 is a full rebind. The all-ones start value is replaced by
     * invalidateAll in the constructor.
     */
    public long dirtyFlags = 0xffffffffffffffffL;

    public FragmentPlayersBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two view slots: index 0 is the StateLayout root and index 1 is the recycler view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private FragmentPlayersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange returns false.
        super(bindingComponent, root, 0, (FastScrollRecyclerView) bindings[1], (StateLayout) bindings[0]);
        this.recyclerView.setTag(null);
        this.stateLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks the full-rebind bit so the first pass sets fixed size and the click handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 55 is the only variable accepted; any other id returns false.
        if (55 == variableId) {
            setViewmodel((PlayersViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(PlayersViewModel viewmodel) {
        this.viewmodel = viewmodel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the bits under the lock, so changes made during the pass schedule a
            // new one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PlayersViewModel viewmodel = this.viewmodel;
        ClickHandler viewmodelClickHandler = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // With no viewmodel, a null click handler is passed to the list.
            if (viewmodel != null) {
                // read viewmodel.clickHandler
                viewmodelClickHandler = viewmodel.clickHandler;
            }
        }
        // Only a full rebind (0x2) sets fixed size; a viewmodel change (0x1) alone skips it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.recyclerView.setHasFixedSize(true);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ListBindingAdapters.setClickHandler(this.recyclerView, viewmodelClickHandler);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
