/*
 * Base for game connections that turns a failed connection into a ConnectionErrorType plus
 * optional detail text. classifyError tests the exception class, its cause and its message in a
 * fixed order, and for network failures asks describeError for a short label. Subclasses must
 * supply readStatus, applyStatus and disconnect; createEmptyStatus and the error methods are open
 * for games that need other rules. Lazily built whitespace and tab regexes and a NUL-trimming
 * helper are shared with subclasses for parsing replies.
 */
package app.rcon

import app.addon.CheckData
import app.server3.UsedAddons
import app.server5.ServerConfig
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import gscp.server.moderation.ActionProvider
import gscp.server.moderation.InfoProvider
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.AuthFailedGameException
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.BadResponseHostingException
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.HostingException
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.InvalidTokenHostingException
import java.io.EOFException
import java.io.IOException
import java.net.ConnectException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.CertPathValidatorException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.reflect.KClass

abstract class GameImpl : ActionProvider, InfoProvider {

	/**
	 * Each constant carries the string resource shown to the user; UNKNOWN and UNSUPPORTED share
	 * the same resource.
	 */
	enum class ConnectionErrorType constructor(val messageRes: Int) {
		NETWORK(
			R.string.parsed_error_conn
		),
		IP(
			R.string.parsed_error_invalidip
		),
		PORT(
			R.string.parsed_error_invalidport
		),
		AUTH(
			R.string.parsed_error_auth
		),
		BAN(
			R.string.parsed_error_ban
		),
		DIR(
			R.string.parsed_error_gamenotfound
		),
		TOKEN(
			R.string.parsed_error_token
		),
		URL(
			R.string.parsed_error_url
		),
		EMPTY_RESPONSE(
			R.string.parsed_error_empty_response
		),
		INVALID_RESPONSE_API(
			R.string.parsed_error_invalid_response_api
		),
		INVALID_RESPONSE_SERVER(
			R.string.parsed_error_invalid_response_server
		),
		CMD(
			R.string.parsed_error_cmd
		),
		GAME(
			R.string.parsed_error_wronggameorban
		),
		PACKET(
			R.string.parsed_error_unknownpacket
		),
		HOSTING(
			R.string.parsed_error_hosting
		),
		UNKNOWN(
			R.string.parsed_error_unknown
		),
		UNSUPPORTED(
			R.string.parsed_error_unknown
		);
	}

	/**
	 * Branches are tested top to bottom and the first match wins, comparing exact classes with ==,
	 * so a subclass of a listed exception does not match its branch. For example, a
	 * HostingException with message "Server not found" ends in INVALID_RESPONSE_API because that
	 * branch comes before the catch-all HOSTING branch.
	 */
	open fun classifyError(
		exceptionClass: KClass<*>,
		cause: KClass<*>?,
		message: String?
	): Pair<ConnectionErrorType, String?> {
		return when {
			// && binds tighter than ||, so "Permission denied" counts only for ConnectException,
			// while the later message checks match any exception class. "Failed to connect to" is
			// matched ignoring case, and describeError has no label for it, so that case yields
			// NETWORK with null detail.
			exceptionClass == UnknownHostException::class || exceptionClass == TimeoutException::class ||
					exceptionClass == SocketTimeoutException::class || cause == SocketTimeoutException::class ||
					cause == PortUnreachableException::class || exceptionClass == CertPathValidatorException::class ||
					exceptionClass == SSLPeerUnverifiedException::class || exceptionClass == SSLHandshakeException::class ||
					(exceptionClass == SSLException::class && message?.contains("SSL handshake aborted") == true) ||
					(exceptionClass == ConnectException::class || cause == ConnectException::class) && message?.contains(
				"Permission denied"
			) == true || message?.contains("No route to host") == true ||
					message?.contains("Network is unreachable") == true ||
					message?.contains("Connection refused") == true ||
					message?.contains("Failed to connect to", true) == true ||
					message?.contains("Connection reset") == true ||
					message?.contains("Software caused connection abort") == true -> Pair(
				ConnectionErrorType.NETWORK,
				describeError(exceptionClass, cause, message)
			)

			// Needs the exact message, so any other wording falls through to later branches.
			exceptionClass == HostingException::class && message == "The given IP is not a valid IP address" -> Pair(
				ConnectionErrorType.IP,
				null
			)

			// "EINVAL (Invalid argument)" matches whatever the exception class is; the other port
			// checks need IllegalArgumentException or HostingException.
			message?.contains("EINVAL (Invalid argument)") == true || exceptionClass == IllegalArgumentException::class && (message?.startsWith(
				"Invalid URL port:"
			) == true || message?.contains("port out of range", true) == true || message?.contains(
				"port="
			) == true) || exceptionClass == HostingException::class && message == "The given port is not a valid port" -> Pair(
				ConnectionErrorType.PORT,
				null
			)

			// Only the hosting "Unauthorized host" case passes a detail string;
			// AuthFailedGameException gives null.
			exceptionClass == AuthFailedGameException::class || exceptionClass == HostingException::class && message == "Unauthorized host" -> Pair(
				ConnectionErrorType.AUTH,
				if (exceptionClass == HostingException::class && message == "Unauthorized host") "Unauthorized host" else null
			)

			// Any exception class whose message is exactly "dirnotfound" lands here.
			message == "dirnotfound" -> Pair(
				ConnectionErrorType.DIR,
				null
			)

			// An empty message becomes null detail, so callers see either real text or nothing.
			exceptionClass == InvalidTokenHostingException::class -> Pair(
				ConnectionErrorType.TOKEN,
				message?.takeIf(String::isNotEmpty)
			)

			exceptionClass == IllegalArgumentException::class && message?.startsWith("Invalid URL host") == true || exceptionClass == IllegalArgumentException::class && message?.startsWith(
				"baseUrl must end in"
			) == true -> Pair(
				ConnectionErrorType.URL,
				null
			)

			// The raw message, possibly null, is kept as detail for all these response-parsing
			// failures.
			exceptionClass == BadResponseHostingException::class || exceptionClass == MalformedJsonException::class || exceptionClass == HostingException::class && message == "Server not found" || exceptionClass == EOFException::class && message?.startsWith(
				"End of input"
			) == true || exceptionClass == IOException::class && message?.contains("unexpected end of stream") == true || exceptionClass == ProtocolException::class && message?.contains(
				"Unexpected status line"
			) == true ||
					exceptionClass == HostingException::class && message?.startsWith(
				"There is no game server with the given address"
			) == true || exceptionClass == JsonSyntaxException::class && message?.startsWith(
				"java.lang.IllegalStateException: Expected BEGIN_OBJECT but was"
			) == true -> Pair(
				ConnectionErrorType.INVALID_RESPONSE_API,
				message
			)

			// Must stay after every HostingException branch with a specific message, or it would
			// catch them first.
			exceptionClass == HostingException::class -> Pair(
				ConnectionErrorType.HOSTING,
				message
			)

			else -> Pair(
				ConnectionErrorType.UNSUPPORTED,
				"${exceptionClass.java.name}: $message"
			)
		}
	}

	/**
	 * Ignores cvars and returns a fresh default UsedAddons; subclasses may override to use them.
	 */
	open fun createEmptyStatus(cvars: Map<String, String>): UsedAddons {
		return UsedAddons()
	}

	/**
	 * Returns a short label for the first matching case, or null. Its checks mirror the NETWORK
	 * branch of classifyError but in its own order, e.g. a SocketTimeoutException cause gives
	 * "Timeout" before any message is checked.
	 */
	open fun describeError(
		exceptionClass: KClass<*>,
		cause: KClass<*>?, message: String?
	): String? {
		return when {
			exceptionClass == UnknownHostException::class -> {
				"Unknown Host"
			}

			exceptionClass == TimeoutException::class || exceptionClass == SocketTimeoutException::class || cause == SocketTimeoutException::class -> {
				"Timeout"
			}

			exceptionClass == CertPathValidatorException::class -> {
				"Invalid SSL certificate"
			}

			exceptionClass == SSLPeerUnverifiedException::class -> {
				"Unverified SSL certificate"
			}

			exceptionClass == SSLHandshakeException::class || exceptionClass == SSLException::class && message?.contains(
				"SSL handshake aborted"
			) == true -> {
				"SSL handshake aborted"
			}

			(exceptionClass == ConnectException::class || cause == ConnectException::class) && message?.contains(
				"Permission denied"
			) == true -> {
				"Permission denied"
			}

			cause == PortUnreachableException::class -> {
				"Port Unreachable"
			}

			message?.contains("No route to host") == true -> {
				"No route to host"
			}

			message?.contains("Network is unreachable") == true -> {
				"Network is unreachable"
			}

			message?.contains("Connection refused") == true -> {
				"Connection refused"
			}

			message?.contains("Connection reset") == true -> {
				"Connection reset"
			}

			message?.contains("Software caused connection abort") == true -> {
				"Connection aborted"
			}

			else -> {
				null
			}
		}
	}

	/**
	 * Compiled once on first use and then reused by this instance.
	 */
	val whitespacePattern: Regex by lazy {
		"\\s+".toRegex()
	}

	/**
	 * Matches runs of tabs only, for replies whose columns are tab-separated.
	 */
	val tabPattern: Regex by lazy {
		"\\t+".toRegex()
	}

	abstract fun readStatus(): Pair<CheckData?, List<Any?>?>

	abstract fun applyStatus(cfg: ServerConfig)

	abstract fun disconnect()

	companion object {
		// Removes NUL characters and surrounding whitespace
		fun String.cleanString(): String {
			return trim('\u0000').trim()
		}
	}
}
