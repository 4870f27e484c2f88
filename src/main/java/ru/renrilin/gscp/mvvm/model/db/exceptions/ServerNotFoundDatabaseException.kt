/*
 * Database error whose message is just the given server name.
 */
package ru.renrilin.gscp.mvvm.model.db.exceptions

class ServerNotFoundDatabaseException(name: String) : DatabaseException(name)
