package app.server4

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.actions.ActionClickListener
import app.addon.ChatMessageCommand
import app.bus.MessageBus
import app.chatlog.ChatRouter
import app.di.ChatEventForwarder
import app.di.CoroutineContextHolder
import app.di.DiScope
import app.di.StopLogListenerJob
import app.dialogs2.BanDialogModel
import app.livedata.BindableState
import app.livedata.BindableState.BindableValue
import app.livedata.EventLiveData
import app.livedata.LiveSource
import app.livedata.LoaderViewModel
import app.livedata.StateLiveData
import app.livedata.Toaster
import app.server.ServerClient2
import app.ui.BaseViewModel
import app.ui.list.ChatEventBaseItem
import app.ui.list.ChatEventPlayerItem
import app.server5.Player
import app.server5.ServerConfig
import com.mikepenz.fastadapter.FastAdapter
import app.ui.list.ChatMessagePlayerItem
import app.ui.list.ChatMessageUserItem
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import gscp.server.moderation.ResourceSource
import gscp.server.moderation.TypeProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.renrilin.gscp.R
import java.util.Date

/**
 * View model of the chat pages: the output lists the chat events that the server's chat router
 * reads from the log (messages, connects, disconnects, name changes) and the messages sent from
 * here; the input sends the typed text with the chosen message type (the label opens the choice).
 */
class ListViewModel(
    application: Application,
    private val coroutineContextHolder: CoroutineContextHolder
) : BaseViewModel(application), BanDialogModel.ResultListener, ChatRouter.ChatEventListener {

    enum class Event { DIALOG_MESSAGE_TYPE }

    enum class State { CONTENT, EMPTY, ERROR, OFFLINE }

    enum class InputState { LOADING_MESSAGE, SHOW }

    class UiState : BindableState() {
        var chatCommand by BindableValue<ChatMessageCommand<Enum<*>>?>(null, this)
        var labelVisible by BindableValue<Boolean>(false, this)
        var buttonEnabled by BindableValue<Boolean>(false, this)
    }

    val events = EventLiveData<Event>()
    val state = StateLiveData<State>(State.EMPTY)
    val messages = LiveSource(application)

    @JvmField
    val adapter = ItemAdapter<IItem<*>>()
    /** The FastAdapter over the chat, which the list's binding takes from adapter: a tap on a player's line opens that player. */
    private val chatAdapter = FastAdapter.with(adapter).apply {
        onClickListener = { _, _, item, _ -> ((item as? ChatEventBaseItem<*, *>)?.data)?.takeIf { it.isClickable() }?.let { openPlayer(it.toDisplayModel()) } != null }
    }
    @JvmField
    val inputText = MutableLiveData("")
    @JvmField
    val uiState = LoaderViewModel(UiState())
    @JvmField
    val loadState = StateLiveData<InputState>()

    @JvmField
    val chatButtonClickListener = ChatButtonClickListener(this)
    @JvmField
    val labelClickListener = ActionClickListener { showMessageTypes() }

    val serverClient: ServerClient2 by lazy { DiScope.CONTROL.scope().get<ServerClient2>() }

    /** The chat of the server's game; games without chat have none. */
    @Suppress("UNCHECKED_CAST")
    private val router: ChatRouter<Enum<*>>? by lazy {
        (serverClient.gameBinding?.impl as? TypeProvider<Enum<*>>)?.getTypeStorage()
    }

    /** The session's chat channel, where the log listener's worker forwards the router's events (ChatEventForwarder). */
    private val chatEvents by lazy { MessageBus.channel(coroutineContextHolder.channelKey(CoroutineContextHolder.Channel.CHAT_EVENT, serverClient.server.id.toInt())) }
    private val chatEventObserver = Observer<Pair<MessageBus.Status, Any?>> { (_, event) -> (event as? ChatRouter.ChatEvent)?.let(::onEvent) }

    /** The log listener the chat is read from: getting it queues the worker that listens. */
    private var logService: app.di.LogListener? = null

    init {
        val router = router
        if (router == null) {
            state.setState(State.OFFLINE, R.string.chat_state_offline)
        } else {
            // The chat is read from the log: the forwarder hands the router's events to the channel
            // read here (the listener's worker makes its own once CHAT is supported), and CHAT keeps
            // the log page from stopping the listener.
            DiScope.CONTROL.scope().get<ChatEventForwarder>()
            serverClient.server.cfg.setFlag(ServerConfig.ServerFlag.CHAT, true)
            chatEvents.observeForever(chatEventObserver)
            if (serverClient.gameBinding?.impl is ResourceSource) logService = DiScope.CONTROL.scope().get()
            val types = router.getMessageTypes()
            uiState.value?.apply {
                chatCommand = types.firstOrNull()
                labelVisible = types.isNotEmpty()
            }
            state.setState(State.EMPTY, R.string.chat_state_empty)
            loadState.setState(InputState.SHOW, null)
        }
    }

    /** Chat events come from the channel, on the main thread. */
    override fun onEvent(event: ChatRouter.ChatEvent) {
        viewModelScope.launch {
            when (event) {
                // A player's message is a card; the other player events are one line of text.
                is ChatRouter.ChatEvent.PlayerMessage -> addItem(ChatMessagePlayerItem(event))
                is ChatRouter.ChatEvent.PlayerEvent -> addItem(ChatEventPlayerItem(getApplication(), event))
                is ChatRouter.ChatEvent.UserMessage<*> -> addItem(ChatMessageUserItem(event))
                is ChatRouter.ChatEvent.Error -> messages.show(Toaster.Style.ERROR, event.text, Toaster.Length.LONG)
                else -> {}
            }
        }
    }

    private fun addItem(item: IItem<*>) {
        adapter.add(item)
        state.setState(State.CONTENT, null)
    }

    fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        uiState.value?.buttonEnabled = !s.isNullOrBlank()
    }

    /** The player screen for a player of the chat, with the player actions while the player is on the server. */
    private fun openPlayer(player: Player) {
        val server = serverClient.server
        events.setEvent(Event.DIALOG_MESSAGE_TYPE, Triple(player, server, server.players.orEmpty().any { it.name == player.name }))
    }

    /** The label asks for the message type dialog: the game's types and the chosen one. */
    fun showMessageTypes() {
        val router = router ?: return
        val current = uiState.value?.chatCommand ?: return
        events.setEvent(Event.DIALOG_MESSAGE_TYPE, router.getMessageTypes() to current)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onMessageTypeSelected(command: ChatMessageCommand<*>) {
        uiState.value?.chatCommand = command as ChatMessageCommand<Enum<*>>
    }

    /** Sends the typed text through the server's chat; the sent message joins the list. */
    fun sendMessage() {
        val router = router ?: return
        val command = uiState.value?.chatCommand ?: return
        val text = inputText.value?.trim().orEmpty()
        if (text.isEmpty()) return
        loadState.setState(InputState.LOADING_MESSAGE, null)
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) { router.rejectMessageType(command, text) }
                inputText.value = ""
                addItem(ChatMessageUserItem(ChatRouter.ChatEvent.UserMessage(Date(), command, text)))
            } catch (e: Exception) {
                messages.show(Toaster.Style.ERROR, e.message ?: e.javaClass.simpleName, Toaster.Length.LONG)
            }
            loadState.setState(InputState.SHOW, null)
        }
    }

    /** The chat ends with the control screen: it stops reading the channel, and the listener stops. */
    override fun onCleared() {
        if (router == null) return
        chatEvents.removeObserver(chatEventObserver)
        serverClient.server.cfg.setFlag(ServerConfig.ServerFlag.CHAT, false)
        logService?.let { GlobalScope.launch(Dispatchers.IO) { StopLogListenerJob(it).run() } }
    }
}
