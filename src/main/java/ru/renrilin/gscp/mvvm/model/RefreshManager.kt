package ru.renrilin.gscp.mvvm.model

import android.app.Application
import android.content.Context
import bi.AnalyticsManager
import gh.ServerClient
import hh.GameStatistic
import hh.HostStatistic
import hh.ServerStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ug.EventBus
import vg.DatabaseClient
import wi.NetworkUtils
import yg.Server

class RefreshManager(
    private val app: Application,
    private val eventBus: EventBus,
    private val serverClient: ServerClient,
    private val databaseClient: DatabaseClient,
    private val analyticsManager: AnalyticsManager) {

    fun refreshAllServers(policy: RefreshPolicy) {
        GlobalScope.launch(Dispatchers.Main) {
            val loadedServers = try {
                // The first phase only marks selected servers as REFRESHING and posts them before
                // any network work starts. A failure here is dropped so the update phase still
                // runs.
                withContext(Dispatchers.IO) { loadAllServers(policy) }
            } catch (ignore: java.lang.Exception) {
                null
            }
            loadedServers?.apply(eventBus::post)

            val errors = ArrayList<Exception>()

            val updatedServers = try {
                withContext(Dispatchers.IO) { updateAllServers(policy, errors) }
            } catch (e: java.lang.Exception) {
                eventBus.postError(e)
                null
            }
            updatedServers?.apply(eventBus::post)

            // Per-server errors are posted only after the updated list, so the ERROR statuses are
            // already posted when the errors arrive.
            for (error in errors) {
               eventBus.postError(error)
            }
        }
    }

    fun refreshServer(serverId: Long, policy: RefreshPolicy) {
        GlobalScope.launch(Dispatchers.Main) {
            val server = try {
                withContext(Dispatchers.IO) { loadServer(serverId, policy) }
            } catch (ignore: java.lang.Exception) {
                null
            }
            server?.let { eventBus.post(listOf(it)) }

            var error: Exception? = null

            val updatedServer = try {
                // updateServer reports at most one error, through the callback. It is posted after
                // the server itself, as in refreshAllServers.
                withContext(Dispatchers.IO) { updateServer(serverId, policy, onError = { error = it}) }
            } catch (e: java.lang.Exception) {
                eventBus.postError(e)
                null
            }
            updatedServer?.let { eventBus.post(listOf(it)) }

            error?.apply(eventBus::postError)
        }
    }

    private suspend fun loadAllServers(policy: RefreshPolicy): List<Server>? {
        val servers = databaseClient.servers()
        val changedServers = ArrayList<Server>()

        for (i in servers.indices) {
            if (policy.isSelected(servers[i])) {
                servers[i].data().setStatus(ServerStatus.REFRESHING)
                changedServers.add(servers[i])
            }
        }

        try {
            // Statistics cover every stored server, not just the selected ones. Their failure must
            // not stop the status change from being saved.
            sendStatistics(this, app, servers)
        } catch (e: java.lang.Exception) {
            //nop
        }

        // Null means nothing was selected, and the caller then posts nothing.
        if (!changedServers.isEmpty()) {
            databaseClient.getDatabase().getValue().serverDao().saveAll(changedServers)
            return changedServers
        }

        return null
    }

    /**
     * Servers are re-read here, so the REFRESHING status saved by loadAllServers is replaced by
     * this result. Each selected server is saved and returned even when it fails; it then carries
     * ERROR status and one entry is added to errors.
     */
    private suspend fun updateAllServers(policy: RefreshPolicy, errors: MutableList<Exception>): List<Server>? {
        val servers = databaseClient.servers().toMutableList()
        val changedServers = ArrayList<Server>()

        val networkEnabled = NetworkUtils.isNetworkEnabled(app, 1)

        for (i in servers.indices) {
            if (policy.isSelected(servers[i])) {
                if (networkEnabled) {
                    try {
                        serverClient.connect(servers[i])
                        // The refreshed object returned by serverClient replaces the stored entry,
                        // so that object is what gets saved and posted.
                        servers[i] = serverClient.refresh(policy.isAutoUpdate(servers[i]))
                    } catch (e: java.lang.Exception) {
                        servers[i].data().setStatus(ServerStatus.ERROR)
                        errors.add(createException(servers[i].getId(), e))
                    }
                } else {
                    servers[i].data().setStatus(ServerStatus.ERROR)
                    errors.add(createException(servers[i].getId(), IllegalStateException("Network is disabled")))
                }

                changedServers.add(servers[i])
            }
        }

        if (!changedServers.isEmpty()) {
            databaseClient.getDatabase().getValue().serverDao().saveAll(changedServers)
            return changedServers
        }

        return null
    }

    private suspend fun loadServer(serverId: Long, policy: RefreshPolicy): Server? {
        val server = databaseClient.server(serverId)
        if (policy.isSelected(server)) {
            server.data().setStatus(ServerStatus.REFRESHING)
            databaseClient.save(server)
            return server
        }

        return null
    }

    private suspend fun updateServer(serverId: Long,
                                     policy: RefreshPolicy,
                                     onError: (Exception) -> Unit): Server? {
        var server = databaseClient.server(serverId)
        if (policy.isSelected(server)) {
            if (NetworkUtils.isNetworkEnabled(app, 1)) {
                try {
                    serverClient.connect(server)
                    server = serverClient.refresh(policy.isAutoUpdate(server))
                } catch (e: java.lang.Exception) {
                    server.data().setStatus(ServerStatus.ERROR)
                    onError(createException(serverId, e))
                }
            } else {
                server.data().setStatus(ServerStatus.ERROR)
                onError(createException(serverId, IllegalStateException("Network is disabled")))
            }
            // The server is saved whether the refresh worked or ended in ERROR.
            databaseClient.save(server)
            return server
        }

        return null
    }

    private fun createException(serverId: Long, e: java.lang.Exception): Exception {
        return Exception(serverId, e)
    }

    /**
     * The message holds only the id, such as "Server ID: 42". The underlying failure is kept as
     * the cause.
     */
    class Exception(val serverId: Long, e: java.lang.Exception) : java.lang.Exception(("Server ID: $serverId"), e)

    // Decides which servers get refreshed and whether a refresh is a full one
    enum class RefreshPolicy {
        FOREGROUND_AUTO {
            override fun isAutoUpdate(server: Server): Boolean = server.data().isAutoUpdate()

            override fun isSelected(server: Server): Boolean = true
        },
        BACKGROUND_AUTO {
            // Only servers with background refresh switched on are touched by this policy.
            override fun isSelected(server: Server): Boolean = server.data().isBackgroundRefresh()

            override fun isAutoUpdate(server: Server): Boolean = server.data().isAutoUpdate()
        },
        FULL {
            override fun isSelected(server: Server): Boolean = true

            override fun isAutoUpdate(server: Server): Boolean = true
        },
        FAST {
            override fun isSelected(server: Server): Boolean = true

            override fun isAutoUpdate(server: Server): Boolean = false
        };

        abstract fun isSelected(server: Server): Boolean

        abstract fun isAutoUpdate(server: Server): Boolean
    }

    companion object {

        private fun sendStatistics(manager: RefreshManager, context: Context, servers: List<Server>) {
            // LinkedHashMap keeps keys in first-seen order. For example, three servers with game
            // keys A, A, B give {A=2, B=1}.
            val gameCount = LinkedHashMap<String, Int>()
            val hostCount = LinkedHashMap<String, Int>()

            for (server in servers) {
                val gameKey = server.details().gameKey()
                gameCount[gameKey] = (gameCount[server.details().gameKey()] ?: 0) + 1

                // Servers with an empty host are left out of the host counts.
                if (server.details().host.length > 0) {
                    val hostKey = server.details().hostKey()
                    hostCount[hostKey] = (hostCount[server.details().hostKey()] ?: 0) + 1
                }
            }

            // Every known statistic is tracked, including those with no servers. Those send a null
            // value rather than "0".
            for (stat in GameStatistic.values()) {
                manager.analyticsManager.track(context,
                        "GAME_" + stat.key,
                        if (gameCount.containsKey(stat.key)) gameCount[stat.key].toString() else null
                )
            }

            for (hostKey in HostStatistic.values()) {
                manager.analyticsManager.track(context,
                        "HOST_" + hostKey.key,
                        if (hostCount.containsKey(hostKey.key)) hostCount[hostKey.key].toString() else null
                )
            }
        }
    }
}
