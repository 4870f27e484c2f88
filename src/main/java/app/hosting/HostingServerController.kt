package app.hosting

import api.HostingApi
import capabilities.CommandSourceProvider
import capabilities.Killable
import capabilities.PerformanceStatsProvider
import capabilities.Restartable
import capabilities.Startable
import capabilities.StatusProvider
import capabilities.Stoppable
import com.google.gson.Gson
import commands.CommandSource
import commands.HostingCommandSource
import app.server5.ServerConfig
import di.Injector
import info.ServerInfo
import java.lang.Thread.sleep
import app.ui.UserAgentInterceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import responses.ApiResponse
import responses.ResourcesResponse
import responses.ServerDetailsResponse
import responses.ServerListResponse
import responses.WebsocketResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.BadResponseHostingException
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.HostingException
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.InvalidTokenHostingException
import server.HostingType
import app.server2.ServerStatus
import app.model.PerformanceStats
import useragent.UserAgentRegistry

class HostingServerController: HostingSessionBase<ApiResponse>(), PerformanceStatsProvider, StatusProvider, Restartable, CommandSourceProvider, Startable, Killable, Stoppable
{
	lateinit var apiClient: Lazy<HostingApi>
	lateinit var serverId: String
	lateinit var serverName: String
	lateinit var authHeader: String

	companion object
	{
		fun checkResponse(response: ApiResponse)
		{
			HostingSessionBase.validateResponse(response)
			val errors = response.errors
			if (errors != null)
			{
				// Only the first error is mapped. 401 carries no message, 403 carries the detail
				// or an empty string, and 404 gets a fixed message.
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
			// The body can be read only once, so it is turned into a string here with surrounding
			// quotes stripped. A blank body gives an empty ApiResponse.
			var errorsStr = (body as ResponseBody?)
				?.string()
				?.trim('"')
			// Without a body the error body carries the response
			if (body == null)
				// With neither a body nor an error body, this falls through to an empty
				// ApiResponse.
				response.errorBody()?.let { return Gson().fromJson(it.charStream(), ApiResponse::class.java) }
			return if (errorsStr != null && errorsStr.isNotEmpty())
				return Gson().fromJson(errorsStr, ApiResponse::class.java)
			else ApiResponse()
		}

	}

	val requiredPermissions = arrayOf(
		"control.start",
		"control.stop",
		"control.restart",
		"control.console"
	)

	override fun getPerformanceStats(): PerformanceStats
	{
		val resourcesResponse = apiClient.value.getResources(authHeader, serverId).execute()
		val resources = resourcesResponse.body()
			?: Gson().fromJson(resourcesResponse.errorBody()!!.charStream(), ResourcesResponse::class.java)
		checkResponse(resources)
		val detailsResponse = apiClient.value.getServer(authHeader, serverId).execute()
		val serverDetails = detailsResponse.body()
			?: Gson().fromJson(detailsResponse.errorBody()!!.charStream(), ServerDetailsResponse::class.java)
		checkResponse(serverDetails)
		val limits = resources.attributes?.resources ?: throw IllegalStateException()
		val limitsDetails = serverDetails.attributes?.limits ?: throw IllegalStateException()

		val procTotal = limits.cpuAbsolute
		// Raw bytes become decimal MB, so 2000000 becomes 2.0.
		val ramTotalMb = limits.memoryBytes?.let { (it / 1000000.0).toFloat() }
		val diskTotalMb = limits.diskBytes?.let { (it / 1000000.0).toFloat() }

		// Non-positive limits are treated as unlimited and yield null. Positive ones are MiB
		// converted to decimal MB with integer division, so 1024 gives 1024 * 1048576 / 1000000 =
		// 1073.
		val ramLimitMb = limitsDetails.memory?.let { if (it > 0) it else null }?.let { (it * 1048576L / 1000000).toFloat() }
		val diskLimitMb = limitsDetails.disk?.let { if (it > 0) it else null }?.let { (it * 1048576L / 1000000).toFloat() }
		val inTrafficMbyte = limits.networkRxBytes?.let { it / 1000.0f }
		val outTrafficMbyte = limits.networkTxBytes?.let { it / 1000.0f }
		// Milliseconds become whole minutes, so 150000 gives 2.
		val uptimeMin = limits.uptime?.let { it / (60*1000) }

		// Each percentage is used divided by limit times 100, e.g. 536.5 of 1073 gives 50. It is
		// null when either value is missing or the limit is unlimited.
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

	override fun getServerStatus(): ServerStatus?
	{
		val resourcesResponse = apiClient.value.getResources(authHeader, serverId).execute()
		val resources = resourcesResponse.body()
			?: Gson().fromJson(resourcesResponse.errorBody()!!.charStream(), ResourcesResponse::class.java)
		checkResponse(resources)
		val state = resources.attributes ?: throw IllegalStateException()
		// Starting and stopping both report RESTARTING, and unknown states return null.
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
		val restartKey = HostingApi.PowerSignal.RESTART
		parseResponse(apiClient.value.sendPowerSignal(authHeader, serverId, restartKey).execute())
			.let(::checkResponse)
		// Blocks the calling thread for 10 s once the signal is accepted. This is never reached
		// when checkResponse throws.
		sleep(10000)
	}
	override fun getCommandSource(): CommandSource = HostingCommandSource(this)
	override fun start()
	{
		val startKey = HostingApi.PowerSignal.START
		parseResponse(apiClient.value.sendPowerSignal(authHeader, serverId, startKey).execute())
			.let(::checkResponse)
	}
	override fun kill()
	{
		val killKey = HostingApi.PowerSignal.KILL
		parseResponse(apiClient.value.sendPowerSignal(authHeader, serverId, killKey).execute())
			.let(::checkResponse)
		// Blocks the calling thread for 20 s; start returns without waiting.
		sleep(20000)
	}
	override fun stop()
	{
		val stopKey = HostingApi.PowerSignal.STOP
		parseResponse(apiClient.value.sendPowerSignal(authHeader, serverId, stopKey).execute())
			.let(::checkResponse)
		sleep(20000)
	}
	override fun check(): Pair<ServerInfo, List<Any>>
	{
		val config: ServerInfo
		val requirements: List<Any> = emptyList()

		// A blank token fails before any request is sent.
		if (getToken().isBlank())
			throw InvalidTokenHostingException()

		// A set serverId takes precedence over serverName. With neither set, the call fails as an
		// invalid token.
		if (serverId.isNotEmpty())
		{
			val detailsResponse = apiClient.value.getServer(authHeader, serverId).execute()
			val details = detailsResponse.body()
				?: Gson().fromJson(detailsResponse.errorBody()!!.charStream(), ServerDetailsResponse::class.java)
			checkResponse(details)
			val serverPerms = details.meta?.userPermissions ?: emptyList<String>()
			checkPermissions(serverPerms)
			config = ServerInfo(name = details.attributes?.name)
		}
		else if (serverName.isNotEmpty())
		{
			var serversResponse = apiClient.value.getServers(authHeader)
				.execute()
			var serversList = serversResponse.body()
				?: Gson().fromJson(serversResponse.errorBody()!!.charStream(), ServerListResponse::class.java)
			checkResponse(serversList)

			// The first server whose name contains serverName as a case-sensitive substring wins,
			// so a short name can match several servers.
			val serverDetails =
				serversList.data?.find { it?.attributes?.name?.contains(serverName) == true }
					?: throw HostingException("Server not found")

			val detailsResponse =
				apiClient.value.getServer(authHeader, serverDetails.attributes?.identifier ?: throw BadResponseHostingException())
					.execute()
			val detailsDetails = detailsResponse.body()
				?: Gson().fromJson(detailsResponse.errorBody()!!.charStream(), ServerDetailsResponse::class.java)
			checkResponse(detailsDetails)

			val serverPerms = detailsDetails.meta?.userPermissions ?: emptyList<String>()
			checkPermissions(serverPerms)

			config = ServerInfo(
				name = serverDetails.attributes?.name,
				id = serverDetails.attributes?.identifier
			)
		}
		else throw InvalidTokenHostingException()
		return config to requirements
	}

	override fun loadConfig(cfg: ServerConfig)
	{
		super.loadConfig(cfg)
		apiClient = lazy {
			val gatewayUrl = cfg.ips[ServerConfig.AddressType.API] as String
			val retrofit = Retrofit.Builder()
			retrofit.baseUrl(when(gatewayUrl.trim().startsWith("http"))
			{
				true -> "${gatewayUrl.trimEnd('/')}/"
				else -> "http://${gatewayUrl.trimEnd('/')}/"
			})
			val userAgentApiKey = HostingType.PTER.userAgentApiKey
			val client = OkHttpClient.Builder()
			val userAgents = Injector.koin().get<UserAgentRegistry>().userAgents
			client.addInterceptor(UserAgentInterceptor(userAgents[userAgentApiKey] ?: Injector.DEFAULT_USER_AGENT))
			retrofit.client(client.build())
			retrofit.addConverterFactory(GsonConverterFactory.create())
			retrofit.build().create(HostingApi::class.java)
		}
		serverId = cfg.serverId
		serverName = cfg.serverName
		authHeader = "Bearer ${getToken()}"

	}

	// All four permissions are needed, and every missing one is listed in the message.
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

	fun getConnectionInfo(): Triple<String, String, String>
	{
		val request = apiClient.value.getWebsocket(authHeader, serverId)
		// The URL is read from the request before execution. Only its scheme and host are kept, so
		// any port or path is dropped.
		val url = request.request().url
		val response = request.execute()

		val data = response.body()
			?: Gson().fromJson(response.errorBody()!!.charStream(), WebsocketResponse::class.java)
		checkResponse(data)
		val address = "${url.scheme}://${url.host}"
		// A reply without token or socket throws NullPointerException here.
		return Triple(address, data.data!!.token!!, data.data!!.socket!!)
	}
}
