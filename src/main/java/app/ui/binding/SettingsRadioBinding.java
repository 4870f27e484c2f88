/*
 * Declares the views of a settings panel: one checkbox, five radio buttons and two radio groups,
 * plus the SettingsChangeListener variable mSettings that a subclass binds through setSettings.
 * Passing 0 to the superclass means no observable fields are tracked. The views refresh only when
 * setSettings or invalidateAll requests a rebind.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.dialogs2.SettingsChangeListener;
import com.google.android.material.radiobutton.MaterialRadioButton;

public abstract class SettingsRadioBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;

    public final MaterialRadioButton radioOne;

    public final MaterialRadioButton radioTwo;

    public final MaterialRadioButton radioThree;

    public final MaterialRadioButton radioFour;

    public final MaterialRadioButton radioFive;

    public final RadioGroup firstGroup;

    public final RadioGroup secondGroup;

    /**
     * The bound settings object. The implementation in this package accepts null and then binds
     * false and 0 everywhere.
     */
    public SettingsChangeListener mSettings;

    public SettingsRadioBinding(Object _bindingComponent, View _root
            , AppCompatCheckBox checkBox
            , MaterialRadioButton radioOne
            , MaterialRadioButton radioTwo
            , MaterialRadioButton radioThree
            , MaterialRadioButton radioFour
            , MaterialRadioButton radioFive
            , RadioGroup firstGroup
            , RadioGroup secondGroup
    ) {
        super(_bindingComponent, _root, 0);
        this.checkBox = checkBox;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioFour = radioFour;
        this.radioFive = radioFive;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
    }

    public abstract void setSettings(SettingsChangeListener settings);

}
