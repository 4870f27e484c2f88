package app.ui.binding;

import androidx.lifecycle.MutableLiveData;
import androidx.databinding.InverseBindingListener;
import app.player.ServerLinkVM;
import ru.renrilin.gscp.components.views.SwipeLayout;

// Writes the open state of the swipe layout back into the item
public final class SwipeListener implements InverseBindingListener {
    public final ServerItemBinding2 binding;

    public SwipeListener(ServerItemBinding2 binding) {
        this.binding = binding;
    }

    /**
     * Copies whether the swipe is active into the item's open state. With no item or no open state, the
     * change is dropped.
     */
    @Override
    public void onChange() {
        ServerCardBinding card = binding;
        boolean openIsActive = SwipeLayout.SwipeLayoutUtil.isSwipeActive(card.swipeLayout);
        ServerLinkVM vm = card.item;
        if (vm != null) {
            MutableLiveData<Boolean> open = vm.isBusy();
            if (open != null) {
                open.setValue(openIsActive);
            }
        }
    }
}
