/*
 * Builds a new regex on each call: whitespace, '[', then up to three whitespace characters.
 */
package addons

private val BracketRegexProvider = { "\\s\\[\\s{0,3}".toRegex() }
