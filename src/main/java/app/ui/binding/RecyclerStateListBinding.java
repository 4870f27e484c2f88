/*
 * Declares a RecyclerView nested in a StateLayout, plus the AddonsViewModel variable mModel.
 * Passing 0 to the superclass means no observable fields are tracked, so updates depend on
 * rebinding.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.server4.AddonsViewModel;
import ru.renrilin.gscp.components.views.StateLayout;

public abstract class RecyclerStateListBinding extends ViewDataBinding {
    public final RecyclerView list;

    public final StateLayout stateLayout;

    public AddonsViewModel mModel;

    public RecyclerStateListBinding(Object _bindingComponent, View _root
            , RecyclerView list
            , StateLayout stateLayout
    ) {
        super(_bindingComponent, _root, 0);
        this.list = list;
        this.stateLayout = stateLayout;
    }

}
