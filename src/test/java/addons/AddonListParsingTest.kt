/*
 * Feeds fixed console replies to the SourceMod, Metamod and AMX Mod X addon readers and checks the
 * sub-addon fields they parse. Each test builds a StringFilter console that answers exact command
 * strings from a table and throws on any other command, so a test also fails if a reader sends an
 * unexpected command. The list tests run inside runBlocking; the Metamod test calls its lookups
 * directly.
 */
package addons

import addons.BaseAddonComponent.SubAddonType
import app.addon.SubAddonInfo
import app.addon.SubAddonInfo.SubAddonState.Status
import gscp.server.moderation.StringFilter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The addon managers read the sub-addon lists from the consoles' text: statuses, and the errors
 * that a separate block or line of the reply gives for a sub-addon.
 */
class AddonListParsingTest {

    /** A console that gives the reply of each command. */
    private fun console(vararg replies: Pair<String, String>) = object : StringFilter {
        // The table is rebuilt on each call, and a repeated command keeps its last reply; error()
        // throws IllegalStateException for an unlisted command.
        override fun filter(msg: String) = replies.toMap()[msg] ?: error("unexpected command $msg")
        override fun isActive() = true
    }

    @Test
    fun sourceModPluginsTakeTheirStatusAndTheErrorsBlock() = runBlocking {
        // Plugin 03 has only a status tag and a quoted file name, with no version or author. The
        // Errors block after the list names it by that file.
        val plugins = SourceModAddon(console("sm plugins list" to """
            [SM] Listing 3 plugins:
              01 "Admin File Reader" (1.11.0.6911) by AlliedModders LLC
              02 <Paused> "Fun Votes" (1.11.0.6911) by AlliedModders LLC
              03 <Error> "broken.smx"
            Errors:
            broken.smx: Error detected in plugin startup (see error logs)
        """.trimIndent())).loadSubAddons(SubAddonType.PLUGIN)

        assertEquals(listOf("01", "02", "03"), plugins.map { it.id })
        assertEquals(listOf("Admin File Reader", "Fun Votes", "broken.smx"), plugins.map { it.name })
        // The <Paused> and <Error> tags give PAUSED and ERROR; a row with no tag is RUNNING.
        assertEquals(listOf(Status.RUNNING, Status.PAUSED, Status.ERROR), plugins.map { it.state.status })
        // A row with no "by" part gives a null author.
        assertEquals(listOf("AlliedModders LLC", "AlliedModders LLC", null), plugins.map { it.author })
        // The error line names the file only: it goes to the plugin listed by that file.
        assertEquals(listOf(null, null, "Error detected in plugin startup (see error logs)"), plugins.map { it.error })
    }

    @Test
    fun aSourceModPluginWithAStatusButNoVersionOrAuthorIsStillListed() = runBlocking {
        // Plugin 01 has empty parentheses and nothing after "by ". The row must still be listed.
        val plugins = SourceModAddon(console("sm plugins list" to
            "[SM] Listing 2 plugins:\n  01 <Paused> \"Quiet Votes\" () by \n  02 \"Fun Votes\" (1.11) by AlliedModders LLC"
        )).loadSubAddons(SubAddonType.PLUGIN)

        assertEquals(listOf("Quiet Votes", "Fun Votes"), plugins.map { it.name })
        // A blank author reads as null, not as an empty string.
        assertEquals(listOf(null, "AlliedModders LLC"), plugins.map { it.author })
    }

    @Test
    fun aMetamodPluginWithNoCommandsStillGivesItsDetailsAndCvars() {
        // The "Registered commands:" header is followed directly by "Registered cvars:", so the
        // empty commands section must not end the reading before the cvars.
        val metamod = MetamodAddon(console("meta info \"1\"" to """
            Plugin 1:
            name: Sample
            version: 1.0
            DLLAPI functions:
              ServerActivate
            1 functions
            Registered commands:
            Registered cvars:
              sample_on      float      1
            1 cvars
        """.trimIndent()))
        // Only the id is set. The lookups ask 'meta info "1"' by it, and any other command would
        // make the console throw.
        val plugin = SubAddonInfo("1", state = SubAddonInfo.SubAddonState(Status.RUNNING))

        // Each field maps a label to a pair whose second part is the value; the "name:" line fills
        // "Name".
        assertEquals("Sample", metamod.getSubAddonFields(SubAddonType.PLUGIN, plugin)["Name"]?.second)
        // Summary rows come from the cvars block, one row per cvar. Each row takes the first
        // column as its name and the third as its value, so the float type column is skipped.
        assertEquals(listOf("sample_on" to "1"), metamod.getSubAddonSummary(SubAddonType.PLUGIN, plugin).map { it.name to it.value })
    }

    @Test
    fun aFailedSourceModExtensionKeepsItsErrorWithoutThePathOfWhatNeedsIt() = runBlocking {
        // Extension 02 is tagged <FAILED>, and its error text is followed by a parenthesised
        // "required by" path.
        val extensions = SourceModAddon(console("sm exts list" to """
            [SM] Displaying 2 extensions:
            [01] SDK Tools (1.11.0.6911): Source SDK Tools
            [02] <FAILED> file "dbi.mysql.ext.so": Could not load (required by /srv/addons/sourcemod/extensions/dbi.mysql.ext.so)
        """.trimIndent())).loadSubAddons(SubAddonType.EXTENSION)

        assertEquals(listOf("SDK Tools", "dbi.mysql.ext.so"), extensions.map { it.name })
        assertEquals(listOf(Status.RUNNING, Status.ERROR), extensions.map { it.state.status })
        // The version comes from the parentheses, and the description from the text after the
        // colon.
        assertEquals("1.11.0.6911", extensions[0].version)
        assertEquals("Source SDK Tools", extensions[0].description)
        // The error stops before " (required by". The path inside the parentheses goes to source.
        assertEquals("Could not load", extensions[1].error)
        assertEquals("/srv/addons/sourcemod/extensions/dbi.mysql.ext.so", extensions[1].source)
    }

    @Test
    fun amxModXPluginsTakeTheirLoadFailureByNumber() = runBlocking {
        // The columns are space-padded. Plugin 3 shows "unknown" fields and the status "bad load",
        // and the "(  3) Load fails" line after the totals is matched to it by its number.
        val plugins = AmxAddonProvider(console("amxx plugins" to """
            Currently loaded plugins:
                   name                    version     author            file             status
             [  1] Admin Base              1.9.0.5271  AMXX Dev Team     admin.amxx       running
             [  2] Admin Commands          1.9.0.5271  AMXX Dev Team     admincmd.amxx    paused
             [  3] unknown                 unknown     unknown           stats.amxx       bad load
            3 plugins, 1 running
            (  3) Load fails: Plugin file open error (plugin "stats_logging.amxx")
        """.trimIndent())).loadSubAddons(SubAddonType.PLUGIN)

        assertEquals(listOf("1", "2", "3"), plugins.map { it.id })
        assertEquals(listOf("Admin Base", "Admin Commands", "unknown"), plugins.map { it.name })
        // "running", "paused" and "bad load" give RUNNING, PAUSED and ERROR.
        assertEquals(listOf(Status.RUNNING, Status.PAUSED, Status.ERROR), plugins.map { it.state.status })
        // The failure line's file takes the place of the listed one.
        assertEquals(listOf("admin.amxx", "admincmd.amxx", "stats_logging.amxx"), plugins.map { it.file })
        // The error is the text between "Load fails: " and the parenthesised plugin name.
        assertEquals(listOf(null, null, "Plugin file open error"), plugins.map { it.error })
    }
}
