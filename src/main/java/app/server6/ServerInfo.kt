/*
 * Holds one server's details, every field kept as text, including player counts, tickets and
 * limits, plus fullResponse; all fields default to empty strings.
 */
package app.server6

data class ServerInfo(
    var name: String = "",
    var ip: String = "",
    var port: String = "",
    var game: String = "",
    var gameVersion: String = "",
    var map: String = "",
    var playerCount: String = "",
    var maxPlayers: String = "",
    val team1Tickets: String = "",
    val team2Tickets: String = "",
    val autoBalance: String = "",
    var passworded: String = "",
    var antiCheat: String = "",
    val teamDamage: String = "",
    val timeLimit: String = "",
    val fragLimit: String = "",
    var fullResponse: String = ""
)
