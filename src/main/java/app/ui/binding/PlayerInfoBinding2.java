/*
 * Binds a PlayerViewModel to a player row: an avatar, a display name, and optional deaths, score,
 * ping and time lines. The model sits in the inherited longClickListener field. Its state LiveData
 * and the PlayerState inside it are observed as local fields 0 and 1, and their changes set dirty
 * bits. executeBindings takes and clears those bits under a lock and derives further bits for each
 * optional value. It then uses the bits to decide which strings to format and which views to
 * touch, while invalidateAll and setVariable schedule passes through requestRebind.
 */
package app.ui.binding;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.lifecycle.LiveData;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.livedata.StateLiveData;
import app.serverconfig.ViewBindingsKt;
import app.ui.settings.PlayerViewModel;
import app.ui.util.DurationFormatter;

import com.google.android.material.imageview.ShapeableImageView;

import ru.renrilin.gscp.R;
import ru.renrilin.shared.views.AutoScaleTextView;

public final class PlayerInfoBinding2 extends ContentBindingBase {

    // Each bit marks a binding expression that has to be evaluated again.
    public long dirtyFlags = -1L;

    public PlayerInfoBinding2(View view, DataBindingComponent component) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, null));
    }

    /**
     * Expects seven views from mapBindings, with the root ConstraintLayout at index 0 and the six
     * content views at indexes 1 to 6.
     */
    private PlayerInfoBinding2(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (ShapeableImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[3],
                (AutoScaleTextView) bindings[2], (TextView) bindings[4], (TextView) bindings[6]);
        ((ShapeableImageView) this.iconView).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        ((AutoScaleTextView) this.badgeView).setTag(null);
        this.valueView.setTag(null);
        this.extraView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Receives changes to the state LiveData. Only field id 0 counts; it sets bit 1, so the whole
     * state is read again.
     */
    public final boolean onPlayerChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Bit map: 1 is the state LiveData, 2 a replaced PlayerState, 4 a new model, 8 and 0x10
        // PlayerState field ids 8 and 39, and 0x20 a full invalidation. Every higher bit is
        // derived inside this method.
        PlayerViewModel vm = (PlayerViewModel) this.longClickListener;
        int goneVisibility = 8;
        String avatarUrl;
        CharSequence displayName;
        Integer deaths;
        Float time;
        Integer ping;
        Integer score;
        float minScale;
        boolean hasDeaths;
        boolean hasTime;
        boolean hasPing;
        boolean hasScore;
        int deathsVisibility;
        int timeVisibility;
        int pingVisibility;
        if ((0x3fL & dirty) != 0L) {
            LiveData stateData;
            if (vm != null) {
                stateData = vm.state;
            } else {
                stateData = null;
            }
            // Registering again on each pass keeps local fields 0 and 1 pointed at the current
            // LiveData and its current state value.
            updateLiveDataRegistration(0, stateData);
            PlayerViewModel.PlayerState state;
            if (stateData != null) {
                state = (PlayerViewModel.PlayerState) stateData.getValue();
            } else {
                state = null;
            }
            updateRegistration(1, state);
            // The avatar URL ignores bit 0x10 and the display name ignores bit 8, so each
            // PlayerState field change refreshes only its own view.
            if ((dirty & 0x2fL) != 0L && state != null) {
                avatarUrl = (String) state.getAvatarUrl();
            } else {
                avatarUrl = null;
            }
            if ((dirty & 0x37L) != 0L && state != null) {
                displayName = (CharSequence) state.getDisplayName();
            } else {
                displayName = null;
            }
            // 0x24 means a new model or a full invalidation. Only those read the counters again,
            // so a state change alone leaves the four text lines untouched.
            long vmDirty = dirty & 0x24L;
            if (vmDirty != 0L) {
                boolean dead;
                if (vm != null) {
                    dead = vm.dead;
                    deaths = vm.getDeaths();
                    time = vm.getTime();
                    ping = vm.getPing();
                    score = vm.getScore();
                } else {
                    score = null;
                    time = null;
                    ping = null;
                    deaths = null;
                    dead = false;
                }
                if (vmDirty != 0L) {
                    dirty |= dead ? 512L : 256L;
                }
                // Dead players get a badge minimum scale of 0.7 instead of 1.0.
                minScale = dead ? 0.7F : 1.0F;
                hasDeaths = deaths != null;
                hasTime = time != null;
                hasPing = ping != null;
                hasScore = score != null;
                // Each presence test sets one bit of a pair, and the "present" bit later allows
                // formatting. For example, non-null deaths adds 0x2000000, and only that bit lets
                // the deaths string be built.
                if ((dirty & 0x24L) != 0L) {
                    dirty |= hasDeaths ? 167772160L : 83886080L;
                }
                if ((dirty & 0x24L) != 0L) {
                    dirty |= hasTime ? 526336L : 263168L;
                }
                if ((dirty & 0x24L) != 0L) {
                    dirty |= hasPing ? 8519680L : 4259840L;
                }
                // A present score adds 0x200000, which formats the score. A missing score adds
                // 0x100000, which makes the code below fetch the alternative score instead.
                if ((dirty & 0x24L) != 0L) {
                    if (hasScore) {
                        dirty |= 0x202000L;
                    } else {
                        dirty |= 0x101000L;
                    }
                }
                // Visibility 0 is VISIBLE and 8 is GONE, so a null counter removes its line from
                // the layout.
                deathsVisibility = hasDeaths ? 0 : 8;
                timeVisibility = hasTime ? 0 : 8;
                pingVisibility = hasPing ? 0 : 8;
            } else {
                score = null;
                time = null;
                ping = null;
                deaths = null;
                // These defaults never reach a view, because every view update below is gated by
                // the same 0x24 test.
                minScale = 0.0F;
                hasDeaths = false;
                hasTime = false;
                hasPing = false;
                hasScore = false;
                deathsVisibility = 0;
                timeVisibility = 0;
                pingVisibility = 0;
            }
        } else {
            displayName = null;
            avatarUrl = null;
            score = null;
            time = null;
            ping = null;
            deaths = null;
            minScale = 0.0F;
            hasDeaths = false;
            hasTime = false;
            hasPing = false;
            hasScore = false;
            deathsVisibility = 0;
            timeVisibility = 0;
            pingVisibility = 0;
        }
        String timeText;
        // Time is rounded before formatting, so 65.6 becomes 66. This branch needs bit 0x80000,
        // which is set only when time is non-null.
        if ((dirty & 0x80000L) != 0L) {
            String duration = DurationFormatter.INSTANCE.formatDuration(Math.round(time != null ? time.floatValue() : 0.0F));
            timeText = this.extraView.getResources().getString(R.string.playerinfo_time, duration);
        } else {
            timeText = null;
        }
        String deathsText = (0x2000000L & dirty) != 0L
                ? this.titleView.getResources().getString(R.string.playerinfo_deaths, deaths) : null;
        String scoreText = (0x200000L & dirty) != 0L
                ? this.subtitleView.getResources().getString(R.string.playerinfo_score, score) : null;
        String pingText = (0x800000L & dirty) != 0L
                ? this.valueView.getResources().getString(R.string.playerinfo_ping, ping) : null;
        Integer altScore;
        boolean hasAltScore;
        // Runs only when the score was null, so the alternative score is read purely as a
        // fallback.
        if ((0x101000L & dirty) != 0L) {
            if (vm != null) {
                altScore = vm.getAltScore();
            } else {
                altScore = null;
            }
            hasAltScore = altScore != null;
            if ((dirty & 0x100000L) != 0L) {
                if (hasAltScore) {
                    dirty |= 0x8000L;
                } else {
                    dirty |= 0x4000L;
                }
            }
        } else {
            altScore = null;
            hasAltScore = false;
        }
        long vmDirty = dirty & 0x24L;
        int scoreVisibility;
        if (vmDirty != 0L) {
            boolean showScore;
            // The score line shows if either score is present. For example, score null and
            // alternative score 12 sets 0x8000, formats 12 into playerinfo_score and keeps the
            // line VISIBLE.
            if (hasScore) {
                showScore = true;
            } else {
                showScore = hasAltScore;
            }
            if (!hasTime) {
                timeText = null;
            }
            if (!hasPing) {
                pingText = null;
            }
            if (!hasDeaths) {
                deathsText = null;
            }
            if (vmDirty != 0L) {
                dirty |= showScore ? 128L : 64L;
            }
            scoreVisibility = showScore ? 0 : goneVisibility;
        } else {
            pingText = null;
            timeText = null;
            deathsText = null;
            scoreVisibility = 0;
        }
        String altScoreText = (dirty & 0x8000L) != 0L
                ? this.subtitleView.getResources().getString(R.string.playerinfo_score, altScore) : null;
        long bindDirty = dirty & 0x24L;
        // The score falls back to the alternative score when no score is set.
        String shownScore = bindDirty != 0L
                ? hasScore ? scoreText : (dirty & 0x100000L) == 0L || !hasAltScore ? null : altScoreText
                : null;
        // On full invalidation the view first gets the ic_avatar_player drawable; the URL load
        // below runs later in the same pass.
        if ((0x20L & dirty) != 0L) {
            ShapeableImageView avatarView = (ShapeableImageView) this.iconView;
            Drawable drawable = AppCompatResources.getDrawable(avatarView.getContext(), R.drawable.ic_avatar_player);
            // Fails fast if the avatar view is null, before any drawable is applied.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(avatarView, "iconView");
            if (drawable != null) {
                avatarView.setImageDrawable(drawable);
            }
        }
        // Every change that can alter the URL, including a null URL when no state is present, is
        // handed to loadImageUrl.
        if ((0x2fL & dirty) != 0L) {
            ViewBindingsKt.loadImageUrl((ShapeableImageView) this.iconView, avatarUrl);
        }
        // Each line gets its text and visibility together. The badge also takes the model as its
        // long-click listener and the computed minimum scale.
        if (bindDirty != 0L) {
            ViewBindingsKt.setTextSpannable(this.titleView, deathsText);
            this.titleView.setVisibility(deathsVisibility);
            ViewBindingsKt.setTextSpannable(this.subtitleView, shownScore);
            this.subtitleView.setVisibility(scoreVisibility);
            ((AutoScaleTextView) this.badgeView).setOnLongClickListener(vm);
            ((AutoScaleTextView) this.badgeView).setMinScale(minScale);
            ViewBindingsKt.setTextSpannable(this.valueView, pingText);
            this.valueView.setVisibility(pingVisibility);
            ViewBindingsKt.setTextSpannable(this.extraView, timeText);
            this.extraView.setVisibility(timeVisibility);
        }
        if ((dirty & 0x37L) != 0L) {
            ViewBindingsKt.setTextSpannable((AutoScaleTextView) this.badgeView, displayName);
        }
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
            // Bit 0x20 alone reaches every mask in executeBindings (0x3f, 0x2f, 0x37 and 0x24), so
            // it rebinds everything.
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the state LiveData and field 1 is the PlayerState, matching the
        // registration order in executeBindings.
        if (localFieldId == 0) {
            StateLiveData liveData = (StateLiveData) object;
            return onPlayerChanged(fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        PlayerViewModel.PlayerState status = (PlayerViewModel.PlayerState) object;
        // Field id 0 marks the whole state as changed. Ids 8 and 39 set bits that refresh only the
        // avatar or only the display name, and other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 8) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId != 39) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Only variable id 64 is bound; the value must be a PlayerViewModel, or the cast throws
        // ClassCastException.
        if (64 != variableId) {
            return false;
        }
        this.longClickListener = (PlayerViewModel) value;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(64);
        requestRebind();
        return true;
    }
}
