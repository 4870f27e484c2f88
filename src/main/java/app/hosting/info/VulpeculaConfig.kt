/*
 * Gives the pickers this panel's icon drawable and name string.
 */
package app.hosting.info

import ru.renrilin.gscp.R

class VulpeculaConfig : HostingConfig() {
    override fun id(): Int = R.drawable.ic_hosting_vulpecula

    override fun nameRes(): Int = R.string.hosting_vulpecula
}
