package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.settings.ServerDetailVM;

/**
 * Base of the control screen's header card (activity_control_appbar, included by
 * activity_control): map, ping, players, hosting days, status and last update of the server.
 */
public abstract class ActivityControlContentBinding extends ViewDataBinding {
    @Nullable
    public ServerDetailVM viewModel;
    public final LinearLayout cardView;
    public final TextView mapView;
    public final TextView pingView;
    public final TextView playersView;
    public final TextView daysView;
    public final TextView daysLabel;
    public final TextView statusView;
    public final TextView updatedView;

    public ActivityControlContentBinding(Object bindingComponent, View root, LinearLayout cardView,
                                         TextView mapView, TextView pingView, TextView playersView,
                                         TextView daysView, TextView daysLabel, TextView statusView,
                                         TextView updatedView) {
        // Three observed fields: the state LiveData, the server LiveData and the state itself.
        super(bindingComponent, root, 3);
        this.cardView = cardView;
        this.mapView = mapView;
        this.pingView = pingView;
        this.playersView = playersView;
        this.daysView = daysView;
        this.daysLabel = daysLabel;
        this.statusView = statusView;
        this.updatedView = updatedView;
    }

    public abstract void setViewModel(@Nullable ServerDetailVM viewModel);
}
