/*
 * Gson type token that keeps Map<String, String> key and value types for deserialization.
 */
package ru.renrilin.gscp.mvvm.model.db

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String, String>>()
