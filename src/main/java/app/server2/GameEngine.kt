/*
 * Catalogs every supported game engine as an enum entry that ties a string key to four classes:
 * the profile class holding its settings, the protocol class that talks to the server, the session
 * rules class and the feature rules class. Code turns a stored key back into an engine through
 * findByName, which answers only when exactly one entry matches. Instance bundles a protocol
 * object, its feature rules and a Server, and pushes the server's config into the protocol object
 * while it is being built. createInstances and defaultProfiles build one fresh profile per engine,
 * keyed by engine name in declaration order.
 */
package app.server2

import app.game.info.AgData
import app.game.info.ArkProfile
import app.game.info.BmsData
import app.game.info.Cs2Data
import app.game.info.CsData
import app.game.info.CsgoData
import app.game.info.CssData
import app.game.info.CureData
import app.game.info.CszeroData
import app.game.info.DmcData
import app.game.info.DodData
import app.game.info.DodsData
import app.game.info.DoiData
import app.game.info.EtData
import app.game.info.GameProfile
import app.game.info.GmodData
import app.game.info.GoldSrcData
import app.game.info.Hl1dmData
import app.game.info.Hl2dmData
import app.game.info.HlData
import app.game.info.HlofData
import app.game.info.InsurgencyData
import app.game.info.Kf2Profile
import app.game.info.KfProfile
import app.game.info.L4d2Data
import app.game.info.L4dData
import app.game.info.NmrihData
import app.game.info.PalworldData
import app.game.info.Quake2Data
import app.game.info.Quake3Data
import app.game.info.QuakeLiveData
import app.game.info.QuakeWData
import app.game.info.SampData
import app.game.info.SandstormData
import app.game.info.SourceData
import app.game.info.SvenData
import app.game.info.SwarmData
import app.game.info.SynergyData
import app.game.info.Tf2Data
import app.game.info.TerrariaData
import app.game.info.TfcData
import app.game.info.ValheimData
import app.game.info.Xash3dData
import app.game.info.ZomboidData
import app.game.info.ZpsData
import app.game.rules.EarlyEventRules
import app.game.rules.EventRules
import app.game.rules.GameRules
import app.game.rules.IndicatorRules
import app.game.rules.LatestRules
import app.game.rules.ServerIpBlockedRules
import app.game.rules.ServerIpDisabledRules
import app.game.rules.ServerIpEnabledRules
import app.game.rules.StandardGameRules
import app.rcon.AlliesAxisTeamList
import app.rcon.RconServer
import app.rcon.BasicTeamList
import app.rcon.ChatTeamSource
import app.rcon.BotServerInfoLoader
import app.rcon.CounterStrikeConfig
import app.rcon.CsgoBotConfig
import app.rcon.CsgoTeamList
import app.rcon.FactionTeamList
import app.rcon.GameErrorMapper
import app.rcon.GameImpl
import app.rcon.Quake2RconServer
import app.rcon.Quake3RconServer
import app.rcon.QuakeRconServer
import app.rcon.QuakeWorldServer
import app.rcon.RconChatGameServer
import app.rcon.RconClient
import app.rcon.RconClientV2
import app.rcon.RconServerClient
import app.rcon.RconServerSession
import app.rcon.SampServer
import app.rcon.ServerInfoLoader
import app.rcon.SimpleTeamList
import app.rcon.TeamCatalog
import app.rcon.TeamListProvider
import app.rcon.TeamProvider
import app.rcon.TeamSource
import app.rcon.TerrariaGameClient
import app.rcon.TerrariaTeamProvider
import app.rcon.UlxGameServer
import app.rcon.UnbalancedTeamConfig
import app.rcon.PalworldServerClient
import app.rcon.QueriedServerProvider
import app.rcon.ProfileSource
import app.rcon.ValheimServer
import app.rcon.ZombieTeamConfig
import app.server5.Server
import game.rules.AmxGameRules
import game.rules.BaseGameRules
import game.rules.CssGameRules
import game.rules.EngineOnlyRules
import game.rules.NameFeatureRules
import game.rules.NameRequiredRules
import game.rules.NonNegativeIdFeatureRules
import game.rules.NonNegativeIdRules
import game.rules.NonNegativeIdSwitchRules
import game.rules.ConquestFeatureRules
import game.rules.RconGameRules
import game.rules.RconOnlyGameRules
import game.rules.SimpleGameRules
import game.rules.SmFeatureRules
import game.rules.SmModeRules
import game.rules.SpecialBanRules
import game.rules.UlxGameRules
import kotlin.reflect.KClass

/**
 * engineName, not the constant's name, is the key that findByName matches and createInstances
 * writes; configClass must be instantiable without arguments, since createInstances builds it
 * through reflection.
 */
enum class GameEngine(
    val engineName: String,
    val configClass: KClass<out GameProfile>,
    val protocolClass: KClass<out GameImpl>,
    val sessionClass: KClass<out GameRules>,
    val featureClass: KClass<out BaseGameRules>
) {
    /**
     * Several keys differ from their constant names: CSZERO is "czero", CSS "cstrike", HLOF
     * "gearbox", HL1DM "hl1mp" and QUAKELIVE "quakel", so findByName("css") returns null while
     * findByName("cstrike") returns CSS. Protocol and rules classes repeat across entries, with
     * TeamProvider alone serving SOURCE, INSURGENCY, L4D, L4D2, NMRIH and ZPS, so an engine is
     * told apart only by its entry and key, never by its classes.
     */
    SOURCE("source", SourceData::class, TeamProvider::class, EventRules::class, SmModeRules::class),
    GOLDSRC("goldsrc", GoldSrcData::class, TeamSource::class, EventRules::class, AmxGameRules::class),
    XASH3D("xash3d", Xash3dData::class, RconClientV2::class, EventRules::class, SpecialBanRules::class),
    AG("ag", AgData::class, ChatTeamSource::class, EventRules::class, AmxGameRules::class),
    SWARM("swarm", SwarmData::class, UnbalancedTeamConfig::class, EventRules::class, SmModeRules::class),
    ARK("ark", ArkProfile::class, RconServer::class, IndicatorRules::class, RconGameRules::class),
    BMS("bms", BmsData::class, TeamListProvider::class, EventRules::class, SmModeRules::class),
    CS("cs", CsData::class, CsgoTeamList::class, EventRules::class, AmxGameRules::class),
    CSZERO("czero", CszeroData::class, CsgoTeamList::class, EventRules::class, AmxGameRules::class),
    CSS("cstrike", CssData::class, CsgoBotConfig::class, EventRules::class, SmModeRules::class),
    CSGO("csgo", CsgoData::class, CounterStrikeConfig::class, EventRules::class, SmModeRules::class),
    CS2("cs2", Cs2Data::class, RconClient::class, EventRules::class, CssGameRules::class),
    CURE("cure", CureData::class, ZombieTeamConfig::class, EventRules::class, SmModeRules::class),
    DOD("dod", DodData::class, AlliesAxisTeamList::class, EventRules::class, AmxGameRules::class),
    DODS("dods", DodsData::class, TerrariaTeamProvider::class, EventRules::class, SmModeRules::class),
    DOI("doi", DoiData::class, FactionTeamList::class, EventRules::class, SmModeRules::class),
    DMC("dmc", DmcData::class, TeamSource::class, EventRules::class, AmxGameRules::class),
    GMOD("gmod", GmodData::class, UlxGameServer::class, EventRules::class, UlxGameRules::class),
    HL("hl", HlData::class, TeamSource::class, EventRules::class, AmxGameRules::class),
    HLOF("gearbox", HlofData::class, ProfileSource::class, EventRules::class, AmxGameRules::class),
    HL1DM("hl1mp", Hl1dmData::class, RconChatGameServer::class, EventRules::class, SmModeRules::class),
    HL2DM("hl2dm", Hl2dmData::class, TeamCatalog::class, EventRules::class, SmModeRules::class),
    INSURGENCY("insurgency", InsurgencyData::class, TeamProvider::class, IndicatorRules::class, SmModeRules::class),
    SANDSTORM("sandstorm", SandstormData::class, RconServer::class, IndicatorRules::class, NonNegativeIdSwitchRules::class),
    KF("kf", KfProfile::class, QueriedServerProvider::class, StandardGameRules::class, RconOnlyGameRules::class),
    KF2("kf2", Kf2Profile::class, BotServerInfoLoader::class, StandardGameRules::class, RconOnlyGameRules::class),
    L4D("l4d", L4dData::class, TeamProvider::class, EventRules::class, SmModeRules::class),
    L4D2("l4d2", L4d2Data::class, TeamProvider::class, EventRules::class, SmModeRules::class),
    NMRIH("nmrih", NmrihData::class, TeamProvider::class, EventRules::class, SmModeRules::class),
    PALWORLD("palworld", PalworldData::class, PalworldServerClient::class, ServerIpDisabledRules::class, EngineOnlyRules::class),
    ZOMBOID("zomboid", ZomboidData::class, RconServerSession::class, StandardGameRules::class, NameFeatureRules::class),
    QUAKEW("quakew", QuakeWData::class, QuakeWorldServer::class, StandardGameRules::class, SimpleGameRules::class),
    QUAKE2("quake2", Quake2Data::class, Quake2RconServer::class, EventRules::class, NonNegativeIdRules::class),
    QUAKE3("quake3", Quake3Data::class, Quake3RconServer::class, EventRules::class, SimpleGameRules::class),
    QUAKELIVE("quakel", QuakeLiveData::class, ServerInfoLoader::class, ServerIpEnabledRules::class, RconOnlyGameRules::class),
    SAMP("samp", SampData::class, SampServer::class, IndicatorRules::class, NonNegativeIdFeatureRules::class),
    SYNERGY("synergy", SynergyData::class, GameErrorMapper::class, EventRules::class, SmModeRules::class),
    SVENCOOP("svencoop", SvenData::class, RconServerClient::class, EventRules::class, AmxGameRules::class),
    TFC("tfc", TfcData::class, SimpleTeamList::class, EventRules::class, AmxGameRules::class),
    TF2("tf2", Tf2Data::class, BasicTeamList::class, EventRules::class, SmModeRules::class),
    TERRARIA("terraria", TerrariaData::class, TerrariaGameClient::class, EarlyEventRules::class, NameRequiredRules::class),
    VALHEIM("valheim", ValheimData::class, ValheimServer::class, ServerIpBlockedRules::class, ConquestFeatureRules::class),
    ET("et", EtData::class, QuakeRconServer::class, EventRules::class, SimpleGameRules::class),
    ZPS("zps", ZpsData::class, TeamProvider::class, LatestRules::class, SmFeatureRules::class);

    /** The names the supported games list reads: the engine's key, its rules and its protocol. */
    val key: String get() = engineName
    /**
     * Both getters read the constructor values on each call, so implClass always equals
     * sessionClass and gameClass always equals protocolClass.
     */
    val implClass: KClass<out GameRules> get() = sessionClass
    val gameClass: KClass<out GameImpl> get() = protocolClass

    /**
     * As a data class, equality and hashing come from the three properties, and copy() goes
     * through the constructor again, so a copy re-runs the config step below on its impl.
     */
    data class Instance(
        val impl: GameImpl,
        val featuresManager: BaseGameRules,
        val server: Server
    ) {
        init {
            // Runs during construction, before the Instance is returned, so no holder ever sees an
            // impl that has not yet received server.cfg; an exception thrown here aborts the
            // construction.
            impl.applyStatus(server.cfg)
        }
    }

    companion object {
        // Returns the engine only when exactly one entry carries the given name.
        fun findByName(name: String): GameEngine? {
            // Scans all entries instead of stopping at the first hit, so that a name shared by two
            // entries is refused rather than resolved to whichever comes first.
            var found: GameEngine? = null
            var matchCount = 0
            for (value in values()) {
                if (value.engineName == name) {
                    matchCount++
                    found = value
                    // Returns null as soon as a second entry matches; the keys declared above are
                    // all distinct, so this only matters if a duplicate key is added, where it
                    // keeps an ambiguous name from picking an engine.
                    if (matchCount > 1) return null
                }
            }
            // Example: findByName("tf2") counts one match and returns TF2, while findByName("TF2")
            // matches nothing, since the comparison is case-sensitive, and returns null.
            return if (matchCount == 1) found else null
        }

        /** Each engine's fresh profile by key, as the supported games list reads them. */
        fun defaultProfiles(): LinkedHashMap<String, Any> = createInstances()

        /**
         * Builds a new map on every call, so each caller gets its own profile objects;
         * LinkedHashMap keeps the entries in enum declaration order, SOURCE first and ZPS last.
         */
        fun createInstances(): LinkedHashMap<String, Any> {
            val result = LinkedHashMap<String, Any>()
            for (value in values()) {
                // Class.newInstance calls the profile's no-argument constructor; a profile class
                // without one, or whose constructor throws, makes the whole call fail with no
                // partial map returned. A repeated engineName would overwrite the earlier profile
                // under that key.
                result[value.engineName] = value.configClass.java.newInstance()
            }
            return result
        }
    }
}
