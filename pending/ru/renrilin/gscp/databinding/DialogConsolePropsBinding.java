/*
 * Abstract data-binding holder for a dialog with one check box and five radio buttons spread over
 * two radio groups. It exposes those views as final fields and keeps the bound
 * ConsolePropsViewModel in a public field. A subclass maps the inflated layout into the
 * constructor arguments and implements setViewmodel to store the model and schedule a rebind.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;

import viewmodels.ConsolePropsViewModel;

public abstract class DialogConsolePropsBinding extends ViewDataBinding {
    public final MaterialCheckBox checkBox;
    public final MaterialRadioButton radioFive;
    public final MaterialRadioButton radioFour;
    public final RadioGroup groupOne;
    public final MaterialRadioButton radioOne;
    public final MaterialRadioButton radioThree;
    public final MaterialRadioButton radioTwo;

    public ConsolePropsViewModel viewmodel;
    public final RadioGroup groupTwo;

    /**
     * The two text views are accepted as arguments but never stored. Only the check box, the radio
     * buttons and the two groups are kept.
     */
    public DialogConsolePropsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialCheckBox checkBox, MaterialRadioButton radioOne, MaterialRadioButton radioTwo,
            MaterialRadioButton radioThree, MaterialRadioButton radioFour,
            MaterialRadioButton radioFive, RadioGroup groupOne,
            RadioGroup groupTwo, TextView txtAutocomplete, TextView textView8) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioFour = radioFour;
        this.radioFive = radioFive;
        this.groupOne = groupOne;
        this.groupTwo = groupTwo;
    }

    public abstract void setViewmodel(ConsolePropsViewModel viewmodel);
}
