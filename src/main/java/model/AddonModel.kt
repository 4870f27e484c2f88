package model

/** The addon manager's actions and sub-addon info, under the package the sub-addon list imports. */
typealias AddonManagerAction<E> = app.addon.AddonManagerAction<E>
typealias SubAddonInfo = app.addon.SubAddonInfo
