package app.core

/**
 * The subclass keeps the Map<String, String> type argument available at runtime for parsing.
 */
class StringMapTypeToken : tb.a_2<Map<String, String>>()
