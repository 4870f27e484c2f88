/*
 * Implements SqlDatabase with an empty body and adds no members.
 */
package app.invalidation

import app.sqlite.SqlDatabase

class DatabaseStub : SqlDatabase {
}
