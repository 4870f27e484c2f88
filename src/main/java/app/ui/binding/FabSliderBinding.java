/*
 * Base binding for a preview layout with a floating button, a frame, a scroll view, a slider,
 * three spinners, a state layout and a switch. It stores each view passed to its constructor,
 * together with a PreviewViewModel slot, so that a subclass can update them and no view lookups
 * are needed later.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.renrilin.gscp.components.views.Slider;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.MaterialSpinner;
import app.ui.settings.PreviewViewModel;

public abstract class FabSliderBinding extends ViewDataBinding {
    public PreviewViewModel viewModel;
    public final FloatingActionButton fab;
    public final FrameLayout frame;
    public final NestedScrollView scrollView;
    public final Slider slider;
    public final MaterialSpinner sortSpinner;
    public final MaterialSpinner filterSpinner;
    public final MaterialSpinner typeSpinner;
    public final StateLayout stateLayout;
    /**
     * Like every view field here it is final, so the views stay fixed for the life of the binding
     * and only viewModel can be replaced.
     */
    public final SwitchCompat switchView;

    public FabSliderBinding(Object bindingComponent, View root, FloatingActionButton fab,
                            FrameLayout frame, NestedScrollView scrollView, Slider slider,
                            MaterialSpinner sortSpinner, MaterialSpinner filterSpinner,
                            MaterialSpinner typeSpinner, StateLayout stateLayout,
                            SwitchCompat switchView) {
        // Reserves three observable field slots for the subclass's registrations.
        super(bindingComponent, root, 3);
        this.fab = fab;
        this.frame = frame;
        this.scrollView = scrollView;
        this.slider = slider;
        this.sortSpinner = sortSpinner;
        this.filterSpinner = filterSpinner;
        this.typeSpinner = typeSpinner;
        this.stateLayout = stateLayout;
        this.switchView = switchView;
    }
}
