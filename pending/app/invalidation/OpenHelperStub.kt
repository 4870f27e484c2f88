/*
 * Implements SqlOpenHelper with an empty body and adds no members.
 */
package app.invalidation

import app.sqlite.SqlOpenHelper

class OpenHelperStub : SqlOpenHelper {
}
