/*
 * Binds a ServerLinkVM to a swipeable server card and keeps the card's open state in two-way sync
 * with the model's isBusy LiveData. bindViewModel, reached through setVariable, stores the model
 * and raises bit 1; a LiveData change raises bit 0 through onFieldChange; invalidateAll raises bit
 * 2. executeBindings takes and clears the flags, derives the icon, map line, player line, title,
 * status and stroke color from the model's profile, config and info, and writes them to the views.
 * Swiping runs swipeListener, which writes isBusy, and that write returns as bit 0. The first full
 * pass attaches the listener.
 */
package app.ui.binding;

import androidx.core.content.ContextCompat;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.game.info.GameProfile;
import app.player.ServerLinkVM;
import app.server2.ServerColor;
import app.server2.ServerStatus;
import app.server5.Server;
import app.server5.ServerConfig;
import app.server5.ServerInfo;
import app.serverconfig.ViewBindingsKt;
import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.StatusView;
import ru.renrilin.gscp.components.views.SwipeLayout;
import ru.renrilin.shared.views.AutoScaleTextView;
import to.LayoutUtils;

public final class ServerListItemBinding extends SwipeItemBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Pushes the swipe open state of the layout back into the view model.
    public final InverseBindingListener swipeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            SwipeItemBinding binding = ServerListItemBinding.this;
            boolean opened = SwipeLayout.SwipeLayoutUtil.isSwipeActive(binding.swipeLayout);
            ServerLinkVM vm = binding.viewModel;
            // A swipe before a view model is bound, or with no open state, is dropped.
            if (vm != null) {
                MutableLiveData<Boolean> openState = vm.isBusy();
                if (openState != null) {
                    // Writing the LiveData triggers onFieldChange for field 0, so the next pass
                    // reapplies the same value to the layout.
                    openState.setValue(opened);
                }
            }
        }
    };
    // Bit 0: swipe state LiveData, bit 1: view model, bit 2: full rebind; higher bits pick branches.
    public long dirtyFlags = -1;

    static {
        // Three views with ids go to slots 9 to 11 of the 12-slot array; slots 10 and 11 are the
        // edit and delete buttons passed to the base class.
        sViewsWithIds.put(R.id.layoutBtns, 9);
        sViewsWithIds.put(R.id.btnEdit, 10);
        sViewsWithIds.put(R.id.btnDelete, 11);
    }

    public ServerListItemBinding(View view, DataBindingComponent bindingComponent) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, null, sViewsWithIds));
    }

    private ServerListItemBinding(Object bindingComponent, View view, Object[] mapBindings) {
        // Slot 0 is the root card and slots 9 to 11 come from sViewsWithIds. The binding is stored
        // on the root under R.id.dataBinding, and invalidateAll() then schedules the first full rebind.
        super(bindingComponent, view, (ImageButton) mapBindings[11], (ImageButton) mapBindings[10], (ImageView) mapBindings[3], (ImageView) mapBindings[5], (StatusView) mapBindings[4], (ConstraintLayout) mapBindings[2], (SwipeLayout) mapBindings[1], (TextView) mapBindings[8], (TextView) mapBindings[7], (AutoScaleTextView) mapBindings[6]);
        ImageButton btnDelete = (ImageButton) mapBindings[11];
        ImageButton btnEdit = (ImageButton) mapBindings[10];
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.statusView.setTag(null);
        this.rootLayout.setTag(null);
        this.swipeLayout.setTag(null);
        ((CardView) mapBindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.timeView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Copying and clearing under the lock means updates during this pass raise new bits
            // and trigger another pass.
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        ServerLinkVM vm = viewModel;
        long vmDirty = dirty & 6L;
        // On a model change or full rebind, the layout direction decides which stroke color is
        // resolved later: 0x400 for the dark color in right-to-left layouts, 0x200 for the light
        // color otherwise.
        if (vmDirty != 0L && vmDirty != 0L) {
            if (LayoutUtils.isRtl(getRoot().getContext())) {
                dirty |= 0x400L;
            } else {
                dirty |= 0x200L;
            }
        }
        int iconRes;
        float minScale;
        ServerInfo info;
        ServerConfig config;
        boolean versionChecking;
        int bots;
        ServerStatus status;
        String mapText;
        int noBots;
        boolean swipeEnabled;
        String label;
        Boolean swipeOpened;
        // Bit 0 alone (the open state changed) skips the model-derived values and only rereads
        // isBusy.
        if ((dirty & 7L) != 0L) {
            long vmOnlyDirty = dirty & 6L;
            if (vmOnlyDirty != 0L) {
                GameProfile gameData;
                boolean readOnly;
                Server server;
                if (vm != null) {
                    // A bound view model always carries its game profile; bindServer sets it.
                    gameData = vm.getProvider();
                    readOnly = vm.isReadOnly();
                    server = vm.getServer();
                } else {
                    gameData = null;
                    server = null;
                    readOnly = false;
                }
                if (vmOnlyDirty != 0L) {
                    dirty |= readOnly ? 16L : 8L;
                }
                iconRes = gameData != null ? gameData.getIcon() : 0;
                // Read-only models give the title view a minimum scale of 0.7; others get 1.0.
                minScale = readOnly ? 0.7F : 1.0F;
                if (server != null) {
                    config = server.getConfig();
                    info = server.getInfo();
                } else {
                    config = null;
                    info = null;
                }
                if (config != null) {
                    // Only a config with VERSION_CHECKING raises 0x40, and that is the one case
                    // where the version check below runs.
                    versionChecking = config.hasFlag(ServerConfig.ServerFlag.VERSION_CHECKING);
                } else {
                    versionChecking = false;
                }
                if ((dirty & 6L) != 0L) {
                    if (versionChecking) {
                        dirty |= 0x40L;
                    } else {
                        dirty |= 0x20L;
                    }
                }
                String mapName;
                if (info != null) {
                    mapName = info.getMap();
                    bots = info.getBotsCount();
                    label = info.getTitle();
                    status = info.getStatus();
                } else {
                    status = null;
                    mapName = null;
                    label = null;
                    bots = 0;
                }
                // The map line is always formatted through srvlist_item_map, even when there is no
                // info and so no map name.
                mapText = titleView.getResources().getString(R.string.srvlist_item_map, mapName);
                // Zero bots raises 0x100 for the plain players format; any bots raise 0x80 for the
                // format that adds the bot count.
                if (bots == 0) {
                    noBots = 1;
                } else {
                    noBots = 0;
                }
                // Swiping is disabled only while the status is REFRESHING. A null status, as with
                // no model or no info, leaves it enabled.
                swipeEnabled = status != ServerStatus.REFRESHING;
                if ((dirty & 6L) != 0L) {
                    if (noBots != 0) {
                        dirty |= 0x100L;
                    } else {
                        dirty |= 0x80L;
                    }
                }
            } else {
                mapText = null;
                status = null;
                config = null;
                info = null;
                label = null;
                noBots = 0;
                swipeEnabled = false;
                versionChecking = false;
                iconRes = 0;
                minScale = 0.0F;
                bots = 0;
            }
            LiveData openLiveData;
            if (vm != null) {
                openLiveData = vm.isBusy();
            } else {
                openLiveData = null;
            }
            // Registers isBusy as observed field 0, or drops the registration when there is no
            // model, so its changes reach onFieldChange.
            updateLiveDataRegistration(0, openLiveData);
            if (openLiveData != null) {
                swipeOpened = (Boolean) openLiveData.getValue();
            } else {
                swipeOpened = null;
            }
        } else {
            mapText = null;
            swipeOpened = null;
            label = null;
            status = null;
            config = null;
            info = null;
            noBots = 0;
            swipeEnabled = false;
            versionChecking = false;
            iconRes = 0;
            minScale = 0.0F;
            bots = 0;
        }
        String playersText;
        String playersWithBotsText;
        // For example, 10 of 32 players with no bots gives srvlist_item_players with 10 and 32;
        // with 3 bots, srvlist_item_playersb receives 10, 32 and 3.
        if ((dirty & 0x180L) != 0L) {
            int players;
            int maxPlayers;
            if (info != null) {
                players = info.getPlayersCount();
                maxPlayers = info.getMaxPlayers();
            } else {
                players = 0;
                maxPlayers = 0;
            }
            if ((dirty & 0x100L) != 0L) {
                playersText = subtitleView.getResources()
                        .getString(R.string.srvlist_item_players, Integer.valueOf(players), Integer.valueOf(maxPlayers));
            } else {
                playersText = null;
            }
            if ((dirty & 0x80L) != 0L) {
                playersWithBotsText = subtitleView.getResources()
                        .getString(R.string.srvlist_item_playersb, Integer.valueOf(players), Integer.valueOf(maxPlayers),
                        Integer.valueOf(bots));
            } else {
                playersWithBotsText = null;
            }
        } else {
            playersText = null;
            playersWithBotsText = null;
        }
        boolean versionMismatch;
        if ((dirty & 0x40L) != 0L) {
            // Missing info counts as an invalid version, so a version-checked server with no info
            // shows the warning.
            versionMismatch = !(info != null ? info.isVersionValid() : false);
        } else {
            versionMismatch = false;
        }
        int darkStrokeColor;
        int strokeColor;
        if ((dirty & 0x600L) != 0L) {
            ServerColor color;
            if (config != null) {
                color = config.getColor();
            } else {
                color = null;
            }
            // Each color is resolved only for the direction chosen earlier; a config with no color
            // leaves both at 0.
            if ((dirty & 0x200L) != 0L && color != null) {
                Context context = getRoot().getContext();
                strokeColor = ContextCompat.getColor(context, color.getLightColor(context));
            } else {
                strokeColor = 0;
            }
            if ((dirty & 0x400L) != 0L && color != null) {
                Context context = getRoot().getContext();
                darkStrokeColor = ContextCompat.getColor(context, color.getDarkColor(context));
            } else {
                darkStrokeColor = 0;
            }
        } else {
            darkStrokeColor = 0;
            strokeColor = 0;
        }
        long bindDirty = dirty & 6L;
        int statusVisibility;
        int warningVisibility;
        String playersLine;
        if (bindDirty != 0L) {
            // A server without VERSION_CHECKING never shows the mismatch state, whatever was
            // computed above.
            if (!versionChecking) {
                versionMismatch = false;
            }
            playersLine = noBots != 0 ? playersText : playersWithBotsText;
            // Right-to-left layouts use the dark stroke color; others keep the light one resolved
            // above.
            if (LayoutUtils.isRtl(getRoot().getContext())) {
                strokeColor = darkStrokeColor;
            }
            if (bindDirty != 0L) {
                dirty |= versionMismatch ? 20480L : 10240L;
            }
            // A mismatch sets the status view to 4 (View.INVISIBLE) and shows the right icon as a
            // warning; otherwise it is the reverse. INVISIBLE keeps each view's space in the
            // layout.
            statusVisibility = versionMismatch ? 4 : 0;
            warningVisibility = versionMismatch ? 0 : 4;
        } else {
            playersLine = null;
            strokeColor = 0;
            statusVisibility = 0;
            warningVisibility = 0;
        }
        if ((6L & dirty) != 0L) {
            ViewBindingsKt.setImageResourceIfValid(leftIcon, iconRes);
            rightIcon.setVisibility(warningVisibility);
            this.statusView.setVisibility(statusVisibility);
            this.statusView.setStrokeColor(strokeColor);
            // A null status leaves whatever status the view showed before.
            if (status != null) {
                this.statusView.setStatus(status);
            }
            // The model itself handles long clicks on the card; a null model clears the listener.
            this.rootLayout.setOnLongClickListener(vm);
            swipeLayout.setEnabledSwipe(swipeEnabled);
            ViewBindingsKt.setTextSpannable(titleView, mapText);
            ViewBindingsKt.setTextSpannable(subtitleView, playersLine);
            ViewBindingsKt.setTextSpannable(timeView, label);
            timeView.setMinScale(minScale);
        }
        if ((7L & dirty) != 0L) {
            // Applied on any change, including an isBusy change alone; the value may be null when
            // there is no model or no value.
            SwipeLayout.SwipeLayoutUtil.applyOpenState(swipeLayout, swipeOpened);
        }
        if ((dirty & 4L) != 0L) {
            // The swipe listener is attached only on a full rebind, such as the one the
            // constructor's invalidateAll requests.
            SwipeLayout.SwipeLayoutUtil.addChangeListener(swipeLayout, swipeListener);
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
            // Overwrites the flags with bit 2, which covers every model-driven step and the
            // listener attachment.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int i) {
        // Only field 0, the isBusy LiveData, is observed.
        return localFieldId != 0 ? false : onChangeSwipeOpened((MutableLiveData) obj, i);
    }

    private final boolean onChangeSwipeOpened(MutableLiveData swipeOpened, int i) {
        boolean z = true;
        // A value change of the observed field raises bit 0; returning true tells the base class
        // to schedule a rebind.
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return z;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        // Only variable id 64 is accepted; any other id returns false and leaves the binding
        // untouched.
        if (64 != variableId) {
            return false;
        }
        bindViewModel((ServerLinkVM) variable);
        return z;
    }

    private final void bindViewModel(ServerLinkVM serverLinkVM) {
        // The model is stored before bit 1 is raised, so the scheduled pass sees it.
        this.viewModel = serverLinkVM;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(64);
        requestRebind();
    }
}
