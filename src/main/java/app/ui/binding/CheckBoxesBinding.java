/*
 * Holds a layout's three check boxes, divider, swipe-up refresh layout and two text views, plus a
 * LogViewModel field. The constructor only stores the views it is given; it reads no model and
 * updates nothing.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import ru.renrilin.shared.views.SwipeUpRefreshLayout;
import app.server4.LogViewModel;

public abstract class CheckBoxesBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox checkBoxFirst;
    @NonNull
    public final AppCompatCheckBox checkBoxSecond;
    @NonNull
    public final AppCompatCheckBox checkBoxThird;
    @NonNull
    public final View divider;
    @NonNull
    public final SwipeUpRefreshLayout swipeRefresh;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    public LogViewModel viewModel;
    public CheckBoxesBinding(Object _bindingComponent, View _root, AppCompatCheckBox checkBoxFirst,
                             AppCompatCheckBox checkBoxSecond, AppCompatCheckBox checkBoxThird, View divider,
                             SwipeUpRefreshLayout swipeRefresh, TextView titleText, TextView subtitleText) {
        // The 2 passed to ViewDataBinding reserves two observable slots, indices 0 and 1, for
        // LiveData registrations.
        super(_bindingComponent, _root, 2);
        this.checkBoxFirst = checkBoxFirst;
        this.checkBoxSecond = checkBoxSecond;
        this.checkBoxThird = checkBoxThird;
        this.divider = divider;
        this.swipeRefresh = swipeRefresh;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
