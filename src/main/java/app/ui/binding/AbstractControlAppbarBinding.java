/*
 * Abstract base for the server control screen binding. It stores the app bar, collapsing toolbar,
 * scaling toolbar, toolbar container, FAB and reveal menu, avatar, bottom navigation, progress
 * bar, search view, state layout and included content binding. It also holds the ServerDetailVM
 * being shown. ControlAppbarBinding fills these fields from its mapped views and drives them in
 * executeBindings, and AttrChangeListener reads bottomNavigation and viewModel from here.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.hlab.fabrevealmenu.view.FABRevealMenu;

import app.ui.settings.ServerDetailVM;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.AutoScaleToolbar;
import ru.renrilin.shared.views.BottomNavigationViewEx;

public abstract class AbstractControlAppbarBinding extends ViewDataBinding {
    @Nullable
    public ServerDetailVM viewModel;
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ActivityControlContentBinding includedLayout;
    @NonNull
    public final View toolbarContainer;
    /**
     * Overlay above the toolbar; ControlAppbarBinding shows it and makes it clickable and
     * focusable whenever the action state is anything other than SHOW.
     */
    public final FloatingActionButton fabButton;
    public final FABRevealMenu fabRevealMenu;
    public final AppCompatImageView avatarImage;
    public final BottomNavigationViewEx bottomNavigation;
    public final LinearProgressIndicator progressIndicator;
    public final SimpleSearchView searchView;
    @NonNull
    public final StateLayout stateLayout;
    public final AutoScaleToolbar autoScaleToolbar;
    public final CollapsingToolbarLayout collapsingToolbar;

    public AbstractControlAppbarBinding(Object bindings, @NonNull View component,
                                        @NonNull AppBarLayout appBarLayout,
                                        @NonNull ActivityControlContentBinding includedLayout,
                                        @NonNull View toolbarContainer, @NonNull FloatingActionButton fabButton,
                                        @NonNull FABRevealMenu fabRevealMenu, @NonNull AppCompatImageView avatarImage,
                                        @NonNull BottomNavigationViewEx bottomNavigation,
                                        @NonNull LinearProgressIndicator progressIndicator,
                                        @NonNull SimpleSearchView searchView, @NonNull StateLayout stateLayout,
                                        @NonNull AutoScaleToolbar autoScaleToolbar,
                                        @NonNull CollapsingToolbarLayout collapsingToolbar) {
        // The 5 is the number of observed slots, matching the slot ids 0 to 4 that
        // ControlAppbarBinding handles in onFieldChange.
        super(bindings, component, 5);
        this.appBarLayout = appBarLayout;
        this.includedLayout = includedLayout;
        this.toolbarContainer = toolbarContainer;
        this.fabButton = fabButton;
        this.fabRevealMenu = fabRevealMenu;
        this.avatarImage = avatarImage;
        this.bottomNavigation = bottomNavigation;
        this.progressIndicator = progressIndicator;
        this.searchView = searchView;
        this.stateLayout = stateLayout;
        this.autoScaleToolbar = autoScaleToolbar;
        this.collapsingToolbar = collapsingToolbar;
    }
}
