/*
 * Holds one player's name, clan and numeric stats, each number defaulting to -9999.
 */
package app.server6

data class PlayerInfo(
    var name : String = "",
    var clan: String = "",
    var kills: Int = -9999,
    var deaths: Int = -9999,
    var score:Int = -9999,
    val objectivesCompleted: Int = -9999,
    var ping: Int = -9999,
    var rate: Int = -9999
)
