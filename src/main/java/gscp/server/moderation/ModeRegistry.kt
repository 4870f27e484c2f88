/*
 * Generic registry keyed by an enum mode that returns per-mode addon components and AddonInfo,
 * plus all modes.
 */
package gscp.server.moderation

import addons.BaseAddonComponent
import app.server3.AddonInfo

/**
 * Реестр игровых режимов.
 */
interface ModeRegistry <A: Enum<*>, AA: Enum<*>, SAA: Enum<*>> {
    fun getModeTypes(mode: A): BaseAddonComponent<AA, SAA>

    fun getModeRules(mode: A): AddonInfo

    fun values(): Array<A>
}
