/*
 * Holds the views of a screen with a floating action button, its reveal menu, a progress
 * indicator, a main and a side RecyclerView, loading and empty view stubs and a toolbar, plus a
 * PlayerViewModel. CardListBinding finds these views in the layout and passes them in. Its
 * executeBindings reads viewModel and updates the views stored here.
 */
package app.ui.binding;

import androidx.databinding.ViewStubProxy;
import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.hlab.fabrevealmenu.view.FABRevealMenu;

import app.ui.settings.PlayerViewModel;

public abstract class FabMenuScreenBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final FABRevealMenu fabMenu;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView sideRecyclerView;
    @NonNull
    public final ViewStubProxy loadingStub;
    @NonNull
    public final ViewStubProxy emptyStub;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Written by CardListBinding.setVariable and read at the start of each executeBindings pass;
     * may be null.
     */
    public PlayerViewModel viewModel;
    public FabMenuScreenBinding(Object _bindingComponent, View _root, FloatingActionButton fab, FABRevealMenu fabMenu,
                                CircularProgressIndicator progressIndicator, RecyclerView recyclerView,
                                RecyclerView sideRecyclerView, ViewStubProxy loadingStub, ViewStubProxy emptyStub, Toolbar toolbar) {
        // One observable slot, index 0, which CardListBinding uses for loadState.
        super(_bindingComponent, _root, 1);
        this.fab = fab;
        this.fabMenu = fabMenu;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
        this.sideRecyclerView = sideRecyclerView;
        this.loadingStub = loadingStub;
        this.emptyStub = emptyStub;
        this.toolbar = toolbar;
    }
}
