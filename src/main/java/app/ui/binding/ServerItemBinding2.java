/*
 * Binds one server row. It reads the item's game profile, server config and server info into
 * texts, icons, colours and a status view inside a swipe layout. It keeps the swipe layout's open
 * state in step with the item's isBusy LiveData in both directions: the LiveData drives
 * applyOpenState, and the SwipeListener writes swipe changes back. setVariable and onFieldChange
 * only set dirty bits and request a rebind. executeBindings takes the bits, derives extra bits for
 * bots and version checking that choose which strings to build, and applies each group of views
 * only when its bits are set.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;

import androidx.core.widget.ImageViewCompat;
import androidx.core.content.ContextCompat;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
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

public final class ServerItemBinding2 extends ServerCardBinding {
    /**
     * Maps the ids of the button row, the edit button and the delete button to slots 11, 12 and 13
     * of the array built by mapBindings.
     */
    public static final SparseIntArray viewIndices = new SparseIntArray();
    static {
        viewIndices.put(R.id.layoutBtns, 11);
        viewIndices.put(R.id.btnEdit, 12);
        viewIndices.put(R.id.btnDelete, 13);
    }

    /**
     * Created in the constructor and added to the swipe layout on the initial bind; on each swipe
     * change it writes whether the swipe is active into the item's isBusy LiveData.
     */
    public SwipeListener swipeListener;
    // Dirty flag
    public long dirtyFlags;

    /**
     * Rebinds the variables in the UI whose values have changed.
     */
    @Override
    protected void executeBindings() {
        // Bits: 0x1 opened live data, 0x2 item, 0x4 initial bind. Only invalidateAll(), setVariable() and onFieldChange() set them,
        // so nothing is bound while the field is 0. The bits are taken and cleared under the lock.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The item is read once into a local, so every value below comes from the same item.
        ServerLinkVM vm = item;
        ServerConfig config = null;
        float tintAlpha = 0.0F;
        int icon;
        int background;
        ServerInfo info;
        boolean versionChecking;
        ServerStatus status;
        boolean noBots;
        boolean swipeEnabled;
        int tintColor;
        int strokeColor;
        String address;
        int botsCount;
        Boolean opened;
        float titleMinScale;
        String title;
        String ping;
        String map;

        // Example: only the busy LiveData changed (0x1). itemFlags is 0, so the else branch zeroes
        // all item values, but those values are applied only under 0x6. The pass just re-registers
        // the LiveData and applies the open state.
        if ((dirtyFlags & 0x7L) != 0L) {
            // Set by a new item (0x2) or the initial bind (0x4).
            long itemFlags = dirtyFlags & 0x6L;
            if (itemFlags != 0L) {
                GameProfile gameData;
                boolean compact;
                Server server;
                if (vm != null) {
                    // A bound item always carries its game profile; a null item falls through to
                    // zeros and nulls.
                    gameData = vm.getProvider();
                    compact = vm.isReadOnly();
                    server = vm.getServer();
                } else {
                    gameData = null;
                    server = null;
                    compact = false;
                }
                // Records a read-only item as 0x10 and any other item as 0x8.
                if (itemFlags != 0L) {
                    if (compact) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
                if (gameData != null) {
                    icon = gameData.getIcon();
                    tintAlpha = gameData.getBackgroundTint();
                    background = gameData.getBackgroundHorizontal();
                } else {
                    background = 0;
                    icon = 0;
                }
                // Read-only items let the title shrink to 70% of its size; other items keep a
                // minimum scale of 1.
                titleMinScale = compact ? 0.7F : 1.0F;
                if (server != null) {
                    config = server.getConfig();
                    info = server.getInfo();
                } else {
                    info = null;
                }
                // Scaled to the 0–255 alpha channel: a background tint of 0.5 gives 127.5,
                // Math.round makes it 128, and tintColor becomes argb(128, 0, 0, 0), a
                // half-transparent black.
                float alpha = tintAlpha * 255.0F;
                ServerColor color;
                if (config != null) {
                    versionChecking = config.hasFlag(ServerConfig.ServerFlag.VERSION_CHECKING);
                    color = config.getColor();
                } else {
                    color = null;
                    versionChecking = false;
                }
                // 0x40 marks a config with VERSION_CHECKING and enables the mismatch check below;
                // otherwise 0x20 is set.
                if ((dirtyFlags & 0x6L) != 0L) {
                    if (versionChecking) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                int port;
                String ip;
                String mapName;
                int pingValue;
                // With no info every number is 0 and every string is null, so the formats below
                // receive zeros and nulls.
                if (info != null) {
                    port = info.getPort();
                    ip = info.getIp();
                    mapName = info.getMap();
                    botsCount = info.getBotsCount();
                    title = info.getTitle();
                    status = info.getStatus();
                    pingValue = info.getPing();
                } else {
                    port = 0;
                    status = null;
                    pingValue = 0;
                    ip = null;
                    mapName = null;
                    botsCount = 0;
                    title = null;
                }
                int alphaValue = Math.round(alpha);
                // Each line of text is formatted from a string resource: the address from ip and
                // port, then the map and the ping.
                address = nameText.getResources().getString(R.string.srvlist_item_ip, ip, Integer.valueOf(port));
                map = playersText.getResources().getString(R.string.srvlist_item_map, mapName);
                noBots = botsCount == 0;
                // A missing info leaves status null, which is not REFRESHING, so swiping stays
                // enabled; only a refreshing server locks the row.
                swipeEnabled = status != ServerStatus.REFRESHING;
                ping = pingText.getResources().getString(R.string.srvlist_item_ping, Integer.valueOf(pingValue));
                // 0x100 means no bots and 0x80 means some bots; these bits decide which players
                // text is built below.
                if ((dirtyFlags & 0x6L) != 0L) {
                    if (noBots) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // The config colour's light variant is a colour resource resolved against the
                // root's context; with no colour the stroke is 0.
                if (color != null) {
                    Context context = getRoot().getContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                    strokeColor = ContextCompat.getColor(context, color.getLightColor(context));
                } else {
                    strokeColor = 0;
                }
                tintColor = Color.argb(alphaValue, 0, 0, 0);
            } else {
                strokeColor = 0;
                ping = null;
                noBots = false;
                background = 0;
                titleMinScale = 0.0F;
                tintColor = 0;
                icon = 0;
                versionChecking = false;
                swipeEnabled = false;
                status = null;
                address = null;
                info = null;
                botsCount = 0;
                title = null;
                map = null;
            }
            LiveData openedLiveData;
            if (vm != null) {
                openedLiveData = vm.isBusy();
            } else {
                openedLiveData = null;
            }
            // Slot 0 matches the only localFieldId onFieldChange() accepts.
            updateLiveDataRegistration(0, openedLiveData);
            if (openedLiveData != null) {
                // opened may be null (no item or no value yet) and is passed to applyOpenState as
                // is.
                opened = (Boolean) openedLiveData.getValue();
            } else {
                opened = null;
            }
        } else {
            strokeColor = 0;
            ping = null;
            title = null;
            noBots = false;
            background = 0;
            map = null;
            tintColor = 0;
            address = null;
            icon = 0;
            versionChecking = false;
            swipeEnabled = false;
            status = null;
            botsCount = 0;
            opened = null;
            info = null;
            titleMinScale = 0.0F;
        }

        String playersWithBots;
        String players;
        // Example: 3 players of 10 with 2 bots sets 0x80, so only playersWithBots is built, from
        // 3, 10 and 2. With 0 bots, 0x100 is set and only the two-number format is built.
        if ((dirtyFlags & 0x180L) != 0L) {
            int playersCount;
            int maxPlayers;
            if (info != null) {
                playersCount = info.getPlayersCount();
                maxPlayers = info.getMaxPlayers();
            } else {
                playersCount = 0;
                maxPlayers = 0;
            }
            if ((dirtyFlags & 0x100L) != 0L) {
                players = infoText.getResources()
                        .getString(R.string.srvlist_item_players, Integer.valueOf(playersCount), Integer.valueOf(maxPlayers));
            } else {
                players = null;
            }
            if ((dirtyFlags & 0x80L) != 0L) {
                playersWithBots = infoText.getResources()
                        .getString(R.string.srvlist_item_playersb, Integer.valueOf(playersCount), Integer.valueOf(maxPlayers),
                        Integer.valueOf(botsCount));
            } else {
                playersWithBots = null;
            }
        } else {
            playersWithBots = null;
            players = null;
        }

        boolean versionMismatch;
        if ((dirtyFlags & 0x40L) != 0L) {
            // With no info the version counts as invalid, so a checking config shows the mismatch
            // icon.
            versionMismatch = !(info != null ? info.isVersionValid() : false);
        } else {
            versionMismatch = false;
        }
        long itemFlags = dirtyFlags & 0x6L;
        int mismatchVisibility;
        if (itemFlags != 0L) {
            // Without version checking the mismatch flag is forced off, whatever the info says.
            if (!versionChecking) {
                versionMismatch = false;
            }
            // Rows with bots show the three-number text in the same view.
            if (!noBots) {
                players = playersWithBots;
            }
            if (itemFlags != 0L) {
                if (versionMismatch) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            // INVISIBLE rather than GONE keeps the icon's space in the layout when there is no
            // mismatch.
            mismatchVisibility = versionMismatch ? View.VISIBLE : View.INVISIBLE;
        } else {
            players = null;
            mismatchVisibility = 0;
        }

        // Every view derived from the item is updated together, and only for a new item or the
        // initial bind.
        if ((dirtyFlags & 0x6L) != 0L) {
            AppCompatImageView mapButton = this.mapButton;
            Integer tint = tintColor;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapButton, "view");
            if (tint != null) {
                tint.intValue();
                // The black tint with the profile's alpha becomes the map button's image tint
                // list.
                ImageViewCompat.setImageTintList(mapButton, ColorStateList.valueOf(tint));
            }
            ViewBindingsKt.setImageResourceIfValid(this.mapButton, background);
            ViewBindingsKt.setImageResourceIfValid(leftIcon, icon);
            this.rightIcon.setVisibility(mismatchVisibility);
            this.statusView.setStrokeColor(strokeColor);
            StatusView statusView = this.statusView;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statusView, "view");
            // With no status, setStatus is skipped, so the view keeps whatever status it last
            // showed.
            if (status != null) {
                statusView.setStatus(status);
            }
            // The item acts as the long-click handler of the row content.
            this.contentLayout.setOnLongClickListener(vm);
            this.swipeLayout.setEnabledSwipe(swipeEnabled);
            ViewBindingsKt.setTextSpannable(nameText, address);
            ViewBindingsKt.setTextSpannable(playersText, map);
            ViewBindingsKt.setTextSpannable(pingText, ping);
            ViewBindingsKt.setTextSpannable(infoText, players);
            ViewBindingsKt.setTextSpannable(titleText, title);
            this.titleText.setMinScale(titleMinScale);
        }
        // Runs on every pass that had any bit set, including a busy change on its own.
        if ((0x7L & dirtyFlags) != 0L) {
            SwipeLayout.SwipeLayoutUtil.applyOpenState(this.swipeLayout, opened);
        }
        // The change listener is added once, on the initial bind only.
        if ((dirtyFlags & 0x4L) != 0L) {
            SwipeLayout.SwipeLayoutUtil.addChangeListener(this.swipeLayout, this.swipeListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports a pending rebind while any dirty bit is set.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4, which falls in both 0x6 and 0x7, so the next pass rebinds every view.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only observer slot 0, the busy LiveData, is registered; its field id 0 marks 0x1.
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData open = (MutableLiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than 64 returns false, telling the caller this layout has no such variable.
        boolean variableSet = true;
        // 64 is the id of the item variable
        if (64 == variableId) {
            this.item = (ServerLinkVM) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(64);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public ServerItemBinding2(View root, DataBindingComponent bindingComponent) {
        // Fourteen slots, 0 to 13; the two ImageButtons come from slots 13 and 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, viewIndices));
    }

    /**
     * Slots are cast in the order the superclass expects: buttons 13 and 12, map button 2, images
     * 3 and 5, status view 4, content layout 1, swipe layout 0, texts 10 down to 7 and the scaling
     * title 6.
     */
    private ServerItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (ImageButton) bindings[13], (ImageButton) bindings[12],
                (AppCompatImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[5],
                (StatusView) bindings[4], (ConstraintLayout) bindings[1], (SwipeLayout) bindings[0],
                (TextView) bindings[10], (TextView) bindings[9], (TextView) bindings[8], (TextView) bindings[7],
                (AutoScaleTextView) bindings[6]);
        // Each tag is cleared once its view is held in a field.
        mapButton.setTag(null);
        leftIcon.setTag(null);
        rightIcon.setTag(null);
        statusView.setTag(null);
        contentLayout.setTag(null);
        swipeLayout.setTag(null);
        nameText.setTag(null);
        playersText.setTag(null);
        pingText.setTag(null);
        infoText.setTag(null);
        titleText.setTag(null);
        // Built before invalidateAll(), so the initial bind has a listener to add.
        swipeListener = new SwipeListener(this);
        // Stores this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    public ServerItemBinding2(Object bindingComponent,
                              View root, final ImageButton btnDelete, final ImageButton btnEdit, final AppCompatImageView mapButton,
                              final ImageView gravityView, final ImageView rightIcon, final StatusView statusView, final ConstraintLayout contentLayout,
                              final SwipeLayout swipeLayout, final TextView nameText, final TextView playersText, final TextView pingText,
                              final TextView infoText, final AutoScaleTextView titleText) {
        super(bindingComponent, root, btnDelete, btnEdit, mapButton, gravityView, rightIcon, statusView, contentLayout, swipeLayout, nameText, playersText, pingText, infoText, titleText);
    }

    /**
     * Public static entry to ViewDataBinding's mapBindings, which the public constructor calls.
     */
    public static Object[] mapBindings(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int numBindings, androidx.databinding.ViewDataBinding.IncludedLayouts includes, android.util.SparseIntArray viewsWithIds) {
        return androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }

    // The name DataBinderMapperImpl reads the view ids under.
    public static final SparseIntArray VIEWS_WITH_IDS = viewIndices;
}
