/*
 * Binds one player row to a PlayerInfoVM: setVariable stores the view model, and observers on its
 * status LiveData, the state object that LiveData holds, and its expanded LiveData report changes
 * through onFieldChange. Each change sets a bit in dirtyFlags and requests a rebind.
 * executeBindings takes and clears those bits under the lock and refreshes only the views that
 * depend on them. The low nine bits name sources (0x1 status, 0x2 expanded, 0x4 whole state, 0x8
 * view model, 0x10 to 0x80 single state fields, 0x100 full refresh); higher bits are set only
 * inside executeBindings to record which branch a derived value took.
 */
package app.ui.binding;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.databinding.ViewDataBinding;
import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import app.serverconfig.ViewBindingsKt;
import app.player.PlayerInfoVM;
import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.SwipeLayout;
import ru.renrilin.shared.views.AutoScaleTextView;
import app.livedata.LoaderViewModel;

public final class PlayerItemBinding extends SwipeItemBindingBase {
  /**
   * Maps the one view that has an id but no binding expression to its slot, so mapBindings places
   * layoutBtns at index 11 next to the tagged views in slots 0 to 10.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.layoutBtns, 11);
  }

  public SwipeStateListener swipeListener;

  /**
   * Pending-change bits, read and written only inside synchronized(this); zero means
   * executeBindings has nothing to do.
   */
  public long dirtyFlags;

    public PlayerItemBinding(android.view.View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // Collects 12 views under root into an array indexed by binding slot, with slot 11 filled
        // through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private PlayerItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        this(bindingComponent, root,
                (ImageButton) bindings[1],
                (ImageButton) bindings[2],
                (ImageButton) bindings[3],
                (AppCompatImageView) bindings[7],
                (ShapeableImageView) bindings[5],
                (AppCompatImageView) bindings[6],
                (ConstraintLayout) bindings[4],
                (SwipeLayout) bindings[0],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (AutoScaleTextView) bindings[8]);
        // The listener must exist before invalidateAll below, whose first pass registers it on the
        // swipe layout; the tag clearing that follows removes the binding markers from all 12
        // views, and setRootTag links the root back to this binding.
        this.swipeListener = new SwipeStateListener(this);
        ((android.view.View) bindings[1]).setTag(null);
        ((android.view.View) bindings[2]).setTag(null);
        ((android.view.View) bindings[3]).setTag(null);
        ((android.view.View) bindings[7]).setTag(null);
        ((android.view.View) bindings[5]).setTag(null);
        ((android.view.View) bindings[6]).setTag(null);
        ((android.view.View) bindings[11]).setTag(null);
        ((android.view.View) bindings[4]).setTag(null);
        ((android.view.View) bindings[0]).setTag(null);
        ((android.view.View) bindings[9]).setTag(null);
        ((android.view.View) bindings[10]).setTag(null);
        ((android.view.View) bindings[8]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

  /**
   * Hands already-resolved views to SwipeItemBindingBase without clearing tags or invalidating;
   * the root-based constructors above do both.
   */
  public PlayerItemBinding(Object paramObject, View paramView, ImageButton paramImageButton1, ImageButton paramImageButton2, ImageButton paramImageButton3, AppCompatImageView paramAppCompatImageView, ShapeableImageView paramShapeableImageView, AppCompatImageView paramAppCompatImageView1, ConstraintLayout paramConstraintLayout, SwipeLayout paramSwipeLayout, TextView paramTextView1, TextView paramTextView2, AutoScaleTextView paramAutoScaleTextView) {
    super(paramObject, paramView, paramImageButton1, paramImageButton2, paramImageButton3, paramAppCompatImageView, paramShapeableImageView, paramAppCompatImageView1, paramConstraintLayout, paramSwipeLayout, paramTextView1, paramTextView2, paramAutoScaleTextView);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Replaces rather than ORs the flags: 0x100 alone is enough because every source mask tested
      // in executeBindings contains it, so every view is recomputed and the one-time content
      // descriptions and swipe listener are applied.
      this.dirtyFlags = 256L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object value) {
    boolean handled;
    // Only variable id 64 is accepted and cast to PlayerInfoVM; any other id returns false and
    // leaves all state untouched.
    if (64 == variableId) {
      this.mViewModel = (PlayerInfoVM) value;
      synchronized (this) {
        // Bit 0x8 is in the 0x108 mask, so a new view model recomputes every value read from it
        // and re-registers its LiveData observers.
        this.dirtyFlags |= 8L;
      }
      notifyPropertyChanged(64);
      requestRebind();
      handled = true;
    } else {
      handled = false;
    }
    return handled;
  }

  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int variableId) {
    // paramInt1 is the observer slot used by updateLiveDataRegistration or updateRegistration in
    // executeBindings: 0 the status LiveData, 1 the expanded LiveData, 2 the state object.
    switch (paramInt1) {
      case 2: {
        PlayerInfoVM.PlayerInfoState state = (PlayerInfoVM.PlayerInfoState) paramObject;
        boolean handled = true;
        // Id 0 means the whole state changed (0x4, present in every state mask); other ids mark
        // one field: 8 gives 0x10 for the avatar (mask 0x11d), 63 and 61 give 0x20 and 0x40 for
        // the badge (0x16d), 39 gives 0x80 for the title (0x18d). Unknown ids return false.
        if (variableId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 4L;
          }
        } else if (variableId == 8) {
          synchronized (this) {
            this.dirtyFlags |= 0x10L;
          }
        } else if (variableId == 63) {
          synchronized (this) {
            this.dirtyFlags |= 0x20L;
          }
        } else if (variableId == 61) {
          synchronized (this) {
            this.dirtyFlags |= 0x40L;
          }
        } else if (variableId == 39) {
          synchronized (this) {
            this.dirtyFlags |= 0x80L;
          }
        } else {
          handled = false;
        }
        return handled;
      }
      case 1: {
        MutableLiveData expanded = (MutableLiveData) paramObject;
        return onChangeEnabled(variableId);
      }
      case 0: {
        LiveData status = (LiveData) paramObject;
        return onChangeStatus(variableId);
      }
    }
    return false;
  }

  /**
   * Reacts to the expanded LiveData on slot 1: id 0 sets 0x2, whose mask 0x10a re-reads expanded
   * and reapplies the swipe open state; other ids are ignored.
   */
  public final boolean onChangeEnabled(int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 2L;
        return true;
      }
    }
    return false;
  }

  /**
   * Reacts to the status LiveData on slot 0: id 0 sets 0x1, which is in the avatar, badge and
   * title masks, so a new state value re-reads all three.
   */
  public final boolean onChangeStatus(int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }

  // Each dirty bit marks a source whose dependent views must be refreshed.
  @Override
  public final void executeBindings() {
    long dirtyFlags2;
    // Snapshot and clear in one locked step, so bits set by another thread during this pass
    // survive and cause a later pass instead of being lost.
    synchronized (this) {
      dirtyFlags2 = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    PlayerInfoVM viewModel = this.mViewModel;
    int gone = 8;
    String noDetail = null;
    int hasViewModel;
    Boolean expanded;
    boolean swipeEnabled;
    int imageRes;
    int markerVisibility;
    boolean isHuman;
    int kickVisibility;
    int banVisibility;
    int strokeColor;
    float minScale;
    int muteVisibility;
    CharSequence title;
    boolean badgeVisible;
    PlayerInfoVM.PlayerInfoState state;
    String imageUrl;
    // No outside source sets any bit above 0x100, so when none of the low nine bits are set every
    // later mask test fails and no view is touched.
    if ((0x1ffL & dirtyFlags2) != 0L) {
      // 0x108 (full refresh or new view model) is the only trigger for the plain view-model
      // fields; a null view model yields false and 0 for all of them.
      long viewModelDirty = dirtyFlags2 & 0x108L;
      if (viewModelDirty != 0L) {
        boolean canMute;
        boolean shrinkTitle;
        boolean canKick;
        boolean canBan;
        boolean showMarker;
        if (viewModel != null) {
          canMute = viewModel.canMute;
          shrinkTitle = viewModel.shrinkTitle;
          canKick = viewModel.canKick;
          isHuman = viewModel.isHuman;
          canBan = viewModel.canBan;
          imageRes = viewModel.imageRes;
          swipeEnabled = viewModel.swipeEnabled;
          showMarker = viewModel.showMarker;
        } else {
          canMute = false;
          shrinkTitle = false;
          canKick = false;
          isHuman = false;
          canBan = false;
          imageRes = 0;
          swipeEnabled = false;
          showMarker = false;
        }
        if (viewModelDirty != 0L) {
          // Each pair of high bits records which branch a value took, so later steps test a bit
          // instead of deriving the value again.
          dirtyFlags2 |= canMute ? 281474976710656L : 140737488355328L;
        }
        if ((dirtyFlags2 & 0x108L) != 0L) {
          dirtyFlags2 |= shrinkTitle ? 16777216L : 8388608L;
        }
        if ((dirtyFlags2 & 0x108L) != 0L) {
          dirtyFlags2 |= canKick ? 262144L : 131072L;
        }
        if ((dirtyFlags2 & 0x108L) != 0L) {
          dirtyFlags2 |= isHuman ? 67108864L : 33554432L;
        }
        if ((dirtyFlags2 & 0x108L) != 0L) {
          dirtyFlags2 |= canBan ? 17179869184L : 8589934592L;
        }
        if ((dirtyFlags2 & 0x108L) != 0L) {
          dirtyFlags2 |= showMarker ? 1024L : 512L;
        }
        if (viewModel != null) {
          hasViewModel = 1;
        } else {
          hasViewModel = 0;
        }
        if ((dirtyFlags2 & 0x108L) != 0L) {
          // With a view model this sets 0x100000000000, 0x1000000000, 0x10000000 and 0x10000,
          // enabling the subtitle, bot-detail and subtitle-presence steps below; without one only
          // the lower bit of each pair is set and no later test reads those.
          dirtyFlags2 |= hasViewModel != 0 ? 17661174022144L : 8830587011072L;
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so a false permission removes the action button
        // from the layout.
        if (canMute) {
          muteVisibility = 0;
        } else {
          muteVisibility = 8;
        }
        // Passes 0.7 instead of 1.0 as the title's minimum scale when shrinkTitle is set.
        minScale = shrinkTitle ? 0.7F : 1.0F;
        kickVisibility = canKick ? 0 : 8;
        strokeColor = isHuman ? ViewDataBinding.getColorFromResource(shapedImage, R.color.material_bluegrey500) : ViewDataBinding.getColorFromResource(shapedImage, android.R.color.white);
        banVisibility = canBan ? 0 : 8;
        markerVisibility = showMarker ? 0 : 8;
      } else {
        // These defaults are never applied, because the views using them are set only when 0x108
        // is dirty.
        muteVisibility = 0;
        minScale = 0.0F;
        strokeColor = 0;
        banVisibility = 0;
        kickVisibility = 0;
        isHuman = false;
        markerVisibility = 0;
        imageRes = 0;
        swipeEnabled = false;
        hasViewModel = 0;
      }
      // 0x1fd is every source bit except 0x2, so this block runs when status, state or the view
      // model may have changed but not for an expanded change alone.
      if ((dirtyFlags2 & 0x1fdL) != 0L) {
        LiveData statusData;
        if (viewModel != null) {
          statusData = viewModel.status;
        } else {
          statusData = null;
        }
        // Slot 0 is moved to the current status LiveData, or cleared when null; slot 2 then
        // observes the state object it holds, so both a new value and a field change inside it
        // trigger rebinds.
        updateLiveDataRegistration(0, statusData);
        if (statusData != null) {
          state = (PlayerInfoVM.PlayerInfoState) statusData.getValue();
        } else {
          state = null;
        }
        updateRegistration(2, state);
        // Each state field is read only when its mask says it may have changed, and falls back to
        // null or false when there is no state.
        if ((dirtyFlags2 & 0x11dL) != 0L && state != null) {
          imageUrl = (String) state.getAvatarUrl();
        } else {
          imageUrl = null;
        }
        long badgeDirty = dirtyFlags2 & 0x16dL;
        if (badgeDirty != 0L) {
          // 0x400000000000 marks getVacBan true and 0x200000000000 false; only the false case goes
          // on to read getTradeBan.
          if (state != null) {
            badgeVisible = (Boolean) state.getVacBan();
          } else {
            badgeVisible = false;
          }
          if (badgeDirty != 0L) {
            if (badgeVisible) {
              dirtyFlags2 |= 0x400000000000L;
            } else {
              dirtyFlags2 |= 0x200000000000L;
            }
          }
        } else {
          badgeVisible = false;
        }
        if ((dirtyFlags2 & 0x18dL) != 0L && state != null) {
          title = (CharSequence) state.getNickname();
        } else {
          title = null;
        }
      } else {
        state = null;
        title = null;
        imageUrl = null;
        badgeVisible = false;
      }
      // 0x10a covers full refresh, view model or expanded change; the expanded value may be null.
      if ((dirtyFlags2 & 0x10aL) != 0L) {
        LiveData expandedData;
        if (viewModel != null) {
          expandedData = viewModel.expanded;
        } else {
          expandedData = null;
        }
        updateLiveDataRegistration(1, expandedData);
        if (expandedData != null) {
          expanded = (Boolean) expandedData.getValue();
        } else {
          expanded = null;
        }
      } else {
        expanded = null;
      }
    } else {
      imageUrl = null;
      state = null;
      title = null;
      expanded = null;
      badgeVisible = false;
      muteVisibility = 0;
      minScale = 0.0F;
      strokeColor = 0;
      banVisibility = 0;
      kickVisibility = 0;
      isHuman = false;
      markerVisibility = 0;
      imageRes = 0;
      swipeEnabled = false;
      hasViewModel = 0;
    }
    long humanDirty = dirtyFlags2 & 0x108L;
    boolean showDetail;
    // The detail line shows the player's own text only for a human with a view model (0x4000);
    // otherwise 0x2000 is set and the bot label is used.
    if (humanDirty != 0L) {
      if (hasViewModel != 0) {
        showDetail = isHuman;
      } else {
        showDetail = false;
      }
      if (humanDirty != 0L) {
        if (showDetail) {
          dirtyFlags2 |= 0x4000L;
        } else {
          dirtyFlags2 |= 0x2000L;
        }
      }
    } else {
      showDetail = false;
    }
    long botDirty = dirtyFlags2 & 0x1000000000L;
    int one = 1;
    boolean isBot;
    if (botDirty != 0L) {
      // Bot rows (0x10000000000) always count as having detail; human rows set 0x8000000000, which
      // makes the code below read fallbackDetail.
      isBot = !isHuman;
      if (botDirty != 0L) {
        if (isBot) {
          dirtyFlags2 |= 0x10000000000L;
        } else {
          dirtyFlags2 |= 0x8000000000L;
        }
      }
    } else {
      isBot = false;
    }
    boolean extraBadge;
    // The trade ban is read only when getVacBan was false, since either one alone shows the badge.
    if ((dirtyFlags2 & 0x200000000000L) != 0L && state != null) {
      extraBadge = (Boolean) state.getTradeBan();
    } else {
      extraBadge = false;
    }
    int hasSubtitle;
    String subtitle;
    // Subtitle text is viewModel.subtitle, or fallbackSubtitle when that is null; 0x20000000000
    // marks the missing subtitle that makes the fallback be read.
    if ((dirtyFlags2 & 0x100010000000L) != 0L) {
      if (viewModel != null) {
        subtitle = viewModel.subtitle;
      } else {
        subtitle = null;
      }
      if (subtitle != null) {
        hasSubtitle = 1;
      } else {
        hasSubtitle = 0;
      }
      if ((dirtyFlags2 & 0x100000000000L) != 0L) {
        dirtyFlags2 |= hasSubtitle != 0 ? 4294967296L : 2147483648L;
      }
      if ((dirtyFlags2 & 0x10000000L) != 0L) {
        if (hasSubtitle != 0) {
          dirtyFlags2 |= 0x40000000000L;
        } else {
          dirtyFlags2 |= 0x20000000000L;
        }
      }
    } else {
      subtitle = null;
      hasSubtitle = 0;
    }
    long badgeDirty2 = dirtyFlags2 & 0x16dL;
    int badgeVisibility;
    if (badgeDirty2 != 0L) {
      // Example: getVacBan false and getTradeBan true gives extraBadge true and visibility 0; both
      // false gives 8, so the badge is gone.
      if (badgeVisible) {
        extraBadge = true;
      }
      if (badgeDirty2 != 0L) {
        dirtyFlags2 |= extraBadge ? 1073741824L : 536870912L;
      }
      badgeVisibility = extraBadge ? 0 : gone;
    } else {
      badgeVisibility = 0;
    }
    int hasDetail;
    int showSubtitle;
    int hasFallbackDetail;
    String detail;
    String fallbackSubtitle;
    String fallbackDetail;
    if ((dirtyFlags2 & 0x28080004000L) != 0L) {
      // detail is read only for human rows with a view model (0x4000); 0x2000000000 marks it null
      // so fallbackDetail is resolved further down.
      long detailDirty = dirtyFlags2 & 0x4000L;
      if (detailDirty != 0L) {
        if (viewModel != null) {
          detail = viewModel.detail;
        } else {
          detail = null;
        }
        if (detail != null) {
          hasDetail = 1;
        } else {
          hasDetail = 0;
        }
        if (detailDirty != 0L) {
          if (hasDetail != 0) {
            dirtyFlags2 |= 0x4000000000L;
          } else {
            dirtyFlags2 |= 0x2000000000L;
          }
        }
      } else {
        detail = null;
        hasDetail = 0;
      }
      if ((dirtyFlags2 & 0x20080000000L) != 0L) {
        if (viewModel != null) {
          fallbackSubtitle = viewModel.fallbackSubtitle;
        } else {
          fallbackSubtitle = null;
        }
        // showSubtitle becomes 1 here only when the subtitle is missing and the fallback is
        // non-null; the case with a subtitle is handled at the 0x10000000 step below.
        if ((dirtyFlags2 & 0x20000000000L) != 0L && fallbackSubtitle != null) {
          showSubtitle = 1;
        } else {
          showSubtitle = 0;
        }
      } else {
        fallbackSubtitle = null;
        showSubtitle = 0;
      }
      if ((dirtyFlags2 & 0x8000000000L) != 0L) {
        if (viewModel != null) {
          fallbackDetail = viewModel.fallbackDetail;
        } else {
          fallbackDetail = null;
        }
        hasFallbackDetail = fallbackDetail != null ? 1 : 0;
      } else {
        fallbackDetail = null;
        hasFallbackDetail = 0;
      }
    } else {
      fallbackDetail = null;
      detail = null;
      fallbackSubtitle = null;
      hasFallbackDetail = 0;
      hasDetail = 0;
      showSubtitle = 0;
    }
    if ((dirtyFlags2 & 0x100000000000L) != 0L) {
      if (hasSubtitle == 0) {
        subtitle = fallbackSubtitle;
      }
    } else {
      subtitle = null;
    }
    long botDirty2 = dirtyFlags2 & 0x1000000000L;
    if (botDirty2 != 0L) {
      // A bot counts as having detail text, so its label stays visible; 0x800 marks a human row
      // lacking fallbackDetail, for which detail is read again below.
      if (isBot) {
        hasFallbackDetail = 1;
      }
      if (botDirty2 != 0L) {
        if (hasFallbackDetail != 0) {
          dirtyFlags2 |= 0x1000L;
        } else {
          dirtyFlags2 |= 0x800L;
        }
      }
    } else {
      hasFallbackDetail = 0;
    }
    if ((dirtyFlags2 & 0x10000000L) != 0L) {
      if (hasSubtitle != 0) {
        showSubtitle = 1;
      }
    } else {
      showSubtitle = 0;
    }
    long subtitleDirty = dirtyFlags2 & 0x108L;
    int subtitleVisibility;
    // Without a view model the subtitle is cleared and hidden. Visibility uses 4 (View.INVISIBLE)
    // rather than GONE, so the view still takes its space. Example: subtitle null and
    // fallbackSubtitle "x" shows "x"; both null hides it.
    if (subtitleDirty != 0L) {
      if (hasViewModel == 0) {
        showSubtitle = 0;
      }
      if (hasViewModel == 0) {
        subtitle = null;
      }
      if (subtitleDirty != 0L) {
        dirtyFlags2 |= showSubtitle != 0 ? 1048576L : 524288L;
      }
      subtitleVisibility = showSubtitle != 0 ? 0 : 4;
    } else {
      subtitle = null;
      subtitleVisibility = 0;
    }
    if ((dirtyFlags2 & 0x800L) != 0L) {
      if (viewModel != null) {
        detail = viewModel.detail;
      }
      if (detail != null) {
        hasDetail = 1;
      } else {
        hasDetail = 0;
      }
      if ((dirtyFlags2 & 0x4000L) != 0L) {
        if (hasDetail != 0) {
          dirtyFlags2 |= 0x4000000000L;
        } else {
          dirtyFlags2 |= 0x2000000000L;
        }
      }
    }
    int showDetailText;
    if ((dirtyFlags2 & 0x1000000000L) != 0L) {
      // Shown when there is fallback detail or the row is a bot, otherwise only when detail itself
      // is non-null.
      showDetailText = hasFallbackDetail == 0 ? hasDetail : one;
    } else {
      showDetailText = 0;
    }
    long detailVisibilityDirty = dirtyFlags2 & 0x108L;
    int detailVisibility;
    if (detailVisibilityDirty != 0L) {
      if (hasViewModel == 0) {
        showDetailText = 0;
      }
      if (detailVisibilityDirty != 0L) {
        dirtyFlags2 |= showDetailText != 0 ? 4194304L : 2097152L;
      }
      detailVisibility = showDetailText != 0 ? 0 : 4;
    } else {
      detailVisibility = 0;
    }
    // fallbackDetail is fetched when detail was null (0x2000000000) and replaces it at the next
    // step. Example: human row, detail null, fallbackDetail "y" shows "y" and is visible.
    String resolvedFallbackDetail = (dirtyFlags2 & 0x2000000000L) != 0L && viewModel != null ? viewModel.fallbackDetail : fallbackDetail;
    if ((dirtyFlags2 & 0x4000L) != 0L) {
      if (hasDetail == 0) {
        detail = resolvedFallbackDetail;
      }
    } else {
      detail = null;
    }
    long textDirty = dirtyFlags2 & 0x108L;
    // Rows that are not human with a view model get R.string.srvctrl_players_isbot; without 0x108
    // the value stays null and is never used.
    String detailLine = textDirty != 0L ? showDetail ? detail : subtitleView.getResources().getString(R.string.srvctrl_players_isbot) : noDetail;
    // Everything derived from plain view-model fields is applied together, only on a full refresh
    // or a new view model; titleView gets the subtitle and subtitleView the detail line.
    if (textDirty != 0L) {
      this.actionButton1.setVisibility(banVisibility);
      this.actionButton2.setVisibility(kickVisibility);
      this.actionButton3.setVisibility(muteVisibility);
      thumbnail.setVisibility(markerVisibility);
      ViewBindingsKt.setImageResourceIfValid(shapedImage, imageRes);
      shapedImage.setStrokeColor(ColorStateList.valueOf(strokeColor));
      // The view model is itself the long-click listener, so it must implement
      // View.OnLongClickListener; a null view model removes the listener.
      contentLayout.setOnLongClickListener(viewModel);
      swipeLayout.setEnabledSwipe(swipeEnabled);
      ViewBindingsKt.setTextSpannable(titleView, subtitle);
      titleView.setVisibility(subtitleVisibility);
      ViewBindingsKt.setTextSpannable(subtitleView, detailLine);
      subtitleView.setVisibility(detailVisibility);
      autoScaleTitle.setMinScale(minScale);
    }
    // Runs only on the first pass or after invalidateAll: fixed content descriptions and the swipe
    // listener registration, neither of which depends on data.
    if ((dirtyFlags2 & 0x100L) != 0L) {
      View banView = this.actionButton1;
      banView.setContentDescription(banView.getResources().getString(R.string.action_ban));
      View kickView = this.actionButton2;
      kickView.setContentDescription(kickView.getResources().getString(R.string.action_kick));
      View muteView = this.actionButton3;
      muteView.setContentDescription(muteView.getResources().getString(R.string.action_mute));
      SwipeLayout.SwipeLayoutUtil.addChangeListener(swipeLayout, swipeListener);
    }
    if ((dirtyFlags2 & 0x11dL) != 0L) {
      ViewBindingsKt.loadImageUrl(shapedImage, imageUrl);
    }
    if ((dirtyFlags2 & 0x16dL) != 0L) {
      this.badgeIcon.setVisibility(badgeVisibility);
    }
    // Pushes expanded into the swipe layout; SwipeStateListener carries user swipes back into the
    // view model.
    if ((dirtyFlags2 & 0x10aL) != 0L) {
      SwipeLayout.SwipeLayoutUtil.applyOpenState(swipeLayout, expanded);
    }
    if ((dirtyFlags2 & 0x18dL) != 0L) {
      ViewBindingsKt.setTextSpannable(autoScaleTitle, title);
    }
  }

    /**
     * Delegates to ViewDataBinding.mapBindings, which fills an array of numBindings views found
     * under root by their binding tags and by the ids in viewsWithIds.
     */
    public static Object[] mapBindings(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int numBindings, androidx.databinding.ViewDataBinding.IncludedLayouts includes, android.util.SparseIntArray viewsWithIds) {
        return androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }

  // The name DataBinderMapperImpl reads the view ids under.
  public static final SparseIntArray VIEWS_WITH_IDS = sViewsWithIds;
}
