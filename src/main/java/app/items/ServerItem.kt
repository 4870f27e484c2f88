package app.items

/** A hosting panel's profile (its icon and name), under the name the supported hostings list reads. */
typealias ServerItem = app.hosting.info.HostingConfig
