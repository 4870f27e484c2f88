/*
 * Binds a PlayerInfoVM to a swipeable player row that has an avatar, text lines, status and ban
 * icons and mute, kick and ban buttons. Each input sets its own bit in dirtyFlags: the state
 * LiveData sets 1, the expanded LiveData 2, the whole state object 4, its single properties 16 to
 * 128, a new view model 8 and invalidateAll 256. executeBindings takes the flags and updates only
 * the views whose inputs changed. Plain view model fields such as canMute or the line texts are
 * read only on bit 8 or 256. Swiping writes back into expandedLive through swipeCallback, and a
 * change of expandedLive opens or closes the swipe layout.
 */
package app.ui.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.imageview.ShapeableImageView;

import app.serverconfig.ViewBindingsKt;
import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.SwipeLayout;
import ru.renrilin.shared.views.AutoScaleTextView;
import app.player.PlayerInfoVM;
import app.livedata.LoaderViewModel;

public final class PlayerRowBinding extends PlayerRowBindingBase {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * This callback is added to the swipe layout once, on a full rebind. Each swipe change stores
    * isSwipeActive into expandedLive, which sets bit 2 and comes back through applyOpenState.
    * Without a view model or its LiveData, the swipe state is not stored.
    */
   public final InverseBindingListener swipeCallback = new InverseBindingListener() {
      @Override
      public final void onChange() {
         PlayerRowBinding binding = PlayerRowBinding.this;
         boolean open = SwipeLayout.SwipeLayoutUtil.isSwipeActive(binding.swipeLayout);
         PlayerInfoVM viewModel = binding.playerViewModel;
         if (viewModel != null) {
            MutableLiveData<Boolean> expandedLive = viewModel.expandedLive;
            if (expandedLive != null) {
               expandedLive.setValue(open);
            }
         }

      }
   };
   /**
    * Bits 1 to 256 record which input changed. The higher bits are set only in executeBindings'
    * local copy, where they record which branch each flag took.
    */
   public long dirtyFlags = -1L;

   static {
      // The button strip has no binding tag, so mapBindings finds it by this id at index 14.
      sViewsWithIds.put(R.id.layoutBtns, 14);
   }

   public PlayerRowBinding(View view, DataBindingComponent bindingComponent) {
      this(view, bindingComponent, mapBindings(bindingComponent, view, 15, null, sViewsWithIds));
   }

   // Takes the views resolved from the layout so they can be handed to the super constructor.
   private PlayerRowBinding(View view, DataBindingComponent bindingComponent, Object[] views) {
      // The view indexes here must match the parameter order of PlayerRowBindingBase. Index 0 is
      // the root CardView, which no field keeps.
      super(bindingComponent, view, (ImageButton)views[2], (ImageButton)views[3], (ImageButton)views[4], (AppCompatImageView)views[8], (ShapeableImageView)views[6], (AppCompatImageView)views[7], (ConstraintLayout)views[5], (SwipeLayout)views[1], (TextView)views[10], (TextView)views[11], (TextView)views[12], (TextView)views[13], (AutoScaleTextView)views[9]);
      this.banButton.setTag(null);
      this.kickButton.setTag(null);
      this.muteButton.setTag(null);
      this.statusIcon.setTag(null);
      this.avatarView.setTag(null);
      this.botIcon.setTag(null);
      this.rootLayout.setTag(null);
      this.swipeLayout.setTag(null);
      ((CardView)views[0]).setTag(null);
      this.nameText.setTag(null);
      this.statusText.setTag(null);
      this.infoText.setTag(null);
      this.detailText.setTag(null);
      this.messageText.setTag(null);
      view.setTag(R.id.dataBinding, this);
      this.invalidateAll();
      LinearLayout buttonsLayout = (LinearLayout)views[14];
   }

   @Override
   public final void executeBindings() {
      long dirty;
      synchronized (this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      PlayerInfoVM viewModel = this.playerViewModel;
      String infoValue = null;
      int hasViewModel;
      Boolean expanded;
      boolean swipeEnabled;
      int avatarRes;
      int statusIconVisibility;
      boolean isHuman;
      int kickVisibility;
      int banVisibility;
      int strokeColor;
      int muteVisibility;
      CharSequence nickname;
      boolean vacBan;
      PlayerInfoVM.PlayerInfoState state;
      String avatarUrl;
      float minScale;
      // Mask 0x1ff covers every input bit from 1 to 256. When none is set, every value below keeps
      // its default and no view is touched.
      if ((0x1ffL & dirty) != 0L) {
         // Mask 0x108 is bits 8 and 256, a new view model or a full rebind. These plain fields are
         // not observed, so setting the view model again is the only way to refresh them.
         long viewModelDirty = dirty & 0x108L;
         if (viewModelDirty != 0L) {
            boolean canMute;
            boolean shrinkName;
            boolean canKick;
            boolean canBan;
            boolean showStatusIcon;
            // A null view model makes everything false or 0. The buttons and the status icon are
            // then hidden and no avatar resource is given.
            if (viewModel != null) {
               canMute = viewModel.canMute;
               shrinkName = viewModel.shrinkName;
               canKick = viewModel.canKick;
               isHuman = viewModel.isHuman;
               canBan = viewModel.canBan;
               avatarRes = viewModel.avatarRes;
               swipeEnabled = viewModel.swipeEnabled;
               showStatusIcon = viewModel.showStatusIcon;
            } else {
               canMute = false;
               shrinkName = false;
               canKick = false;
               isHuman = false;
               canBan = false;
               avatarRes = 0;
               swipeEnabled = false;
               showStatusIcon = false;
            }

            if (viewModelDirty != 0L) {
               // Each flag sets one of two branch bits. Later steps test these bits, so a value is
               // only read on the branch that uses it.
               dirty |= canMute ? 17592186044416L : 8796093022208L;
            }

            if ((dirty & 0x108L) != 0L) {
               dirty |= shrinkName ? 67108864L : 33554432L;
            }

            if ((dirty & 0x108L) != 0L) {
               dirty |= canKick ? 16777216L : 8388608L;
            }

            if ((dirty & 0x108L) != 0L) {
               dirty |= isHuman ? 268435456L : 134217728L;
            }

            if ((dirty & 0x108L) != 0L) {
               dirty |= canBan ? 68719476736L : 34359738368L;
            }

            if ((dirty & 0x108L) != 0L) {
               dirty |= showStatusIcon ? 16384L : 8192L;
            }

            if (viewModel != null) {
               hasViewModel = 1;
            } else {
               hasViewModel = 0;
            }

            if ((dirty & 0x108L) != 0L) {
               // Example: with a view model, 4402347054080 includes 0x400, 0x1000, 0x10000 and
               // 0x100000000. These bits unlock the status, name, detail and bot steps below. The
               // constant used without a view model sets none of them, so those fields are
               // skipped.
               dirty |= hasViewModel != 0 ? 4402347054080L : 2201173527040L;
            }

            if (canMute) {
               muteVisibility = 0;
            } else {
               muteVisibility = 8;
            }

            // A shrinkable name lets messageText scale down to 70 percent. Otherwise it is not
            // scaled below full size.
            minScale = shrinkName ? 0.7F : 1.0F;
            kickVisibility = canKick ? 0 : 8;
            // Humans get a blue-grey avatar outline and everyone else gets white.
            strokeColor = isHuman ? getColorFromResource(this.avatarView, R.color.material_bluegrey500) : getColorFromResource(this.avatarView, android.R.color.white);
            banVisibility = canBan ? 0 : 8;
            statusIconVisibility = showStatusIcon ? 0 : 8;
         } else {
            muteVisibility = 0;
            minScale = 0.0F;
            strokeColor = 0;
            banVisibility = 0;
            kickVisibility = 0;
            isHuman = false;
            statusIconVisibility = 0;
            avatarRes = 0;
            swipeEnabled = false;
            hasViewModel = 0;
         }

         // Mask 0x1fd is every input bit except 2. So the state is re-read on any change except a
         // change of the expanded state.
         if ((dirty & 0x1fdL) != 0L) {
            LiveData stateLive;
            if (viewModel != null) {
               stateLive = viewModel.state;
            } else {
               stateLive = null;
            }

            // Slot 0 observes the view model's state LiveData. Null drops the observation, and a
            // new view model moves it.
            this.updateLiveDataRegistration(0, stateLive);
            if (stateLive != null) {
               state = (PlayerInfoVM.PlayerInfoState)stateLive.getValue();
            } else {
               state = null;
            }

            // Slot 2 observes the state object itself, so its property changes reach onFieldChange
            // with local id 2.
            this.updateRegistration(2, state);
            // Mask 0x11d is bits 1, 4, 8, 16 and 256. So property bit 16 is the only single
            // property that reloads the avatar.
            if ((dirty & 0x11dL) != 0L && state != null) {
               avatarUrl = (String)state.getAvatarUrl();
            } else {
               avatarUrl = null;
            }

            // Mask 0x16d adds property bits 32 and 64 to the common bits 1, 4, 8 and 256. Together
            // they drive the ban icon.
            long banDirty = dirty & 0x16dL;
            if (banDirty != 0L) {
               if (state != null) {
                  vacBan = (Boolean)state.getVacBan();
               } else {
                  vacBan = false;
               }

               if (banDirty != 0L) {
                  if (vacBan) {
                     // 0x8000000000 is set only when vacBan is false. It is the only bit that lets
                     // tradeBan be read, so tradeBan is never fetched once vacBan is true.
                     dirty |= 0x10000000000L;
                  } else {
                     dirty |= 0x8000000000L;
                  }
               }
            } else {
               vacBan = false;
            }

            // Mask 0x18d ties the nickname to property bit 128 plus the common bits.
            if ((dirty & 0x18dL) != 0L && state != null) {
               nickname = (CharSequence)state.getNickname();
            } else {
               nickname = null;
            }
         } else {
            state = null;
            nickname = null;
            avatarUrl = null;
            vacBan = false;
         }

         if ((dirty & 0x10aL) != 0L) {
            LiveData expandedLive;
            if (viewModel != null) {
               expandedLive = viewModel.expandedLive;
            } else {
               expandedLive = null;
            }

            // Slot 1 observes expandedLive. Its value may be null, and it is passed on unchanged.
            this.updateLiveDataRegistration(1, expandedLive);
            if (expandedLive != null) {
               expanded = (Boolean)expandedLive.getValue();
            } else {
               expanded = null;
            }
         } else {
            expanded = null;
         }
      } else {
         avatarUrl = null;
         state = null;
         nickname = null;
         expanded = null;
         vacBan = false;
         muteVisibility = 0;
         minScale = 0.0F;
         strokeColor = 0;
         banVisibility = 0;
         kickVisibility = 0;
         isHuman = false;
         statusIconVisibility = 0;
         avatarRes = 0;
         swipeEnabled = false;
         hasViewModel = 0;
      }

      long humanDirty = dirty & 0x108L;
      boolean showInfoLine;
      if (humanDirty != 0L) {
         if (hasViewModel != 0) {
            // The info line is used only for a human whose view model is present. Bots get the
            // fixed bot string instead.
            showInfoLine = isHuman;
         } else {
            showInfoLine = false;
         }

         if (humanDirty != 0L) {
            dirty |= showInfoLine ? 70368744177664L : 35184372088832L;
         }
      } else {
         showInfoLine = false;
      }

      // This bit is set only when the view model changed and is not null.
      long botDirty = dirty & 0x100000000L;
      int hasInfo = 1;
      boolean isBot;
      if (botDirty != 0L) {
         isBot = !isHuman;
         if (botDirty != 0L) {
            if (isBot) {
               dirty |= 0x4000000000L;
            } else {
               dirty |= 0x2000000000L;
            }
         }
      } else {
         isBot = false;
      }

      boolean tradeBan;
      if ((dirty & 0x8000000000L) != 0L && state != null) {
         tradeBan = (Boolean)state.getTradeBan();
      } else {
         tradeBan = false;
      }

      int hasDetail;
      int hasStatus;
      int hasName;
      String detailLine;
      String nameLine;
      String statusLine;
      // This mask gathers the branch bits that ask for the detail, status and name lines. Each
      // line is read only if one of its bits was set.
      if ((dirty & 0x40000451400L) != 0L) {
         if ((dirty & 0x50000L) != 0L) {
            if (viewModel != null) {
               detailLine = viewModel.detailLine;
            } else {
               detailLine = null;
            }

            if ((dirty & 0x10000L) != 0L && detailLine != null) {
               hasDetail = 1;
            } else {
               hasDetail = 0;
            }
         } else {
            detailLine = null;
            hasDetail = 0;
         }

         if ((dirty & 0x40000000400L) != 0L) {
            if (viewModel != null) {
               statusLine = viewModel.statusLine;
            } else {
               statusLine = null;
            }

            if ((dirty & 0x400L) != 0L) {
               // A line counts as present only when it is not null. An empty string still counts
               // as present.
               hasStatus = statusLine != null ? 1 : 0;
            } else {
               hasStatus = 0;
            }
         } else {
            statusLine = null;
            hasStatus = 0;
         }

         if ((dirty & 0x401000L) != 0L) {
            if (viewModel != null) {
               nameLine = viewModel.nameLine;
            } else {
               nameLine = null;
            }

            if ((dirty & 0x1000L) != 0L && nameLine != null) {
               hasName = 1;
            } else {
               hasName = 0;
            }
         } else {
            hasName = 0;
            nameLine = null;
         }
      } else {
         nameLine = null;
         detailLine = null;
         statusLine = null;
         hasStatus = 0;
         hasDetail = 0;
         hasName = 0;
      }

      long linesDirty = dirty & 0x108L;
      int nameVisibility;
      int detailVisibility;
      int statusVisibility;
      if (linesDirty != 0L) {
         // Without a view model, every line and its presence flag is cleared, whatever the steps
         // above produced.
         if (hasViewModel == 0) {
            hasStatus = 0;
         }

         if (hasViewModel == 0) {
            hasName = 0;
         }

         if (hasViewModel == 0) {
            hasDetail = 0;
         }

         if (hasViewModel == 0) {
            detailLine = null;
         }

         if (hasViewModel == 0) {
            nameLine = null;
         }

         if (hasViewModel == 0) {
            statusLine = null;
         }

         if (linesDirty != 0L) {
            dirty |= hasStatus != 0 ? 1125899906842624L : 562949953421312L;
         }

         if ((dirty & 0x108L) != 0L) {
            dirty |= hasName != 0 ? 17179869184L : 8589934592L;
         }

         if ((dirty & 0x108L) != 0L) {
            dirty |= hasDetail != 0 ? 281474976710656L : 140737488355328L;
         }

         // 8 is View.GONE and 4 is View.INVISIBLE. A missing name gives up its space, while
         // missing detail and status lines keep their space so the row layout does not shift.
         nameVisibility = hasName != 0 ? 0 : 8;
         detailVisibility = hasDetail != 0 ? 0 : 4;
         statusVisibility = hasStatus != 0 ? 0 : 4;
      } else {
         nameLine = null;
         statusLine = null;
         detailLine = null;
         nameVisibility = 0;
         detailVisibility = 0;
         statusVisibility = 0;
      }

      long banIconDirty = dirty & 0x16dL;
      int banIconVisibility;
      if (banIconDirty != 0L) {
         // The ban icon shows when either ban flag is set.
         if (vacBan) {
            tradeBan = true;
         }

         if (banIconDirty != 0L) {
            dirty |= tradeBan ? 1073741824L : 536870912L;
         }

         if (!tradeBan) {
            banIconVisibility = 8;
         } else {
            banIconVisibility = 0;
         }
      } else {
         banIconVisibility = 0;
      }

      String infoLine;
      int hasInfoLine;
      // The info line is read when it will be shown (bit 0x400000000000) or when the player is not
      // a bot (bit 0x2000000000).
      if ((dirty & 0x402000000000L) != 0L) {
         if (viewModel != null) {
            infoLine = viewModel.infoLine;
         } else {
            infoLine = null;
         }

         if ((dirty & 0x2000000000L) != 0L && infoLine != null) {
            hasInfoLine = 1;
         } else {
            hasInfoLine = 0;
         }
      } else {
         infoLine = null;
         hasInfoLine = 0;
      }

      if ((dirty & 0x100000000L) != 0L) {
         if (!isBot) {
            // hasInfo starts at 1, so a bot keeps its info visible. A human shows info only when
            // infoLine is not null.
            hasInfo = hasInfoLine;
         }
      } else {
         hasInfo = 0;
      }

      long infoDirty = dirty & 0x108L;
      if (infoDirty != 0L) {
         if (showInfoLine) {
            infoValue = infoLine;
         } else {
            // Example: for a bot, isHuman is false, so showInfoLine is false, hasInfo stays 1 and
            // infoText shows the bot string. For a human with a null infoLine, hasInfo is 0 and
            // infoText is hidden.
            infoValue = this.infoText.getResources().getString(R.string.srvctrl_players_isbot);
         }
      }

      int infoVisibility;
      if (infoDirty != 0L) {
         if (hasViewModel == 0) {
            hasInfo = 0;
         }

         if (infoDirty != 0L) {
            dirty |= hasInfo != 0 ? 4503599627370496L : 2251799813685248L;
         }

         infoVisibility = hasInfo != 0 ? 0 : 8;
      } else {
         infoVisibility = 0;
      }

      if ((dirty & 0x108L) != 0L) {
         this.banButton.setVisibility(banVisibility);
         this.kickButton.setVisibility(kickVisibility);
         this.muteButton.setVisibility(muteVisibility);
         this.statusIcon.setVisibility(statusIconVisibility);
         this.avatarView.setStrokeColor(ColorStateList.valueOf(strokeColor));
         ViewBindingsKt.setImageResourceIfValid(this.avatarView, avatarRes);
         // The view model itself is the long-click listener. A null view model clears the
         // listener.
         this.rootLayout.setOnLongClickListener(viewModel);
         this.swipeLayout.setEnabledSwipe(swipeEnabled);
         ViewBindingsKt.setTextSpannable(this.nameText, nameLine);
         this.nameText.setVisibility(nameVisibility);
         ViewBindingsKt.setTextSpannable(this.statusText, statusLine);
         this.statusText.setVisibility(statusVisibility);
         ViewBindingsKt.setTextSpannable(this.infoText, infoValue);
         this.infoText.setVisibility(infoVisibility);
         ViewBindingsKt.setTextSpannable(this.detailText, detailLine);
         this.detailText.setVisibility(detailVisibility);
         this.messageText.setMinScale(minScale);
      }

      // Bit 256 comes only from invalidateAll. So the content descriptions and the swipe listener
      // are set once, not on every model change.
      if ((0x100L & dirty) != 0L) {
         View button = this.banButton;
         button.setContentDescription(button.getResources().getString(R.string.action_ban));
         button = this.kickButton;
         button.setContentDescription(button.getResources().getString(R.string.action_kick));
         button = this.muteButton;
         button.setContentDescription(button.getResources().getString(R.string.action_mute));
         SwipeLayout.SwipeLayoutUtil.addChangeListener(this.swipeLayout, this.swipeCallback);
      }

      if ((dirty & 0x11dL) != 0L) {
         ViewBindingsKt.loadImageUrl(this.avatarView, avatarUrl);
      }

      if ((dirty & 0x16dL) != 0L) {
         // botIcon is the view that shows the ban state. It is hidden only when neither ban flag
         // is true.
         this.botIcon.setVisibility(banIconVisibility);
      }

      if ((0x10aL & dirty) != 0L) {
         // expanded is null when there is no view model or no value yet.
         SwipeLayout.SwipeLayoutUtil.applyOpenState(this.swipeLayout, expanded);
      }

      if ((dirty & 0x18dL) != 0L) {
         // The nickname goes to the auto-scaling messageText, whose minimum scale was set above.
         ViewBindingsKt.setTextSpannable(this.messageText, nickname);
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Only bit 256 is left, and every mask in executeBindings includes it, so the next pass
         // recomputes every view.
         this.dirtyFlags = 256L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Slot 0 is the state LiveData, slot 1 expandedLive and slot 2 the state object. Other slots
      // return false.
      if (localFieldId != 0) {
         boolean changed = true;
         if (localFieldId != 1) {
            if (localFieldId != 2) {
               return false;
            }
            PlayerInfoVM.PlayerInfoState state = (PlayerInfoVM.PlayerInfoState)object;
            // Field id 0 on the state object means all properties changed and sets bit 4. Ids 8,
            // 63, 61 and 39 set bits 16, 32, 64 and 128, which select the avatar, the ban icon and
            // the nickname updates.
            if (fieldId == 0) {
               synchronized (this) {
                  this.dirtyFlags |= 4L;
               }
            } else if (fieldId == 8) {
               synchronized (this) {
                  this.dirtyFlags |= 16L;
               }
            } else if (fieldId == 63) {
               synchronized (this) {
                  this.dirtyFlags |= 32L;
               }
            } else if (fieldId == 61) {
               synchronized (this) {
                  this.dirtyFlags |= 64L;
               }
            } else if (fieldId == 39) {
               synchronized (this) {
                  this.dirtyFlags |= 128L;
               }
            } else {
               changed = false;
            }
            return changed;
         }
         MutableLiveData expandedLive = (MutableLiveData)object;
         return this.onPlayerNameChanged(fieldId);
      }
      LiveData stateLive = (LiveData) object;
      return this.onPlayerStatusChanged(fieldId);
   }

   /**
    * This method is called for slot 1, the expanded LiveData. A value change sets bit 2, which
    * reapplies only the swipe open state.
    */
   public final boolean onPlayerNameChanged(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 2L;
            return true;
         }
      }
      return false;
   }

   /**
    * This method is called for slot 0, the state LiveData. A value change sets bit 1, which
    * re-reads the state object and its dependent views.
    */
   public final boolean onPlayerStatusChanged(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 1L;
            return true;
         }
      }
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      // Id 64 is the view model. Setting it sets bit 8, which re-reads every plain field and moves
      // the LiveData observations to the new model.
      if (64 == variableId) {
         this.playerViewModel = (PlayerInfoVM)value;
         synchronized (this) {
            this.dirtyFlags |= 8L;
         }

         this.notifyPropertyChanged(64);
         this.requestRebind();
         return true;
      } else {
         return false;
      }
   }
}
