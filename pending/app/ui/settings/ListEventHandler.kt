/*
 * Listens to every server event kind for the detail view model and keeps the shown server in step
 * with list updates. Errors are reported only when they come from a refresh of the shown server,
 * as a message, a log entry or both, depending on the view model's flags. Updates carry a list of
 * servers. The single matching entry either replaces the shown one, when it is newer or its status
 * changed, or switches the view to loading while that server refreshes.
 */
package app.ui.settings

import extensions.notifyValueChanged
import livedata.MessageLiveData
import app.server5.Server
import ru.renrilin.gscp.mvvm.model.RefreshManager
import services.ServerEvents
import app.server2.ServerStatus

class ListEventHandler(
    val viewModel: ServerDetailVM
) : ServerEvents.Listener<ServerEvents.Event> {
    override fun onEventError(event: ServerEvents.Event, value: Throwable) {
        // With both flags off nothing is done, so the type and id checks are skipped.
        if (viewModel.showErrors || viewModel.logErrors) {
            if (value is RefreshManager.Exception) {
                viewModel.apply {
                    val thisServer = server.value
                    if (thisServer != null && value.serverId == thisServer.id) {
                        if (showErrors) {
                            // The text is the cause's class name, plus its message on a second
                            // line when that message is non-empty; with no cause the text is null
                            // and nothing is shown.
                            val text = if (!value.cause?.message.isNullOrEmpty()) {
                                "${value.cause?.javaClass?.canonicalName}\n${value.cause?.message}"
                            } else {
                                value.cause?.javaClass?.canonicalName
                            }
                            if (text != null) {
                                messages.showMessage(MessageLiveData.ErrorKind.ERROR, text)
                            }
                        }
                        if (logErrors) {
                            // Only a non-null cause is logged, never the wrapping refresh
                            // exception itself.
                            if (value.cause != null) exceptionLogger.logException(value.cause!!)
                        }
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onEvent(event: ServerEvents.Event, value: Any?) {
        // Unchecked cast: a payload that is not a list fails here with a cast exception, and null
        // payloads are skipped below.
        value as List<Server>?
        if (value != null) {
            // only reacts when exactly one entry matches the shown server
            value.singleOrNull {
                it.id == viewModel.server.value?.id
            }?.let { serverFromList ->
                if (serverFromList.info.status != ServerStatus.REFRESHING) {
                    // Applies the entry only if its last update is later or its status differs;
                    // with no shown server the time is compared to itself, so only the status test
                    // can pass. Example: 1000 vs 900 applies, equal times and the same status
                    // skip.
                    if ((serverFromList.info.lastUpdate.time
                            > (viewModel.server.value?.info?.lastUpdate ?: serverFromList.info.lastUpdate).time)
                        || serverFromList.info.status !== viewModel.server.value?.info?.status
                    ) {
                        // Compares the queried name with the shown queried name; passed to
                        // updateHeader.
                        val statusChange = serverFromList.info.name != viewModel.server.value?.info?.name
                        // A change in either the queried or the configured game rebuilds the tabs
                        // and resets selection to the first one; otherwise selectedTab is only
                        // re-notified.
                        val onlineChanged = serverFromList.info.game != viewModel.server.value?.info?.game
                                || serverFromList.config.game != viewModel.server.value?.config?.game
                        viewModel.apply {
                            serverClient.update(serverFromList)
                            server.value = serverFromList
                            if (onlineChanged) {
                                updateTabs()
                                selectedTab.value = ServerDetailVM.Tab.values().firstOrNull { tab ->
                                    tab.label == bottomBar.value?.items!![0]
                                }
                                // Keeps the bar's own index in line with the tab chosen above;
                                // fails if the bar value is null.
                                bottomBar.value!!.selectedIndex = 0
                            } else {
                                selectedTab.notifyValueChanged()
                            }

                            updateHeader(statusChange)
                            updateActions()
                            // Any accepted update ends loading and shows the details.
                            state.setState(ServerDetailVM.ViewState.SHOW, null)
                        }
                    }
                } else {
                    // A refreshing entry is not applied; only the status flags of the client and
                    // shown server are set, and the live value needs a manual notify because its
                    // object is mutated in place rather than replaced.
                    viewModel.apply {
                        serverClient.server.info.status = ServerStatus.REFRESHING
                        server.value!!.info.status = ServerStatus.REFRESHING
                        server.notifyValueChanged()
                        state.setState(ServerDetailVM.ViewState.LOADING_SERVER, null)
                    }
                }
            }
        }
    }

    /**
     * Subscribes to all event kinds, so onEvent treats every payload as a server list.
     */
    override fun events() = ServerEvents.Event.values()
}
