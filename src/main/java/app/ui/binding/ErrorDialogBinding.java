/*
 * Fills a dialog from a ServerInfo. The title shows one of two descriptions chosen by
 * reasonRequired, hintView shows serverName, and countView shows serverHost; countView and
 * subtitleView are hidden together when the host is an empty string. setStats, also reached
 * through setVariable, stores the value, raises bit 0 and requests a rebind. executeBindings
 * clears the flags and recomputes everything when bit 0 or 1 is set. No LiveData is observed, so a
 * later change inside ServerInfo shows only after another setStats or invalidateAll.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialogs2.ServerInfo;
import app.serverconfig.ViewBindingsKt;
import ru.renrilin.gscp.R;

public final class ErrorDialogBinding extends TextGridBinding {
    /**
     * Maps two view ids to their slots in the 7-slot array that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1; the constructor's invalidateAll sets it to 2.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.imgIcon, 5);
        sViewsWithIds.put(R.id.txtServer, 6);
    }

    public ErrorDialogBinding(View view, DataBindingComponent bindingComponent) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
    }

    private ErrorDialogBinding(Object bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, (TextView) mapBindings[1], (TextView) mapBindings[3], (TextView) mapBindings[2], (TextView) mapBindings[4]);
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.countView.setTag(null);
        this.hintView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ServerInfo stats = this.stats;
        String description = null;
        int visibility = 0;
        // Bit 0 (stats set) and bit 1 (full rebind) lead to the same full recomputation.
        long statsDirty = dirty & 3L;
        String serverName;
        String host;
        if (statsDirty != 0L) {
            boolean reasonRequired;
            String serverHost = null;
            if (stats != null) {
                serverName = stats.serverName;
                reasonRequired = stats.reasonRequired;
                serverHost = stats.serverHost;
            } else {
                serverName = null;
                reasonRequired = false;
            }
            if (statsDirty != 0L) {
                dirty |= reasonRequired ? 32L : 16L;
            }
            Resources resources;
            int stringRes;
            // reasonRequired true picks dialog_outdated_reunion; false, or a null stats, picks
            // dialog_outdated_descr.
            if (reasonRequired) {
                resources = titleView.getResources();
                stringRes = R.string.dialog_outdated_reunion;
            } else {
                resources = titleView.getResources();
                stringRes = R.string.dialog_outdated_descr;
            }
            description = resources.getString(stringRes);
            boolean empty;
            // Only an empty host hides views. A null host counts as not empty, so the views stay
            // visible with no text. For example, serverHost "" gives visibility 8 (View.GONE) for
            // subtitleView and countView.
            if (serverHost != null) {
                empty = serverHost.isEmpty();
            } else {
                empty = false;
            }
            if ((dirty & 3L) != 0L) {
                dirty |= empty ? 8L : 4L;
            }
            if (empty) {
                visibility = 8;
            }
            host = serverHost;
        } else {
            host = null;
            serverName = null;
        }
        if ((dirty & 3L) != 0L) {
            ViewBindingsKt.setTextSpannable(titleView, description);
            // subtitleView and countView share one visibility value, so they always hide and show
            // together.
            subtitleView.setVisibility(visibility);
            ViewBindingsKt.setTextSpannable(countView, host);
            countView.setVisibility(visibility);
            ViewBindingsKt.setTextSpannable(hintView, serverName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 triggers the same recomputation as a stats change.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Returns false for every field, because this binding registers no observed fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        if (64 != variableId) {
            return false;
        }
        setStats((ServerInfo) variable);
        return z;
    }

    @Override
    public final void setStats(ServerInfo serverInfo) {
        // The value is stored before the flag is raised, so the next pass reads it.
        this.stats = serverInfo;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(64);
        requestRebind();
    }
}
