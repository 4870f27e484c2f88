/*
 * Refreshes game servers in two phases: it first marks the selected servers as REFRESHING in the
 * database and posts them, then asks the server client for fresh state, stores the results and
 * posts them, followed by any errors. RefreshPolicy decides which servers are selected and whether
 * each one gets a full or a fast refresh. Both public entry points launch on the main dispatcher
 * and run database and network work on the IO dispatcher. A bulk refresh also reports server
 * counts and the most common games and hostings as crash reporter metrics.
 */
package ru.renrilin.gscp.mvvm.model

import android.app.Application
import app.di.CoroutineContextHolder
import app.ui.util.ConnectionUtils
import app.server.ServerClient2
import app.server2.ServerStatus
import app.server5.Server
import consent.CrashReporter
import dbclient.DatabaseClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state of its own; each public call works only through the injected clients, so
 * calls can overlap.
 */
class RefreshManager(
    private val application: Application,
    private val coroutineContextHolder: CoroutineContextHolder,
    private val serverClient: ServerClient2,
    private val databaseClient: DatabaseClient,
    private val crashReporter: CrashReporter) {

    /**
     * A failure in the marking phase is swallowed and only skips posting the REFRESHING list. A
     * failure in the network phase is posted as an error, and errors for individual servers are
     * posted after the updated list.
     */
    fun refreshAllServers(policy: RefreshPolicy) {
        GlobalScope.launch(Dispatchers.Main) {
            val loadedServers = try {
                withContext(Dispatchers.IO) { loadAllServers(policy) }
            } catch (ignore: java.lang.Exception) {
                null
            }
            // Posted before the network phase starts, so observers see REFRESHING before the slow
            // refresh finishes.
            loadedServers?.apply(coroutineContextHolder::post)

            // Filled by updateAllServers on the IO dispatcher and read here only after withContext
            // returns, so the list is never touched from two threads at once.
            val errors = ArrayList<Exception>()

            val updatedServers = try {
                withContext(Dispatchers.IO) { updateAllServers(policy, errors) }
            } catch (e: java.lang.Exception) {
                coroutineContextHolder.postError(e)
                null
            }
            updatedServers?.apply(coroutineContextHolder::post)

            for (error in errors) {
               coroutineContextHolder.postError(error)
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
            server?.let { coroutineContextHolder.post(listOf(it)) }

            // updateServer calls onError at most once, so a single captured variable is enough to
            // hold the failure.
            var error: Exception? = null

            val updatedServer = try {
                withContext(Dispatchers.IO) { updateServer(serverId, policy, onError = { error = it}) }
            } catch (e: java.lang.Exception) {
                coroutineContextHolder.postError(e)
                null
            }
            updatedServer?.let { coroutineContextHolder.post(listOf(it)) }

            error?.apply(coroutineContextHolder::postError)
        }
    }

    /**
     * Returns null when the policy selects nothing, so the caller posts nothing. The `!!` throws
     * when the DAO has no items, and refreshAllServers then drops this phase silently.
     */
    private suspend fun loadAllServers(policy: RefreshPolicy): List<Server>? {
        val servers = databaseClient.databaseHolder.value.serverDao.items!!
        val changedServers = ArrayList<Server>()

        for (i in servers.indices) {
            if (policy.isSelected(servers[i])) {
                servers[i].info.status = ServerStatus.REFRESHING
                changedServers.add(servers[i])
            }
        }

        try {
            // Statistics are taken over every stored server, not only the selected ones, and any
            // failure here must not stop the refresh.
            sendStatistics(this, application, servers)
        } catch (e: java.lang.Exception) {
            //nop
        }

        if (!changedServers.isEmpty()) {
            databaseClient.databaseHolder.value.serverDao.setItems(changedServers)
            return changedServers
        }

        return null
    }

    private suspend fun updateAllServers(policy: RefreshPolicy, errors: MutableList<Exception>): List<Server>? {
        // Copied into a mutable list so that each entry can be replaced by the new Server instance
        // that refresh returns.
        val servers = databaseClient.databaseHolder.value.serverDao.items!!.toMutableList()
        val changedServers = ArrayList<Server>()

        // Connectivity is checked once before the loop. When offline, every selected server is
        // marked ERROR with a "Network is disabled" cause and no request is made.
        val networkEnabled = ConnectionUtils.isConnected(application, ConnectionUtils.ConnectionType.ANY)

        for (i in servers.indices) {
            if (policy.isSelected(servers[i])) {
                if (networkEnabled) {
                    try {
                        serverClient.attachServer(servers[i])
                        // Whether the refresh is full or fast comes from the policy. The returned
                        // object replaces the stored one at the same index.
                        servers[i] = serverClient.refresh(policy.isAutoUpdate(servers[i]))
                    } catch (e: java.lang.Exception) {
                        servers[i].info.status = ServerStatus.ERROR
                        errors.add(createException(servers[i].id, e))
                    }
                } else {
                    servers[i].info.status = ServerStatus.ERROR
                    errors.add(createException(servers[i].id, IllegalStateException("Network is disabled")))
                }

                // Added on both success and failure, so an ERROR status is written to the database
                // and posted like a fresh result.
                changedServers.add(servers[i])
            }
        }

        if (!changedServers.isEmpty()) {
            databaseClient.databaseHolder.value.serverDao.setItems(changedServers)
            return changedServers
        }

        return null
    }

    /**
     * The single-server counterpart of loadAllServers: it persists REFRESHING only when the policy
     * selects this server.
     */
    private suspend fun loadServer(serverId: Long, policy: RefreshPolicy): Server? {
        val server = databaseClient.getServer(serverId)
        if (policy.isSelected(server)) {
            server.info.status = ServerStatus.REFRESHING
            databaseClient.updateServer(server)
            return server
        }

        return null
    }

    private suspend fun updateServer(serverId: Long,
                                     policy: RefreshPolicy,
                                     onError: (Exception) -> Unit): Server? {
        // Declared as var because a successful refresh replaces it with the instance returned by
        // the client.
        var server = databaseClient.getServer(serverId)
        if (policy.isSelected(server)) {
            if (ConnectionUtils.isConnected(application, ConnectionUtils.ConnectionType.ANY)) {
                try {
                    serverClient.attachServer(server)
                    server = serverClient.refresh(policy.isAutoUpdate(server))
                } catch (e: java.lang.Exception) {
                    server.info.status = ServerStatus.ERROR
                    onError(createException(serverId, e))
                }
            } else {
                server.info.status = ServerStatus.ERROR
                onError(createException(serverId, IllegalStateException("Network is disabled")))
            }
            // Written on both success and failure, so an ERROR status is persisted as well.
            databaseClient.updateServer(server)
            return server
        }

        return null
    }

    private fun createException(serverId: Long, e: java.lang.Exception): Exception {
        return Exception(serverId, e)
    }

    /**
     * Inside RefreshManager this nested class shadows the standard Exception name, so the platform
     * type has to be written java.lang.Exception everywhere in this file. A server with ID 42
     * produces the message "Server ID: 42", with the original failure as the cause.
     */
    class Exception(val serverId: Long, e: java.lang.Exception) : java.lang.Exception(("Server ID: $serverId"), e)

    // Decides which servers get refreshed and whether a refresh is a full one
    enum class RefreshPolicy {
        /**
         * Selects every server but asks for a full refresh only where a full sync is due.
         */
        FOREGROUND_AUTO {
            override fun isAutoUpdate(server: Server): Boolean = server.info.isFullSyncDue

            override fun isSelected(server: Server): Boolean = true
        },
        BACKGROUND_AUTO {
            // Selects only servers whose sync is due; the full-or-fast choice is the same as for
            // FOREGROUND_AUTO.
            override fun isSelected(server: Server): Boolean = server.info.isSyncDue

            override fun isAutoUpdate(server: Server): Boolean = server.info.isFullSyncDue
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

        /**
         * Counts servers per game and per non-empty hosting, then reports the total and the top
         * two of each kind.
         */
        private fun sendStatistics(manager: RefreshManager, context: Application, servers: List<Server>) {
            val gameCount = LinkedHashMap<String, Int>()
            val hostCount = LinkedHashMap<String, Int>()

            for (server in servers) {
                val gameKey = server.cfg.game
                gameCount[gameKey] = (gameCount[server.cfg.game] ?: 0) + 1

                // Servers with an empty hosting are not counted but still appear in the total, so
                // hosting percentages can add up to less than 100.
                if (server.cfg.hosting.length > 0) {
                    val hostKey = server.cfg.hosting
                    hostCount[hostKey] = (hostCount[server.cfg.hosting] ?: 0) + 1
                }
            }

            manager.crashReporter.init(context, CrashReporter.MetricKey.SERVERS_COUNT, servers.size.toString())
            sendTop(manager, context, gameCount, servers.size,
                    CrashReporter.MetricKey.GAME_PRIMARY, CrashReporter.MetricKey.GAME_PRIMARY_PERCENT,
                    CrashReporter.MetricKey.GAME_SECONDARY, CrashReporter.MetricKey.GAME_SECONDARY_PERCENT)
            sendTop(manager, context, hostCount, servers.size,
                    CrashReporter.MetricKey.HOSTING_PRIMARY, CrashReporter.MetricKey.HOSTING_PRIMARY_PERCENT,
                    CrashReporter.MetricKey.HOSTING_SECONDARY, CrashReporter.MetricKey.HOSTING_SECONDARY_PERCENT)
        }

        /**
         * Reports the most and the second most used key with its share of all servers in percent;
         * a rank with no key is not reported.
         */
        private fun sendTop(manager: RefreshManager, context: Application, counts: Map<String, Int>, total: Int,
                            primary: CrashReporter.MetricKey, primaryPercent: CrashReporter.MetricKey,
                            secondary: CrashReporter.MetricKey, secondaryPercent: CrashReporter.MetricKey) {
            // The sort is stable, so on equal counts the key seen first in the LinkedHashMap ranks
            // higher. For example, with games a, a, b, a, c, a is reported at 60 and b at 20,
            // ahead of c.
            val top = counts.entries.sortedByDescending { it.value }
            top.getOrNull(0)?.let {
                manager.crashReporter.init(context, primary, it.key)
                // Integer division truncates, so 1 of 3 servers is reported as 33. With no servers
                // the map is empty, neither block runs, and nothing is divided by zero.
                manager.crashReporter.init(context, primaryPercent, (it.value * 100 / total).toString())
            }
            top.getOrNull(1)?.let {
                manager.crashReporter.init(context, secondary, it.key)
                manager.crashReporter.init(context, secondaryPercent, (it.value * 100 / total).toString())
            }
        }
    }
}
