/*
 * Binds a palette of twenty ColorView swatches to one ClickHandler. The constructor finds the 21
 * mapped views (the root ConstraintLayout and the swatches), passes the swatches to
 * PaletteBinding, gives each swatch a colour-name tag and registers the binding on the root.
 * setViewModel marks bit 0x1 and invalidateAll marks bit 0x2, and each then requests a rebind.
 * executeBindings takes and clears the flags under the lock and, if either bit was set, gives
 * every swatch the same handler as its click listener.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialogs2.ClickHandler;
import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.ColorView;

public final class ColorPaletteBindingImpl extends PaletteBinding {

    /**
     * Pending-change bits: 0x1 means the view model was replaced and 0x2 means everything must be
     * rebound. The all-ones starting value is overwritten with 0x2 when the constructor calls
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public ColorPaletteBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, null));
    }

    private ColorPaletteBindingImpl(Object bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 20 of the mapped array are the swatches, passed to the superclass in a fixed,
        // non-sequential order. Reordering these arguments changes which view each colorN field
        // refers to.
        super(bindingComponent, root, (ColorView) bindings[7], (ColorView) bindings[15]
                , (ColorView) bindings[2], (ColorView) bindings[4]
                , (ColorView) bindings[13], (ColorView) bindings[5]
                , (ColorView) bindings[17], (ColorView) bindings[1]
                , (ColorView) bindings[11], (ColorView) bindings[3]
                , (ColorView) bindings[16], (ColorView) bindings[14]
                , (ColorView) bindings[10], (ColorView) bindings[9]
                , (ColorView) bindings[6], (ColorView) bindings[19]
                , (ColorView) bindings[18], (ColorView) bindings[20]
                , (ColorView) bindings[12], (ColorView) bindings[8]);
        // Each swatch gets its colour name as its view tag. These tags are the only per-swatch
        // data this class sets, because every swatch later gets the same listener.
        this.color1.setTag("Amber");
        this.color2.setTag("Blue");
        this.color3.setTag("BlueGrey");
        this.color4.setTag("Brown");
        this.color5.setTag("Cyan");
        this.color6.setTag("DeepOrange");
        this.color7.setTag("DeepPurple");
        this.color8.setTag("Default");
        this.color9.setTag("Green");
        this.color10.setTag("Grey");
        this.color11.setTag("Indigo");
        this.color12.setTag("LightBlue");
        this.color13.setTag("LightGreen");
        this.color14.setTag("Lime");
        this.color15.setTag("Orange");
        this.color16.setTag("Pink");
        this.color17.setTag("Purple");
        this.color18.setTag("Red");
        this.color19.setTag("Teal");
        this.color20.setTag("Yellow");
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing the binding on the root under R.id.dataBinding lets a later lookup from the view
        // return this instance instead of binding again.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a setViewModel that arrives
            // while the views are being updated sets fresh bits and triggers another pass, instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // A null handler is passed through unchanged to every swatch.
        ClickHandler viewModel = this.viewModel;
        // Mask 0x3 covers both a replaced view model and a full invalidation.
        if ((dirtyFlags & ((long) 0x3L)) != 0) {
            this.color1.setOnClickListener(viewModel);
            this.color2.setOnClickListener(viewModel);
            this.color3.setOnClickListener(viewModel);
            this.color4.setOnClickListener(viewModel);
            this.color5.setOnClickListener(viewModel);
            this.color6.setOnClickListener(viewModel);
            this.color7.setOnClickListener(viewModel);
            this.color8.setOnClickListener(viewModel);
            this.color9.setOnClickListener(viewModel);
            this.color10.setOnClickListener(viewModel);
            this.color11.setOnClickListener(viewModel);
            this.color12.setOnClickListener(viewModel);
            this.color13.setOnClickListener(viewModel);
            this.color14.setOnClickListener(viewModel);
            this.color15.setOnClickListener(viewModel);
            this.color16.setOnClickListener(viewModel);
            this.color17.setOnClickListener(viewModel);
            this.color18.setOnClickListener(viewModel);
            this.color19.setOnClickListener(viewModel);
            this.color20.setOnClickListener(viewModel);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit counts as pending; there are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops a pending 0x1. Nothing is lost, because 0x2 alone
            // passes the 0x3 mask in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int localFieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int field, Object object) {
        boolean variableSetChanged = true;
        // 64 is the only variable id handled. Any other id returns false, which tells the caller
        // this layout does not hold that variable.
        if (64 == field) {
            setViewModel((ClickHandler) object);
        } else {
            variableSetChanged = false;
        }
        return variableSetChanged;
    }

    @Override
    public final void setViewModel(ClickHandler ViewModel) {
        // The field is written before the lock is taken; only the dirty bit is guarded.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told that variable 64 changed, and requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(64);
        requestRebind();
    }

}
