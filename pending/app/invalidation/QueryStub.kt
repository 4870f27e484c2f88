/*
 * Implements SqlStatement with an empty body and adds no members.
 */
package app.invalidation

import app.sqlite.SqlStatement

class QueryStub : SqlStatement {
}
