package serverdata

import nb.b_2

/**
 * Информация о сервере
 */
data class CommonInfo(
    /* Короткое описание */
    @b_2("description")
    val description: String?,

    /* Название */
    @b_2("servername")
    val serverName: String?,

    /* Версия */
    @b_2("version")
    val version: String?,
)
