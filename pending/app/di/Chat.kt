/*
 * Binds one chat id to the chat component held by the server engine: the constructor casts that
 * component out of the engine and registers itself as both its event listener and its state
 * listener. After that, every event is stored and passed to w0_2.h under the CHAT_EVENT key for
 * this chat id. Error events go with ERROR status and their exception, and everything else goes
 * with SUCCESS.
 */
package app.di

import app.chatlog.BaseDependentChatComponent
import app.chatlog.ChatRouter
import app.features.ChatGameFeature
import app.result.Resource.ResultStatus
import app.server.ServerImpl
import com.google.android.gms.internal.measurement.w0_2

class Chat(chatId: Int,
           context: CoroutineContextHolder,
           serverClient: ServerImpl): ChatRouter.ChatEventListener,
    BaseDependentChatComponent.StateListener {

    private val chatId: Int
    private val context: CoroutineContextHolder
    val chatComponent: BaseDependentChatComponent<Enum<*>>
    /**
     * Grows with every event, null ones included, and is never cleared here.
     */
    val events = ArrayList<ChatRouter.ChatEvent?>()

    init {
        this.chatId = chatId
        this.context = context

        val typeInfo = serverClient.engine!!.impl as ChatGameFeature<Enum<*>>
        chatComponent = typeInfo.getTypeStorage() as BaseDependentChatComponent<Enum<*>>

        chatComponent.listener = this
        chatComponent.stateListener = this
    }

    public override fun onEvent(event: ChatRouter.ChatEvent?) {
        events.add(event)

        if (event is ChatRouter.ChatEvent.ErrorEvent) {
            w0_2.h(CoroutineContextHolder.key(CoroutineContextHolder.Type.CHAT_EVENT, chatId), Pair(ResultStatus.ERROR,
                event.exception));
        } else {
            w0_2.h(CoroutineContextHolder.key(CoroutineContextHolder.Type.CHAT_EVENT, chatId), Pair(ResultStatus.SUCCESS,
                event));
        }
    }

    /**
     * A state change carries no payload: only a SUCCESS status paired with null.
     */
    public override fun onStateChanged(newState: BaseDependentChatComponent.State) {
        w0_2.h(CoroutineContextHolder.key(CoroutineContextHolder.Type.CHAT_EVENT, chatId), Pair(ResultStatus.SUCCESS,
            null));
    }
}
