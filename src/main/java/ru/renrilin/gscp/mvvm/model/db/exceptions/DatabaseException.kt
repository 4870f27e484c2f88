/*
 * Base database error; its message defaults to an empty string.
 */
package ru.renrilin.gscp.mvvm.model.db.exceptions

open class DatabaseException(message: String = "") : java.lang.Exception(message)
