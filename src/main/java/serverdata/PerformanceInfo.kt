package serverdata

import nb.b_2

/**
 * Показатели производительности сервера
 */
data class PerformanceInfo(
    /* Текущее количество игроков */
    @b_2("currentplayernum")
    val playersCount: Int?,

    /* Максимально допустимое количество игроков */
    @b_2("maxplayernum")
    val maxPlayers: Int?,

    /* Количество кадров в секунду */
    @b_2("serverfps")
    val fps: Int?,

    /* Время непрерывной работы */
    @b_2("uptime")
    val uptime: Int?,
)
