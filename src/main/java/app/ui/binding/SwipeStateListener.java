/*
 * Handles change events from the swipe layout of a PlayerItemBinding, which registers it during
 * its first full pass.
 */
package app.ui.binding;

import androidx.lifecycle.MutableLiveData;
import androidx.databinding.InverseBindingListener;

import app.player.PlayerInfoVM;
import ru.renrilin.gscp.components.views.SwipeLayout;

// Writes the swipe layout's open state back into the view model.
public final class SwipeStateListener implements InverseBindingListener {
  public final PlayerItemBinding binding;

  public SwipeStateListener(PlayerItemBinding paramPlayerItemBinding) {
    this.binding = paramPlayerItemBinding;
  }

  @Override
  public final void onChange() {
    SwipeItemBindingBase itemBinding = this.binding;
    // The open state is read at each event and stored into expandedLive; with no view model or a
    // null expandedLive the change is dropped.
    boolean bool = SwipeLayout.SwipeLayoutUtil.isSwipeActive(itemBinding.swipeLayout);
    // mViewModel is read on every event, so a view model swapped in by setVariable receives later
    // swipes.
    PlayerInfoVM playerInfoVM = itemBinding.mViewModel;
    if (playerInfoVM != null) {
      MutableLiveData<Boolean> expanded = playerInfoVM.expandedLive;
      if (expanded != null) {
        expanded.setValue(bool);
      }
    }
  }
}
