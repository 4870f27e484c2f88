package app.ui.binding;

import app.player.ServerLinkVM;
import ru.renrilin.gscp.components.views.SwipeLayout;

// Writes the open state of the swipe layout back into the item
public final class SwipeListener implements g1.g_2 {
    public final ServerItemBinding2 binding;

    public SwipeListener(ServerItemBinding2 binding) {
        this.binding = binding;
    }

    /**
     * Copies whether the swipe is active into item.opened. With no item or no opened value, the
     * change is dropped.
     */
    @Override
    public final void a() {
        ServerCardBinding card = binding;
        boolean openIsActive = SwipeLayout.SwipeLayoutUtil.isSwipeActive(card.swipeLayout);
        ServerLinkVM vm = card.item;
        if (vm != null) {
            androidx.lifecycle.x_2<Boolean> open = vm.opened;
            if (open != null) {
                open.j(openIsActive);
            }
        }
    }
}
