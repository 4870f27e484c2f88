package app.ui3

/** The search field's action mode callback, under the name the addon manager uses. */
typealias DefaultActionModeCallback = textutils.SearchActionModeCallback
