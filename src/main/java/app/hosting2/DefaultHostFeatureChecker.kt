package app.hosting2

import app.hosting.HostingSessionBase

/**
 * The checker every panel uses: support follows the session's feature interfaces alone.
 */
class DefaultHostFeatureChecker(impl: HostingSessionBase<*>) : HostFeatureChecker(impl)
