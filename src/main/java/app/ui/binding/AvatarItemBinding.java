/*
 * Binds an avatar image and an auto-scaling name label to a PlayerViewModel, whose state LiveData
 * holds a PlayerState. setVariable marks the view model, the LiveData and the state are observed
 * in slots 0 and 1, and invalidateAll marks a full rebind. executeBindings then takes and clears
 * the bits under the lock and updates only the views that read them.
 */
package app.ui.binding;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.lifecycle.LiveData;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.imageview.ShapeableImageView;

import ru.renrilin.gscp.R;
import ru.renrilin.shared.views.AutoScaleTextView;
import app.serverconfig.ViewBindingsKt;
import app.ui.settings.PlayerViewModel;
import app.livedata.LoaderViewModel;

public final class AvatarItemBinding extends ImageTextBinding2 {

    // 0x1: state LiveData, 0x2: state object, 0x4: view model,
    // 0x8/0x10: state properties, 0x20: full rebind.
    public long dirtyFlags = -1L;

    /**
     * Collects three views from the layout; index 1 is cast to ShapeableImageView and index 2 to
     * AutoScaleTextView.
     */
    public AvatarItemBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private AvatarItemBinding(View view, DataBindingComponent bindingComponent, Object[] binding) {
        super(bindingComponent, view, 2,
                (ShapeableImageView) binding[1],
                (AutoScaleTextView) binding[2]);
        ((ShapeableImageView) imageView).setTag(null);
        ((LinearLayout) binding[0]).setTag(null);
        ((AutoScaleTextView) textView).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Sets only bit 0x20, replacing the initial -1, so the first pass draws the placeholder
        // and binds everything.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long localDirtyFlags;
        synchronized (this) {
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        PlayerViewModel viewModel = (PlayerViewModel) data;
        CharSequence charSequence = null;
        String imageUrl = null;
        float scale = 0.0f;

        if ((0x3fL & localDirtyFlags) != 0L) {
            // Slots 0 and 1 are registered again on each pass, so the binding follows the current
            // LiveData and its current PlayerState.
            LiveData state = viewModel != null ? viewModel.state : null;
            updateLiveDataRegistration(0, state);
            PlayerViewModel.PlayerState playerState = state != null ? (PlayerViewModel.PlayerState) state.getValue() : null;
            updateRegistration(1, playerState);

            // 0x37 covers display-name changes (bit 0x10, state property index 39), and 0x2f
            // covers avatar URL changes (bit 0x8, index 8). Both values stay null when there is no
            // state.
            if ((localDirtyFlags & 0x37L) != 0L && playerState != null) {
                charSequence = (CharSequence) playerState.getDisplayName();
            }
            if ((localDirtyFlags & 0x2fL) != 0L && playerState != null) {
                imageUrl = (String) playerState.getAvatarUrl();
            }

            long longLocalDirtyFlags = localDirtyFlags & 0x24L;
            if (longLocalDirtyFlags != 0L) {
                // With allowNameShrink the label's minimum scale is 0.7; otherwise it is 1.0. A
                // null view model counts as false.
                boolean hasMinScale = viewModel != null && viewModel.allowNameShrink;
                if (longLocalDirtyFlags != 0L) {
                    localDirtyFlags |= hasMinScale ? 0x80L : 0x40L;
                }
                scale = hasMinScale ? 0.7f : 1.0f;
            }
        }

        // On a full rebind the placeholder drawable is set first. The URL load runs just after it
        // in the same pass, since 0x2f includes 0x20.
        if ((localDirtyFlags & 0x20L) != 0L) {
            ShapeableImageView iv = (ShapeableImageView) imageView;
            Drawable drawable = AppCompatResources.getDrawable(iv.getContext(), R.drawable.ic_avatar_player);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iv, "imageView");
            if (drawable != null) {
                iv.setImageDrawable(drawable);
            }
        }
        if ((localDirtyFlags & 0x2fL) != 0L) {
            ViewBindingsKt.loadImageUrl((ShapeableImageView) imageView, imageUrl);
        }
        if ((localDirtyFlags & 0x37L) != 0L) {
            ViewBindingsKt.setTextSpannable((AutoScaleTextView) textView, charSequence);
        }
        // The view model itself is the long-click listener, so the label is rebound whenever the
        // model changes.
        if ((localDirtyFlags & 0x24L) != 0L) {
            ((AutoScaleTextView) textView).setOnLongClickListener(viewModel);
            ((AutoScaleTextView) textView).setMinScale(scale);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * Bit 0x20 is in every mask in executeBindings, so it refreshes all views.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * In slot 1, index 0 marks the whole state (0x2), index 8 marks the avatar URL bit 0x8 and
     * index 39 marks the name bit 0x10; any other index returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int index) {
        boolean changed = false;
        switch (localFieldId) {
            case 0:
                LiveData liveData = (LiveData) object;
                changed = onDirtyIndexChanged(index);
                break;
            case 1:
                PlayerViewModel.PlayerState state = (PlayerViewModel.PlayerState) object;
                if (index == 0) {
                    synchronized (this) {
                        dirtyFlags |= 2L;
                    }
                    changed = true;
                } else if (index == 8) {
                    synchronized (this) {
                        dirtyFlags |= 8L;
                    }
                    changed = true;
                } else if (index == 39) {
                    synchronized (this) {
                        dirtyFlags |= 0x10L;
                    }
                    changed = true;
                }
                break;
        }
        return changed;
    }

    /**
     * Only id 64 is accepted. Bit 0x4 refreshes the name, the URL and the scale.
     */
    @Override
    public final boolean setVariable(int id, Object object) {
        if (64 != id) return false;
        data = (PlayerViewModel) object;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(64);
        requestRebind();
        return true;
    }

    /**
     * Only index 0 from the LiveData matters; it marks bit 0x1.
     */
    public final boolean onDirtyIndexChanged(int index) {
        if (index != 0) return false;
        synchronized (this) {
            dirtyFlags |= 1L;
            return true;
        }
    }
}
