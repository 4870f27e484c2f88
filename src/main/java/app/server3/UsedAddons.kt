/*
 * Records which of sixteen server add-ons are present as Boolean flags, all false by default. The
 * Factory companion builds an instance from a ServerInfo by asking it for one feature flag per
 * field, so each field mirrors exactly one ServerInfo.ServerFlag value.
 */
package app.server3

import app.server5.ServerInfo

/**
 * Fields are var, so a caller can change flags after construction; because it is a data class,
 * equals and hashCode change with them.
 */
data class UsedAddons(
    var metamod:        Boolean = false,
    var amxmod:         Boolean = false,
    var amxbans5:       Boolean = false,
    var amxbans6:       Boolean = false,
    var amxbansgm5:     Boolean = false,
    var amxbansgm6:     Boolean = false,
    var freshbans:      Boolean = false,
    var sourcemod:      Boolean = false,
    var sourcecomms:    Boolean = false,
    var ulxmod:         Boolean = false,
    var sourcepython:   Boolean = false,
    var amxxgag:        Boolean = false,
    var gagme:          Boolean = false,
    var chatadditions:  Boolean = false,
    var adminsystem:    Boolean = false,
    var cssharp:        Boolean = false,
) {
    /**
     * The companion is named, so it can be reached as UsedAddons.Factory as well as through
     * UsedAddons.
     */
    companion object Factory {
        /**
         * Makes sixteen hasFeatureFlag calls; a new field needs its own flag mapping here, or it
         * stays false.
         */
        fun fromServerInfo(info: ServerInfo): UsedAddons {
            return UsedAddons(
                metamod       =  info.hasFeatureFlag(ServerInfo.ServerFlag.MM),
                amxmod        =  info.hasFeatureFlag(ServerInfo.ServerFlag.AMX),
                amxbans5      =  info.hasFeatureFlag(ServerInfo.ServerFlag.AMXB5),
                amxbans6      =  info.hasFeatureFlag(ServerInfo.ServerFlag.AMXB6),
                amxbansgm5    =  info.hasFeatureFlag(ServerInfo.ServerFlag.AMXBGM5),
                amxbansgm6    =  info.hasFeatureFlag(ServerInfo.ServerFlag.AMXBGM6),
                freshbans     =  info.hasFeatureFlag(ServerInfo.ServerFlag.FRESHB),
                sourcemod     =  info.hasFeatureFlag(ServerInfo.ServerFlag.SM),
                sourcecomms   =  info.hasFeatureFlag(ServerInfo.ServerFlag.SC),
                ulxmod        =  info.hasFeatureFlag(ServerInfo.ServerFlag.ULX),
                sourcepython  =  info.hasFeatureFlag(ServerInfo.ServerFlag.SP),
                amxxgag       =  info.hasFeatureFlag(ServerInfo.ServerFlag.AMXXGAG),
                gagme         =  info.hasFeatureFlag(ServerInfo.ServerFlag.GAGME),
                chatadditions =  info.hasFeatureFlag(ServerInfo.ServerFlag.CA),
                adminsystem   =  info.hasFeatureFlag(ServerInfo.ServerFlag.AS),
                cssharp       =  info.hasFeatureFlag(ServerInfo.ServerFlag.CSS))
        }
    }
}
