/*
 * Captures the generic type Map<String, String> so that Gson can read JSON objects into it.
 */
package app.core

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String, String>>()
