/*
 * Base binding for a palette layout of twenty ColorView cells plus a ClickHandler view model. It
 * only stores the cell views, and concrete subclasses implement setViewModel.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import app.dialogs2.ClickHandler;
import ru.renrilin.gscp.components.views.ColorView;

public abstract class PaletteBinding extends ViewDataBinding {
    public ClickHandler viewModel;
    public final ColorView color1;
    public final ColorView color10;
    public final ColorView color11;
    public final ColorView color12;
    public final ColorView color13;
    public final ColorView color14;
    public final ColorView color15;
    public final ColorView color16;
    public final ColorView color17;
    public final ColorView color18;
    public final ColorView color19;
    public final ColorView color2;
    public final ColorView color20;
    public final ColorView color3;
    public final ColorView color4;
    public final ColorView color5;
    public final ColorView color6;
    public final ColorView color7;
    public final ColorView color8;
    public final ColorView color9;

    public PaletteBinding(Object bindingComponent, View root, ColorView color1, ColorView color2, ColorView color3, ColorView color4, ColorView color5, ColorView color6, ColorView color7, ColorView color8, ColorView color9, ColorView color10, ColorView color11, ColorView color12, ColorView color13, ColorView color14, ColorView color15, ColorView color16, ColorView color17, ColorView color18, ColorView color19, ColorView color20) {
        // Passes 0 as the count of observed local fields, so this base class registers nothing for
        // change tracking.
        super(bindingComponent, root, 0);
        // The parameters come in numeric order from 1 to 20, while the fields are declared in text
        // order. Callers must pass each cell at its numeric position, or cells end up in the wrong
        // fields.
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
        this.color5 = color5;
        this.color6 = color6;
        this.color7 = color7;
        this.color8 = color8;
        this.color9 = color9;
        this.color10 = color10;
        this.color11 = color11;
        this.color12 = color12;
        this.color13 = color13;
        this.color14 = color14;
        this.color15 = color15;
        this.color16 = color16;
        this.color17 = color17;
        this.color18 = color18;
        this.color19 = color19;
        this.color20 = color20;
    }

    public abstract void setViewModel(ClickHandler viewModel);

}
