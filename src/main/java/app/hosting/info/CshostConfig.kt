/*
 * Gives the pickers this panel's icon drawable and name string.
 */
package app.hosting.info

import ru.renrilin.gscp.R

class CshostConfig : HostingConfig() {
    override fun id(): Int = R.drawable.ic_hosting_cshost

    override fun nameRes(): Int = R.string.hosting_cshost
}
