/*
 * Holds the views of the players layout, a fast-scroll recycler list inside a StateLayout,
 * together with its PlayersViewModel variable. setViewmodel is left abstract for a subclass that
 * performs the actual binding.
 */
package ru.renrilin.gscp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import ki.PlayersViewModel;

import ru.renrilin.gscp.components.views.StateLayout;

public abstract class FragmentPlayersBinding extends ViewDataBinding {

    // variables
    public PlayersViewModel viewmodel;
    // views
    public final FastScrollRecyclerView recyclerView;
    public final StateLayout stateLayout;

    /**
     * localFieldCount is the number of observable fields the subclass watches.
     */
    public FragmentPlayersBinding(Object bindingComponent, View root, int localFieldCount, FastScrollRecyclerView recyclerView, StateLayout stateLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.stateLayout = stateLayout;
    }

    public abstract void setViewmodel(PlayersViewModel viewmodel);

}
