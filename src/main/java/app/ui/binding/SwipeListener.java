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
     * Copies whether the swipe is active into item.opened. With no item or no opened value, the
     * change is dropped.
     */
    @Override
    public void onChange() {
        ServerCardBinding card = binding;
        boolean openIsActive = SwipeLayout.SwipeLayoutUtil.isSwipeActive(card.swipeLayout);
        ServerLinkVM vm = card.item;
        if (vm != null) {
            MutableLiveData<Boolean> open = vm.opened;
            if (open != null) {
                open.j(openIsActive);
            }
        }
    }
}
