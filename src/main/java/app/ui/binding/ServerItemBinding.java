/*
 * Fills a server list row from a ServerDetailVM. Its serverData LiveData supplies map, ping,
 * players, bots, status and hosting days, and its stateData LiveData supplies the last-updated
 * time. Each change source sets its own dirty bit: 0x1 stateData, 0x2 serverData, 0x4 or 0x10 the
 * observed ServerState, 0x8 a new view model and 0x20 a full refresh. executeBindings rebuilds the
 * info texts under mask 0x2a and the updated text under 0x3d. It records each choice in bits 0x40
 * to 0x8000, which later steps test to decide which strings to build.
 */
package app.ui.binding;

import androidx.lifecycle.MutableLiveData;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import app.server2.ServerStatus;
import app.server5.Server;
import app.server5.ServerInfo;
import app.serverconfig.ViewBindingsKt;
import app.ui.settings.ServerDetailVM;

import ru.renrilin.gscp.R;
import app.livedata.LoaderViewModel;

public final class ServerItemBinding extends ActivityControlContentBinding {

  /**
   * Starts at 0; the constructor's invalidateAll then sets 0x20 so the first pass covers every
   * view.
   */
  public long dirtyFlags;

    public ServerItemBinding(android.view.View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }

    private ServerItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        this(bindingComponent, root,
                (LinearLayout) bindings[0],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[7],
                (TextView) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[1],
                (TextView) bindings[6]);
        ((android.view.View) bindings[0]).setTag(null);
        ((android.view.View) bindings[4]).setTag(null);
        ((android.view.View) bindings[5]).setTag(null);
        ((android.view.View) bindings[7]).setTag(null);
        ((android.view.View) bindings[3]).setTag(null);
        ((android.view.View) bindings[2]).setTag(null);
        ((android.view.View) bindings[1]).setTag(null);
        ((android.view.View) bindings[6]).setTag(null);
        // Tags on the eight mapped views are cleared first, and this call then stores this binding
        // on the root view.
        setRootTag(root);
        invalidateAll();
    }

  public ServerItemBinding(Object bindingComponent,
      View root,
      LinearLayout cardView,
      TextView mapView,
      TextView pingView,
      TextView playersView,
      TextView daysView,
      TextView daysLabel,
      TextView hostStatusLabel,
      TextView dateView
  ) {
    super(bindingComponent, root, cardView, mapView, pingView, playersView, daysView, daysLabel,
        hostStatusLabel, dateView);
  }

  @Override
  public final void executeBindings() {
    long flags;
    synchronized (this) {
      flags = dirtyFlags;
      dirtyFlags = 0L;
    }

    ServerDetailVM serverModel = viewModel;
    ServerInfo info = null;
    boolean hostingEnabled = false;
    int daysToBlock = 0;
    int botsCount = 0;
    boolean noBots = false;
    int statusRes = 0;
    boolean hasStatus = false;
    int daysColor = 0;
    String daysText = null;
    String mapText = null;
    String pingText = null;
    String dateText = null;

    if ((0x3f & flags) != 0) {
      if ((flags & 0x3d) != 0) {
        LiveData<?> stateData = serverModel != null ? serverModel.stateData : null;
        // Registering stateData in slot 0 routes its emissions to onFieldChange case 0; passing
        // null stops observing it.
        updateLiveDataRegistration(0, stateData);
        ServerDetailVM.ServerState state =
            stateData != null ? (ServerDetailVM.ServerState) stateData.getValue() : null;
        // The state object itself is observed in slot 2, so its property changes set bit 0x4 or
        // 0x10.
        updateRegistration(2, state);
        String last = null;
        if (state != null) {
          last = (String) state.getLastUpdated();
        }
        // When no state is available, last stays null and is passed to the format string as it is.
        dateText = updatedView.getResources().getString(R.string.srvlist_item_updated, last);
      }
      if ((flags & 0x2a) != 0) {
        LiveData<?> serverData = serverModel != null ? serverModel.serverData : null;
        updateLiveDataRegistration(1, serverData);
        Server server = serverData == null ? null : (Server) serverData.getValue();
        info = server == null ? null : server.getInfo();
        String map = null;
        int ping = 0;
        ServerStatus status = null;
        if (info != null) {
          hostingEnabled = info.hasFeatureFlag(ServerInfo.ServerFlag.HOSTING);
          daysToBlock = info.getHostingDaysToBlock();
          map = info.getMap();
          botsCount = info.getBotsCount();
          status = info.getStatus();
          ping = info.getPing();
        }
        if ((flags & 0x2a) != 0) {
          // 0x800 marks hosting as on; the days row later depends on it.
          flags |= hostingEnabled ? 0x800L : 0x400L;
        }
        // Example: daysToBlock 5 makes daysOut true, which sets 0x80 and a white days colour.
        // daysToBlock 2 sets 0x40 and R.color.colorOutDate.
        boolean daysOut = daysToBlock > 3;
        daysView.getResources().getQuantityString(R.plurals.o_plural_days, daysToBlock, daysToBlock);
        // daysToBlock picks the plural form and also fills the number in the format.
        daysText = daysView.getResources().getQuantityString(R.plurals.o_plural_days, daysToBlock, daysToBlock);
        mapText = mapView.getResources().getString(R.string.srvlist_item_map, map);
        noBots = botsCount == 0;
        pingText = pingView.getResources().getString(R.string.srvlist_item_ping, ping);
        if ((flags & 0x2a) != 0) {
          flags |= daysOut ? 0x80L : 0x40L;
        }
        if ((flags & 0x2a) != 0) {
          // 0x200 means there are no bots, so only the two-number players string is built; 0x100
          // builds the string that adds the bot count.
          flags |= noBots ? 0x200L : 0x100L;
        }
        statusRes = status == null ? 0 : status.getStatusNameRes();
        int daysColorBase = daysOut ? android.R.color.white : R.color.colorOutDate;
        daysColor = getColorFromResource(daysView, daysColorBase);
        // A missing status, or one whose name resource is 0, leaves hasStatus false, and the
        // status view then gets an empty string.
        hasStatus = statusRes != 0;
        if ((flags & 0x2a) != 0) {
          flags |= hasStatus ? 0x8000L : 0x4000L;
        }
      }
    }

    // Example: hosting on with daysToBlock 7 shows the days views. daysToBlock -1 or hosting off
    // hides both days views with GONE.
    boolean showDays = (flags & 0x800L) != 0 && daysToBlock != -1;

    String playersText = null;
    String playersBotsText = null;
    if ((flags & 0x300L) != 0) {
      int playersCount = 0;
      int maxPlayers = 0;
      // With no server info, both counts stay 0 and still fill the chosen players string.
      if (info != null) {
        playersCount = info.getPlayersCount();
        maxPlayers = info.getMaxPlayers();
      }
      if ((flags & 0x200L) != 0) {
        playersText = playersView.getResources()
            .getString(R.string.srvlist_item_players, playersCount, maxPlayers);
      }
      if ((flags & 0x100L) != 0) {
        playersBotsText = playersView.getResources()
            .getString(R.string.srvlist_item_playersb, playersCount, maxPlayers, botsCount);
      }
    }

    String statusText = null;
    if ((flags & 0x8000L) != 0) {
      // The status name is resolved through the root context, then wrapped in the
      // srvctrl_srvinfo_status format.
      String statusLabel = getRoot().getContext().getString(statusRes);
      statusText = statusView.getResources().getString(R.string.srvctrl_srvinfo_status, statusLabel);
    }

    String shownPlayersText = null;
    String shownStatusText = null;
    int daysVisibility = 0;
    if ((flags & 0x2a) != 0) {
      shownPlayersText = noBots ? playersText : playersBotsText;
      if (!hostingEnabled) {
        showDays = false;
      }
      shownStatusText = hasStatus ? statusText : "";
      if ((flags & 0x2a) != 0) {
        flags |= showDays ? 0x2000L : 0x1000L;
      }
      daysVisibility = showDays ? View.VISIBLE : View.GONE;
    }

    // All views derived from server data are written together, and only when server data, the
    // model or a full refresh is pending.
    if ((flags & 0x2a) != 0) {
      ViewBindingsKt.setTextSpannable(mapView, mapText);
      ViewBindingsKt.setTextSpannable(pingView, pingText);
      ViewBindingsKt.setTextSpannable(playersView, shownPlayersText);
      ViewBindingsKt.setTextSpannable(daysView, daysText);
      daysView.setTextColor(daysColor);
      daysView.setVisibility(daysVisibility);
      daysLabel.setVisibility(daysVisibility);
      ViewBindingsKt.setTextSpannable(statusView, shownStatusText);
    }
    if ((flags & 0x3d) != 0) {
      ViewBindingsKt.setTextSpannable(updatedView, dateText);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object value, int fieldId) {
    boolean handled = true;
    switch (localFieldId) {
      case 0:
        LiveData stateLoader = (LiveData) value;
        // Each LiveData slot hands off to its own handler, which sets the matching dirty bit.
        return onStatusChanged(fieldId);
      case 1:
        MutableLiveData serverLiveData = (MutableLiveData) value;
        return onInfoChanged(fieldId);
      case 2:
        ServerDetailVM.ServerState state = (ServerDetailVM.ServerState) value;
        // 0 is the whole object, 33 a single property of the state
        if (fieldId == 0) {
          synchronized (this) {
            dirtyFlags |= 0x4L;
          }
        } else if (fieldId == 33) {
          synchronized (this) {
            dirtyFlags |= 0x10L;
          }
        } else {
          handled = false;
        }
        return handled;
      default:
        return false;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object value) {
    boolean handled = true;
    // 64 is the id of the bound model variable
    if (64 == variableId) {
      // Delegates to setViewModel so both entry points mark the same dirty bit.
      setViewModel((ServerDetailVM) value);
    } else {
      handled = false;
    }
    return handled;
  }

  @Override
  public final void setViewModel(ServerDetailVM viewModel) {
    // The model is stored before the bit is set, so the next executeBindings reads the new one.
    this.viewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(64);
    requestRebind();
  }

  /**
   * Only a whole-value change (field id 0) counts. Returning true makes ViewDataBinding schedule a
   * rebind.
   */
  public final boolean onStatusChanged(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }

  public final boolean onInfoChanged(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }

    /**
     * Static pass-through to ViewDataBinding.mapBindings, which gathers the tagged views under
     * root into an array of numBindings entries.
     */
    public static Object[] mapBindings(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int numBindings, androidx.databinding.ViewDataBinding.IncludedLayouts includes, android.util.SparseIntArray viewsWithIds) {
        return androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }
}
