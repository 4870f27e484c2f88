/*
 * Gson type token that keeps the List<String> element type for deserialization.
 */
package ru.renrilin.gscp.mvvm.model.db

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
