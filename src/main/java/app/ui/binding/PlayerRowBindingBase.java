/*
 * Holds the views of a player row and the PlayerInfoVM it shows, so that a binding subclass can
 * fill them. It passes 3 as ViewDataBinding's count of local fields. That matches the three
 * observation slots PlayerRowBinding uses: the state LiveData, the expanded LiveData and the state
 * object.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import ru.renrilin.gscp.components.views.SwipeLayout;
import ru.renrilin.shared.views.AutoScaleTextView;
import app.player.PlayerInfoVM;

public abstract class PlayerRowBindingBase extends ViewDataBinding {
   /**
    * This is the only mutable field. It is replaced through setVariable with id 64 and may be
    * null, which the subclass treats as an empty row.
    */
   public PlayerInfoVM playerViewModel;
   public final ImageButton banButton;
   public final ImageButton kickButton;
   public final ImageButton muteButton;
   public final AppCompatImageView statusIcon;
   public final ShapeableImageView avatarView;
   public final AppCompatImageView botIcon;
   public final ConstraintLayout rootLayout;
   public final SwipeLayout swipeLayout;
   public final TextView nameText;
   public final TextView statusText;
   public final TextView infoText;
   public final TextView detailText;
   public final AutoScaleTextView messageText;

   /**
    * The parameter order must match the view indexes the subclass casts. For example, swipeLayout
    * is views[1] and messageText is views[9].
    */
   public PlayerRowBindingBase(Object bindingComponent, View view, ImageButton banButton, ImageButton kickButton, ImageButton muteButton, AppCompatImageView statusIcon, ShapeableImageView avatarView, AppCompatImageView botIcon, ConstraintLayout rootLayout, SwipeLayout swipeLayout, TextView nameText, TextView statusText, TextView infoText, TextView detailText, AutoScaleTextView messageText) {
      super(bindingComponent, view, 3);
      this.banButton = banButton;
      this.kickButton = kickButton;
      this.muteButton = muteButton;
      this.statusIcon = statusIcon;
      this.avatarView = avatarView;
      this.botIcon = botIcon;
      this.rootLayout = rootLayout;
      this.swipeLayout = swipeLayout;
      this.nameText = nameText;
      this.statusText = statusText;
      this.infoText = infoText;
      this.detailText = detailText;
      this.messageText = messageText;
   }
}
