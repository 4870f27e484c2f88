/*
 * Base binding for a list screen that pairs a fast-scroll RecyclerView with a StateLayout and
 * holds a FastScrollViewModel slot for a subclass.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import ru.renrilin.gscp.components.views.StateLayout;
import app.server4.FastScrollViewModel;

public abstract class RecyclerStateBinding extends ViewDataBinding {
    public FastScrollViewModel viewModel;
    public final FastScrollRecyclerView recyclerView;
    public final StateLayout stateLayout;

    public RecyclerStateBinding(Object bindingComponent, View root,
                                FastScrollRecyclerView recyclerView, StateLayout stateLayout) {
        // Reserves one observable field slot for the subclass.
        super(bindingComponent, root, 1);
        this.recyclerView = recyclerView;
        this.stateLayout = stateLayout;
    }
}
