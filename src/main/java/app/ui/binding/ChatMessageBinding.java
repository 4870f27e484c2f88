/*
 * Turns one chat event from a PlayerEventTextViewModel into formatted text on a single TextView.
 * The model arrives through setVariable under id 64, which marks bit 0x1; invalidateAll marks 0x2.
 * executeBindings takes and clears those bits under the lock, picks a string resource by event
 * type and by whether the player is a bot, formats it through the model and hands the result to
 * setTextSpannable.
 */
package app.ui.binding;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.addon.ChatPlayer;
import app.chatlog.ChatRouter;
import app.player.PlayerEventTextViewModel;
import app.serverconfig.ViewBindingsKt;
import ru.renrilin.gscp.R;

public final class ChatMessageBinding extends TextBinding {
    /**
     * Pending bits, guarded by this: 0x1 means a new model, 0x2 a full invalidate; either one
     * rebuilds the text.
     */
    public long dirtyFlags;

    public ChatMessageBinding(android.view.View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // Maps a single slot, the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ChatMessageBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        this(bindingComponent, root,
                (TextView) bindings[0]);
        ((android.view.View) bindings[0]).setTag(null);
        // The mapped tag is cleared and the root tagged before invalidateAll, so the first pass
        // binds a fully set-up view.
        setRootTag(root);
        invalidateAll();
    }

    public ChatMessageBinding(Object bindings, @NonNull View root, @NonNull TextView text) {
        super(bindings, root, text);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered here, so no field change asks for a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int var, @Nullable Object data) {
        boolean found = true;
        switch (var) {
            case 64:
                this.data = (PlayerEventTextViewModel) data;
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(64);
                requestRebind();
                break;
            default:
                // Unknown ids return false and leave the model untouched.
                found = false;
        }
        return found;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        SpannableString luText;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PlayerEventTextViewModel data = (PlayerEventTextViewModel) this.data;
        // With no model, or no bit set, the text is null.
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
            ChatRouter.ChatEvent event = data.getEvent();
            if (event instanceof ChatRouter.ChatEvent.ChangeName) {
                // Name change: the player's current name and the new name fill the two format
                // arguments.
                String[] args = new String[2];
                ChatRouter.ChatEvent.ChangeName castedChange = (ChatRouter.ChatEvent.ChangeName) event;
                args[0] = castedChange.getPlayer().name;
                args[1] = castedChange.newName;
                luText = data.formatText(R.string.srvctrl_activities_chat_message_change_name, args);
            } else if (event instanceof ChatRouter.ChatEvent.Connected) {
                ChatPlayer player = ((ChatRouter.ChatEvent.Connected) event).getPlayer();
                // Connected: one of two strings, chosen by whether the player is a bot, with the
                // player name as the only argument.
                luText = data.formatText(player.bot ?
                        R.string.srvctrl_activities_chat_message_connected_bot
                        : R.string.srvctrl_activities_chat_message_connected_human, player.name);
            } else {
                if (!(event instanceof ChatRouter.ChatEvent.Disconnected)) {
                    // Any event other than the three known types stops the bind with an exception.
                    throw new IllegalStateException("Invalid event");
                }
                ChatRouter.ChatEvent.Disconnected castedDisconnect = (ChatRouter.ChatEvent.Disconnected) event;
                ChatPlayer player = castedDisconnect.getPlayer();
                int chatAnnounceTmpVar = player.bot ?
                        R.string.srvctrl_activities_chat_message_disconnected_bot
                        : R.string.srvctrl_activities_chat_message_disconnected_human;
                String[] args = new String[2];
                args[0] = player.name;
                String wrappedReason = castedDisconnect.reason;
                String reason;
                // A reason is wrapped in parentheses with a leading space, e.g. "kicked" gives "
                // (kicked)"; a null reason gives an empty string as the second argument.
                if (wrappedReason == null || (reason = (" (" + wrappedReason + ")")) == null) {
                    reason = "";
                }
                args[1] = reason;
                luText = data.formatText(chatAnnounceTmpVar, args);
            }
        } else {
            luText = null;
        }

        // The text is pushed whenever either bit was set, null included.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingsKt.setTextSpannable(textView, luText);
        }
    }

    public static Object[] mapBindings(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int numBindings, androidx.databinding.ViewDataBinding.IncludedLayouts includes, android.util.SparseIntArray viewsWithIds) {
        return androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }
}
