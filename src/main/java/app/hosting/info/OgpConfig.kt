/*
 * Gives the pickers this panel's icon drawable and name string.
 */
package app.hosting.info

import ru.renrilin.gscp.R

class OgpConfig : HostingConfig() {
    override fun id(): Int = R.drawable.ic_hosting_ogp

    override fun nameRes(): Int = R.string.hosting_ogp
}
