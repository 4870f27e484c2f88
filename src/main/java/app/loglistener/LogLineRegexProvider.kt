package app.loglistener

// Matches the line break in front of each log entry, whose lines start like:
// 08/26/2023 - 18:55:45: message
object LogLineRegexProvider : () -> Regex {
	override fun invoke(): Regex =
	// Positive lookahead is used because we don't need to include date prefix into match result
		"\\n(?=\\d\\d/\\d\\d/\\d\\d\\d\\d - )".toRegex()
}
