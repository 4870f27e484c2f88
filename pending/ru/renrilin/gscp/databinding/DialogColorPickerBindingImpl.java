/*
 * Binds the color-picker dialog to a ColorPickerViewModel by making it the click listener of all
 * twenty ColorView swatches. The constructor maps the layout into twenty-one slots, tags each
 * swatch with its color name and schedules a first bind. The only inputs are the view-model
 * variable and full invalidation; nothing is observed, so each later change comes through
 * setViewmodel.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ji.ColorPickerViewModel;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.ColorView;

public class DialogColorPickerBindingImpl extends DialogColorPickerBinding  {

    /**
     * Bit 0x1 means the view model was set and 0x2 a full invalidate; executeBindings acts when
     * either one is present.
     */
    public long dirtyFlags = -1;
    public DialogColorPickerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twenty-one slots with no includes and no id map: slot 0 is the ConstraintLayout and
        // slots 1 to 20 are the swatches.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 21
                        , null, null));
    }

    private DialogColorPickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (ColorView) bindings[7]
                , (ColorView) bindings[15]
                , (ColorView) bindings[2]
                , (ColorView) bindings[4]
                , (ColorView) bindings[13]
                , (ColorView) bindings[5]
                , (ColorView) bindings[17]
                , (ColorView) bindings[1]
                , (ColorView) bindings[11]
                , (ColorView) bindings[3]
                , (ColorView) bindings[16]
                , (ColorView) bindings[14]
                , (ColorView) bindings[10]
                , (ColorView) bindings[9]
                , (ColorView) bindings[6]
                , (ColorView) bindings[19]
                , (ColorView) bindings[18]
                , (ColorView) bindings[20]
                , (ColorView) bindings[12]
                , (ColorView) bindings[8]
        );


        // Each swatch gets a tag holding its color name instead of having its tag cleared, so one
        // shared click listener has a string to tell the views apart.
        this.colorAmber.setTag("Amber");
        this.colorBlue.setTag("Blue");
        this.colorBlueGrey.setTag("BlueGrey");
        this.colorBrown.setTag("Brown");
        this.colorCyan.setTag("Cyan");
        this.colorDeepOrange.setTag("DeepOrange");
        this.colorDeepPurple.setTag("DeepPurple");
        this.colorDefault.setTag("Default");
        this.colorGreen.setTag("Green");
        this.colorGrey.setTag("Grey");
        this.colorIndigo.setTag("Indigo");
        this.colorLightBlue.setTag("LightBlue");
        this.colorLightGreen.setTag("LightGreen");
        this.colorLime.setTag("Lime");
        this.colorOrange.setTag("Orange");
        this.colorPink.setTag("Pink");
        this.colorPurple.setTag("Purple");
        this.colorRed.setTag("Red");
        this.colorTeal.setTag("Teal");
        this.colorYellow.setTag("Yellow");
        // Only slot 0's binding tag is cleared; the setTag calls above replace the swatches' tags.
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        constraintLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 also passes the 0x3 mask, so the first bind sets the listeners even if no view
            // model has been set yet, in which case they are set to null.
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 55 is the id of the "viewmodel" variable
        if (55 == variableId) {
            setViewmodel((ColorPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(ColorPickerViewModel Viewmodel) {
        this.viewModel = Viewmodel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }


        final ColorPickerViewModel viewModel = this.viewModel;
        // Example: setViewmodel(vm) makes the flags 0x1, 0x1 & 0x3 is nonzero, and all twenty
        // swatches get vm; setViewmodel(null) takes the same path and gives each swatch a null
        // listener.
        if ((dirtyFlags & 0x3L) != 0) {

                this.colorAmber.setOnClickListener(viewModel);
                this.colorBlue.setOnClickListener(viewModel);
                this.colorBlueGrey.setOnClickListener(viewModel);
                this.colorBrown.setOnClickListener(viewModel);
                this.colorCyan.setOnClickListener(viewModel);
                this.colorDeepOrange.setOnClickListener(viewModel);
                this.colorDeepPurple.setOnClickListener(viewModel);
                this.colorDefault.setOnClickListener(viewModel);
                this.colorGreen.setOnClickListener(viewModel);
                this.colorGrey.setOnClickListener(viewModel);
                this.colorIndigo.setOnClickListener(viewModel);
                this.colorLightBlue.setOnClickListener(viewModel);
                this.colorLightGreen.setOnClickListener(viewModel);
                this.colorLime.setOnClickListener(viewModel);
                this.colorOrange.setOnClickListener(viewModel);
                this.colorPink.setOnClickListener(viewModel);
                this.colorPurple.setOnClickListener(viewModel);
                this.colorRed.setOnClickListener(viewModel);
                this.colorTeal.setOnClickListener(viewModel);
                this.colorYellow.setOnClickListener(viewModel);
        }
    }
}
