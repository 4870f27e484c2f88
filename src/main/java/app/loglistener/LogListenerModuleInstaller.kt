/*
 * Wires the log listener into a Ktor application: a POST route at gscp-loglistener passes request
 * bodies to listener through LogRequestBodyHandler.
 */
package app.loglistener

import io.ktor.server.application.Application
import io.ktor.server.application.ApplicationStopped
import io.ktor.server.routing.post
import io.ktor.server.routing.routing
import kotlin.jvm.internal.Ref

class LogListenerModuleInstaller(
	private val listener: HttpLogListener,
	private val listeningState: Ref.BooleanRef,
) : (Application) -> Unit {
	override fun invoke(module: Application) {
		module.routing {
			post("gscp-loglistener", LogRequestBodyHandler(listener))
		}
		// Marks listening as over when the server stops.
		module.environment.monitor.subscribe(ApplicationStopped) {
			listeningState.element = false
		}
	}
}
