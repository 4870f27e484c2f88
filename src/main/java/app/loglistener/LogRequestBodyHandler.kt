/*
 * Handles a POST of log text: it decodes the whole body with the request charset, splits it into
 * lines through the listener, logs each line and answers with an empty 200.
 */
package app.loglistener

import io.ktor.http.BadContentTypeFormatException
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.plugins.BadRequestException
import io.ktor.server.request.contentCharset
import io.ktor.server.request.receive
import io.ktor.server.response.respondText
import io.ktor.util.pipeline.PipelineContext
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.core.readText

class LogRequestBodyHandler(
	private val listener: HttpLogListener
) : suspend (PipelineContext<Unit, ApplicationCall>, Unit) -> Unit {

	override suspend operator fun invoke(context: PipelineContext<Unit, ApplicationCall>, subject: Unit) {

		// Falls back to UTF-8 when no charset is given; a malformed Content-Type header is
		// rethrown as BadRequestException, which Ktor answers with 400.
		val requestContentType = try {
			context.call.request.contentCharset() ?: Charsets.UTF_8
		} catch (cause: BadContentTypeFormatException) {
			throw BadRequestException(
				"Illegal Content-Type format: ${context.call.request.headers[HttpHeaders.ContentType]}",
				cause
			)
		}
		val channel = context.call.receive<ByteReadChannel>()
		// Reads until the client finishes sending, so the full body is held in memory before
		// splitting.
		val content = channel.readRemaining(Long.MAX_VALUE)
		val contentToString = content.readText(requestContentType)

		for (it in listener.readLogLines(contentToString))
			listener.log(it)

		context.call.respondText("", status = HttpStatusCode.OK)
	}
}
