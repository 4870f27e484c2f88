/*
 * Builds a game's profile and session from its engine name: the engine's config class is
 * instantiated as a GameProfile, which the session class's constructor receives with the protocol
 * class.
 */
package app.server4

import app.game.info.GameProfile
import app.server2.GameEngine
import kotlin.reflect.KClass

object ModuleCreatorByKey : (String) -> Pair<Any, Any> {
    override fun invoke(key: String): Pair<Any, Any> {
        // An unknown name makes the !! throw.
        val engine = GameEngine.lookup.findByName(key)!!
        val profile = engine.configClass.java.newInstance() as GameProfile
        val impl = engine.sessionClass.java
            .getDeclaredConstructor(GameProfile::class.java, KClass::class.java)
            .newInstance(profile, engine.protocolClass)
        return profile to impl
    }
}
