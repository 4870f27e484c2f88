/*
 * Holds one consent manager, exposed as a plain Java field.
 */
package app.dialogs2

import consent.GdprManager

class GdprManagerHolder(@JvmField val gdprManager: GdprManager)
