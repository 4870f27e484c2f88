package serverdata

import com.google.gson.annotations.SerializedName

/**
 * Показатели производительности сервера
 */
data class PerformanceInfo(
    /* Текущее количество игроков */
    @SerializedName("currentplayernum")
    val playersCount: Int?,

    /* Максимально допустимое количество игроков */
    @SerializedName("maxplayernum")
    val maxPlayers: Int?,

    /* Количество кадров в секунду */
    @SerializedName("serverfps")
    val fps: Int?,

    /* Время непрерывной работы */
    @SerializedName("uptime")
    val uptime: Int?,
)
