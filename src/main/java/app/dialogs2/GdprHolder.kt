/*
 * Wraps a single GdprManager and exposes it as a read-only property.
 */
package app.dialogs2

import consent.GdprManager

class GdprHolder constructor(val gdprManager: GdprManager)
