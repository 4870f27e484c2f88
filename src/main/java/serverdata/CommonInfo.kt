package serverdata

import com.google.gson.annotations.SerializedName

/**
 * Информация о сервере
 */
data class CommonInfo(
    /* Короткое описание */
    @SerializedName("description")
    val description: String?,

    /* Название */
    @SerializedName("servername")
    val serverName: String?,

    /* Версия */
    @SerializedName("version")
    val version: String?,
)
