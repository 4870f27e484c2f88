package app.addon

import ru.renrilin.gscp.R

/**
 * A chat team as the game names it in its log and RCON lines: the side its messages are shown on,
 * their colour and an optional label resource.
 */
data class TeamInfo(
    val name: String,
    val side: TeamSide,
    val color: TeamColor,
    val labelRes: Int?
) {
    enum class TeamSide {
        LEFT, RIGHT
    }

    enum class TeamColor(val value: Int) {
        GREY(R.color.chat_team_grey),
        GREEN(R.color.chat_team_green),
        RED(R.color.chat_team_red),
        BLUE(R.color.chat_team_blue),
        YELLOW(R.color.chat_team_yellow),
        BASE(R.color.chat_team_base),
        ORANGE(R.color.chat_team_orange)
    }
}
