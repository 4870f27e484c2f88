/*
 * Drives one game server on a Pterodactyl panel through a Retrofit client, covering power signals,
 * status, resource usage, console access and setup checks. loadConfig must run before anything
 * else, because it fills the lateinit fields and the lazy client that every request uses. Each
 * call decodes either the success body or the error body into a response object and passes it to
 * checkResponse, which turns the first reported error into a hosting exception. fetchState finds
 * the server by id, or else by name, and confirms the account holds the needed permissions.
 */
package app.hosting

import app.addon.CheckData
import app.console.CommandEventSource
import commands.HostingCommandSource
import app.server5.ServerConfig
import app.serverconfig.ServerShortcuts
import com.google.gson.Gson
import consent.IpLookup
import org.koin.core.context.GlobalContext
import serverpanel.PterodactylApi
import serverpanel.PterodactylApi.PowerSignal
import java.lang.Thread.sleep
import app.ui.UserAgentInterceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import pterodactyl.ApiResponse
import pterodactyl.ConnectionResponse
import pterodactyl.ServerDetailsResponse
import pterodactyl.ServerListResponse
import pterodactyl.ServerStatusResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.BadResponseHostingException
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.HostingException
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.InvalidTokenHostingException
import app.server2.HostingPanel
import app.server2.ServerStatus
import app.model.PerformanceStats

class HostingServerController: HostingSessionBase<ApiResponse>(), PerformanceHostingFeature, StatusHostingFeature,
	RestartHostingFeature, ConsoleHostingFeature, StartHostingFeature, ForceStopHostingFeature, StopHostingFeature
{
	// Only the recipe is stored here; the Retrofit client is built on the first .value access, so
	// a missing API address surfaces at the first request rather than in loadConfig.
	lateinit var apiClient: Lazy<PterodactylApi>
	lateinit var serverId: String
	lateinit var serverName: String
	lateinit var authHeader: String

	companion object
	{
		// Only the first error in the list is examined, and an absent or empty list returns
		// normally. Statuses 401 and 403 become InvalidTokenHostingException, 404 becomes "Server
		// not found", and any other status raises the panel's detail text.
		fun checkResponse(response: ApiResponse)
		{
			HostingSessionBase.requireBody(response)
			val errors = response.errors
			if (errors != null)
			{
				val error = errors.firstOrNull()
				if (error != null)
				{
					val status = error.status
					val message = error.detail ?: ""
					if (status?.toInt() == 401)
						throw InvalidTokenHostingException()
					else if (status?.toInt() == 403)
						throw InvalidTokenHostingException(message)
					else if (status?.toInt() == 404)
						throw HostingException("Server not found")
					else
						throw HostingException(message)
				}
			}
		}

		fun parseResponse(response: Response<*>): ApiResponse
		{
			val body = response.body()
			// The body is read as raw text and surrounding double quotes are stripped before it is
			// parsed as JSON; reading it with string() consumes the stream.
			var errorsStr = (body as ResponseBody?)
				?.string()
				?.trim('"')
			// Without a body the error body carries the response
			if (body == null)
				response.errorBody()?.let { return Gson().fromJson(it.charStream(), ApiResponse::class.java) }
			// A blank or missing body with no error body yields a default ApiResponse.
			return if (errorsStr != null && errorsStr.isNotEmpty())
				return Gson().fromJson(errorsStr, ApiResponse::class.java)
			else ApiResponse()
		}

	}

	// fetchState requires all four of these unless the account holds the wildcard.
	val requiredPermissions = arrayOf(
		"control.start",
		"control.stop",
		"control.restart",
		"control.console"
	)

	override fun getPerformance(): PerformanceStats
	{
		val resourcesResponse = apiClient.value.getResources(authHeader, serverId).execute()
		val resources = resourcesResponse.body()
			?: Gson().fromJson(resourcesResponse.errorBody()!!.charStream(), ServerStatusResponse::class.java)
		checkResponse(resources)
		val detailsResponse = apiClient.value.getServer(authHeader, serverId).execute()
		val serverDetails = detailsResponse.body()
			?: Gson().fromJson(detailsResponse.errorBody()!!.charStream(), ServerDetailsResponse::class.java)
		checkResponse(serverDetails)
		// Missing attributes in either response end the call with IllegalStateException.
		val limits = resources.attributes?.resources ?: throw IllegalStateException()
		val limitsDetails = serverDetails.attributes?.limits ?: throw IllegalStateException()

		val procTotal = limits.cpuAbsolute
		// Byte counters become decimal megabytes, so 1,500,000,000 bytes gives 1500.0.
		val ramTotalMb = limits.memoryBytes?.let { (it / 1000000.0).toFloat() }
		val diskTotalMb = limits.diskBytes?.let { (it / 1000000.0).toFloat() }

		// Panel limits are given in MiB and converted to decimal MB, so 1024 gives about 1073. A
		// limit of zero or below is treated as no limit, which yields null.
		val ramLimitMb = limitsDetails.memory?.let { if (it > 0) it else null }?.let { (it * 1048576L / 1000000).toFloat() }
		val diskLimitMb = limitsDetails.disk?.let { if (it > 0) it else null }?.let { (it * 1048576L / 1000000).toFloat() }
		val inTrafficMbyte = limits.networkRxBytes?.let { (it / 1000000.0).toFloat() }
		val outTrafficMbyte = limits.networkTxBytes?.let { (it / 1000000.0).toFloat() }
		// Milliseconds become minutes, so 120000 gives 2.
		val uptimeMin = limits.uptime?.let { it / (60*1000) }

		// Each Triple holds used, limit and percent used; 512 MB used of 1073 gives about 47.7,
		// and the percent is null when either value is missing.
		return PerformanceStats(
			procTotal,

			Triple(ramTotalMb,
				ramLimitMb,
				if (ramLimitMb != null && ramTotalMb != null) ramTotalMb / ramLimitMb * 100 else null),

			Triple(diskTotalMb,
				diskLimitMb,
				if (diskLimitMb != null && diskTotalMb != null) diskTotalMb / diskLimitMb * 100 else null),

			inTrafficMbyte, outTrafficMbyte, uptimeMin
		)
	}

	override val status: ServerStatus?
		get()
	{
		val resourcesResponse = apiClient.value.getResources(authHeader, serverId).execute()
		val resources = resourcesResponse.body()
			?: Gson().fromJson(resourcesResponse.errorBody()!!.charStream(), ServerStatusResponse::class.java)
		checkResponse(resources)
		val state = resources.attributes ?: throw IllegalStateException()
		// Both transitional panel states map to RESTARTING, and an unrecognised state gives null.
		return when (state.currentState)
		{
			"running" -> ServerStatus.ONLINE
			"offline" -> ServerStatus.OFFLINE
			"starting" -> ServerStatus.RESTARTING
			"stopping" -> ServerStatus.RESTARTING
			else -> null
		}
	}

	override fun restart()
	{
		val restartKey = PowerSignal.RESTART
		parseResponse(apiClient.value.sendPowerSignal(authHeader, serverId, restartKey).execute())
			.let(::checkResponse)
		// Blocks the calling thread for 10 seconds after the panel accepts the signal; stop and
		// forceStop wait 20 seconds.
		sleep(10000)
	}
	override fun getConsole(): CommandEventSource = HostingCommandSource(this)
	override fun start()
	{
		val startKey = PowerSignal.START
		parseResponse(apiClient.value.sendPowerSignal(authHeader, serverId, startKey).execute())
			.let(::checkResponse)
	}
	override fun forceStop()
	{
		val killKey = PowerSignal.KILL
		parseResponse(apiClient.value.sendPowerSignal(authHeader, serverId, killKey).execute())
			.let(::checkResponse)
		sleep(20000)
	}
	override fun stop()
	{
		val stopKey = PowerSignal.STOP
		parseResponse(apiClient.value.sendPowerSignal(authHeader, serverId, stopKey).execute())
			.let(::checkResponse)
		sleep(20000)
	}
	override fun fetchState(): Pair<CheckData, List<Any>>
	{
		val config: CheckData
		val requirements: List<Any> = emptyList()

		// A blank token fails before any request is sent.
		if (token.isBlank())
			throw InvalidTokenHostingException()

		// A container id takes precedence over the name. When both are empty, the call throws
		// InvalidTokenHostingException.
		if (serverId.isNotEmpty())
		{
			val detailsResponse = apiClient.value.getServer(authHeader, serverId).execute()
			val details = detailsResponse.body()
				?: Gson().fromJson(detailsResponse.errorBody()!!.charStream(), ServerDetailsResponse::class.java)
			checkResponse(details)
			val serverPerms = details.meta?.userPermissions ?: emptyList<String>()
			checkPermissions(serverPerms)
			config = CheckData(containerName = details.attributes?.name)
		}
		else if (serverName.isNotEmpty())
		{
			var serversResponse = apiClient.value.getClient(authHeader)
				.execute()
			var serversList = serversResponse.body()
				?: Gson().fromJson(serversResponse.errorBody()!!.charStream(), ServerListResponse::class.java)
			checkResponse(serversList)

			// Matches by substring and keeps the first hit, so "mc" would select "mc-survival" if
			// that name comes first in the list.
			val serverDetails =
				serversList.data?.find { it?.attributes?.name?.contains(serverName) == true }
					?: throw HostingException("Server not found")

			// The list entry's identifier is used to fetch full details, because the permissions
			// are read from the details' meta.
			val detailsResponse =
				apiClient.value.getServer(authHeader, serverDetails.attributes?.identifier ?: throw BadResponseHostingException())
					.execute()
			val detailsDetails = detailsResponse.body()
				?: Gson().fromJson(detailsResponse.errorBody()!!.charStream(), ServerDetailsResponse::class.java)
			checkResponse(detailsDetails)

			val serverPerms = detailsDetails.meta?.userPermissions ?: emptyList<String>()
			checkPermissions(serverPerms)

			config = CheckData(
				containerName = serverDetails.attributes?.name,
				containerId = serverDetails.attributes?.identifier
			)
		}
		else throw InvalidTokenHostingException()
		return config to requirements
	}

	override fun loadConfig(cfg: ServerConfig)
	{
		// Runs before authHeader is built from token at the end of this method.
		super.loadConfig(cfg)
		apiClient = lazy {
			val gatewayUrl = cfg.ips.getValue(ServerConfig.AddressSource.API)
			val retrofit = Retrofit.Builder()
			retrofit.baseUrl(when(gatewayUrl.trim().startsWith("http"))
			{
				true -> "${gatewayUrl.trimEnd('/')}/"
				else -> "http://${gatewayUrl.trimEnd('/')}/"
			})
			val userAgentApiKey = HostingPanel.PTER.userAgentApiKey
			val client = OkHttpClient.Builder()
			// The user agent comes from the header map of the IpLookup registered in Koin, keyed
			// by the panel's key, and falls back to the default when that key is absent.
			val userAgents = GlobalContext.get().get<IpLookup>().requestHeaders
			client.addInterceptor(UserAgentInterceptor(userAgents[userAgentApiKey] ?: ServerShortcuts.USER_AGENT))
			retrofit.client(client.build())
			retrofit.addConverterFactory(GsonConverterFactory.create())
			retrofit.build().create(PterodactylApi::class.java)
		}
		serverId = cfg.hostingContainerId
		serverName = cfg.hostingContainerName
		authHeader = "Bearer $token"

	}

	// Collects every missing permission so that a single exception can list them all.
	fun checkPermissions(userPermissions: List<String>)
	{
		val missingPermissions = mutableListOf<String>()

		// A wildcard grants every permission
		if (userPermissions.contains("*"))
			return

		requiredPermissions.forEach {
			if (it !in userPermissions)
				missingPermissions.add(it)
		}

		if (missingPermissions.isNotEmpty())
			throw InvalidTokenHostingException("Account does not have the required permissions: ${missingPermissions.joinToString()}")
	}

	// Returns the API's scheme and host, with port and path dropped, plus the websocket token and
	// socket URL. The URL is read from the request before it executes, and a missing token or
	// socket throws NullPointerException.
	fun getConnectionInfo(): Triple<String, String, String>
	{
		val request = apiClient.value.getWebsocket(authHeader, serverId)
		val url = request.request().url
		val response = request.execute()

		val data = response.body()
			?: Gson().fromJson(response.errorBody()!!.charStream(), ConnectionResponse::class.java)
		checkResponse(data)
		val address = "${url.scheme}://${url.host}"
		return Triple(address, data.data!!.token!!, data.data!!.socket!!)
	}
}
