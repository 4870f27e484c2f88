/*
 * Builds a hosting provider's config and rules from a panel name: the config class is instantiated
 * as a HostingProvider, and the rules class receives the protocol class through its KClass
 * constructor.
 */
package app.server4

import app.server2.HostingPanel
import hosting.HostingProvider
import kotlin.reflect.KClass

object ProviderCreatorByKey : (String) -> Pair<Any, Any> {
    override fun invoke(key: String): Pair<Any, Any> {
        // An unknown name makes the !! throw.
        val engine = HostingPanel.lookup.findByName(key)!!
        val config = engine.configClass.java.newInstance() as HostingProvider
        val rules = engine.rulesClass.java
            .getDeclaredConstructor(KClass::class.java)
            .newInstance(engine.protocolClass)
        return config to rules
    }
}
