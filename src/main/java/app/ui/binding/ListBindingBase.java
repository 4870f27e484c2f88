/*
 * Holds the list layout's recycler and state layout plus the ListViewModel that ListBinding binds;
 * zero observed fields are passed to ViewDataBinding, as nothing is registered.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.server4.ListViewModel;
import ru.renrilin.gscp.components.views.StateLayout;

public abstract class ListBindingBase extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final StateLayout stateLayout;
    /**
     * Set by ListBinding.setVariable; null until a model is bound.
     */
    public ListViewModel mViewModel;

    public ListBindingBase( Object bindingComponent, View view, RecyclerView recyclerView, StateLayout stateLayout) {
        super(bindingComponent, view, 0);
        this.recyclerView = recyclerView;
        this.stateLayout = stateLayout;
    }
}
