/*
 * Forms the base for components that list an addon's sub-addons by type, describe them as labelled
 * fields and turn chosen actions into commands. Subclasses load sub-addons and build their actions
 * and commands. getSubAddons pairs each loaded sub-addon with its actions. execAddonEventCommand
 * sends a key to the addon-level hook when getAddonActions for the type contains it, and to the
 * sub-addon hook otherwise. Field lists become label-resource maps through getFieldLabelRes, and
 * several open hooks throw until a subclass overrides them.
 */
package addons

import androidx.annotation.StringRes
import app.addon.AddonManagerAction
import app.addon.SubAddonInfo
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedActionComponentException
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedSubAddonTypeException

/**
 * AA is the enum of addon-level action keys and SAA the enum of sub-addon action keys;
 * execAddonEventCommand casts a plain Enum key to one of them.
 */
abstract class BaseAddonComponent<AA : Enum<*>, SAA : Enum<*>> {

    /**
     * Matches runs of two or more whitespace characters and is built once per instance, on first
     * access.
     */
    val multiSpaceRegex by lazy { "\\s{2,}".toRegex() }

    abstract fun getSubAddonTypes(): List<SubAddonType>

    // Load and return all sub-addons by their type
    abstract suspend fun loadSubAddons(subAddonType: SubAddonType): List<SubAddonInfo>

    /**
     * The match on the field key is exact and case-sensitive; any other key yields null, and
     * toFieldsMap then keeps that entry with a null label.
     */
    open fun getFieldLabelRes(fieldName: String) : Int? {
        return when(fieldName) {
            "Name" -> R.string.addons_fields_base_name
            "Description" -> R.string.addons_fields_base_description
            "Status" -> R.string.addons_fields_base_status
            "Status reason" -> R.string.addons_fields_base_status_reason
            "URL" -> R.string.addons_fields_base_url
            "Plugin version" -> R.string.addons_fields_base_plugin_version
            "Error reason" -> R.string.addons_fields_base_error_reason
            "Authors" -> R.string.addons_fields_base_authors
            "Author" -> R.string.addons_fields_base_author
            "API version" -> R.string.addons_fields_base_api_version
            "Build ID" -> R.string.addons_fields_base_build_id
            "Build date" -> R.string.addons_fields_base_build_date
            "Built from" -> R.string.addons_fields_base_build_from
            "Addon version" -> R.string.addons_fields_base_addon_version
            "File name" -> R.string.addons_fields_base_file_name
            "File path" -> R.string.addons_fields_base_file_path
            else -> null
        }
    }

    /**
     * Files the status under UNKNOWN but keeps the raw text; PluginAddonComponent sends unmapped
     * status words from its plugin list here.
     */
    open fun createStatus(subAddonType: SubAddonType, status: String?) = SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.UNKNOWN, status)

    // Addon-level actions, for example 'Load plugin'
    abstract fun getAddonActions(subAddonType: SubAddonType): List<AddonManagerAction<AA>>

    /**
     * Throws for every action unless overridden; additionalData is the dialog text, or an empty
     * string when execAddonEventCommand got null.
     */
    open fun getAddonActionCommand(addonAction: AA, additionalData: String) : Any? {
        throw UnsupportedActionComponentException(addonAction)
    }

    abstract fun getAddonFields() : Any

    // Actions for a single sub-addon, for example 'reload plugin'
    open fun getSubAddonActions(subAddonType: SubAddonType, subAddonInfo: SubAddonInfo) : List<AddonManagerAction<SAA>> {
        // Throws for every type unless overridden, which makes getSubAddons fail for that type
        // too.
        throw UnsupportedSubAddonTypeException(subAddonType)
    }

    abstract fun getSubAddonActionCommand(subAddonType: SubAddonType, subAddonInfo: SubAddonInfo, subAddonAction: SAA) : Any?

    abstract fun getSubAddonFields(subAddonType: SubAddonType, subAddonInfo: SubAddonInfo) : Any

    /**
     * Both this and isUnloadable default to false; subclasses answer per type.
     */
    open fun isReloadable(subAddonType: SubAddonType, subAddonInfo: SubAddonInfo): Boolean = false

    open fun isUnloadable(subAddonType: SubAddonType, subAddonInfo: SubAddonInfo): Boolean = false

    /**
     * Keeps the load order; an exception from getSubAddonActions for any one sub-addon aborts the
     * whole list.
     */
    suspend fun getSubAddons(subAddonType: SubAddonType) = loadSubAddons(subAddonType).map {
        it to getSubAddonActions(subAddonType, it)
    }

    /**
     * Runs a chosen action: an addon-level one (no sub-addon), with the text the user entered, when
     * the key is one of the type's addon actions, otherwise the action on the given sub-addon.
     */
    @Suppress("UNCHECKED_CAST")
    fun execAddonEventCommand(subAddonType: SubAddonType?, subAddonInfo: SubAddonInfo?, key: Enum<*>, text: String?): Any? =
        if (subAddonType == null || getAddonActions(subAddonType).any { it.key == key })
            /**
             * Under erasure the cast is unchecked, so a key of the wrong enum is caught only where
             * the override's typed parameter receives it. A null type always takes this branch,
             * while the sub-addon branch needs a non-null subAddonInfo or the !! throws.
             */
            getAddonActionCommand(key as AA, text ?: "")
        else
            getSubAddonActionCommand(subAddonType, subAddonInfo!!, key as SAA)

    open fun getSubAddonDetails(subAddonType: SubAddonType, subAddonInfo: SubAddonInfo): Any {
        throw UnsupportedSubAddonTypeException(subAddonType)
    }

    open fun getSubAddonSummary(subAddonType: SubAddonType, subAddonInfo: SubAddonInfo): Any {
        throw UnsupportedSubAddonTypeException(subAddonType)
    }

    // Maps each field key to its label resource and value
    fun toFieldsMap(fields: List<Pair<String, String>>) = fields.associate { it.first to (getFieldLabelRes(it.first) to it.second) }

    enum class SubAddonType(@StringRes val labelRes: Int, val typeName: String) {
        EXTENSION(R.string.addons_subaddon_type_extension, "extension"),
        MODULE(R.string.addons_subaddon_type_module, "module"),
        PLUGIN(R.string.addons_subaddon_type_plugin, "plugin")
    }

    companion object {
        /**
         * Takes the first line that starts with label, removes every occurrence of the label,
         * trims the rest and pairs it with key. For example, "Current API Version: 80" with that
         * label and key "API version" gives "API version" to "80". No match, or an empty rest,
         * gives null.
         */
        fun findFieldValue(label: String, key: String, text: List<String>) = text.firstOrNull {
            it.startsWith(label)
        }?.replace(label, "")?.trim().takeUnless(String?::isNullOrEmpty)?.let { key to it }
    }
}
