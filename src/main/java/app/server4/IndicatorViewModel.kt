/*
 * Specialises the interactions view model for server indicators and game profiles. Indicators come
 * from ServerIndicator, count as active when the game rules support them, and become
 * FeatureIndicatorItem rows. Each GameEngine entry gets a profile built by reflection, and each
 * profile is shown as a selectable row that starts selected when its key equals selectedKey.
 */
package app.server4

import android.app.Application
import android.os.Bundle
import app.server2.ServerIndicator
import app.server2.GameEngine
import app.game.info.GameProfile
import `in`.GameRules
import app.ui.list.FeatureIndicatorItem
import app.ui.list.SelectableItem as EditableFieldItem
import kotlin.reflect.KClass

class IndicatorViewModel(private val application: Application, savedState: Bundle?) :
    BaseInteractionsVM<ServerIndicator, GameProfile, GameRules>(
        application, savedState
    ) {

    override fun indicatorValues() =
        ServerIndicator.values()

    override fun isIndicatorActive(
        indicator: ServerIndicator,
        rules: GameRules
    ) =
        rules.supports(indicator)

    override fun defaultIndicators(): LinkedHashMap<String, Any> =
        GameEngine.defaultProfiles()

    override fun buildIndicators(gameData: Map<String, GameProfile>): LinkedHashMap<String, Any> =
        GameEngine.values().map {
            // название гейм-профиля
            // получение нужного конструктора
            val ctr = it.implClass.java.getDeclaredConstructor(
                GameProfile::class.java,
                KClass::class.java
            )
            // Each engine's implClass must declare a constructor taking a GameProfile and a
            // KClass, or getDeclaredConstructor throws NoSuchMethodException. getValue throws when
            // gameData lacks the engine's key, and the LinkedHashMap keeps the GameEngine
            // declaration order.
            it.key to ctr.newInstance(gameData.getValue(it.key), it.gameClass)
        }.toMap(LinkedHashMap())

    override fun toIndicatorModel(indicator: ServerIndicator): FeatureIndicatorItem =
        FeatureIndicatorItem(indicator.ordinal, indicator.icon, indicator.title)

    override fun toPlayerModel(key: String, profile: GameProfile): EditableFieldItem<String> =
        EditableFieldItem(
            profile.icon(),
            key,
            application.getString(profile.nameRes()),
            key == selectedKey,
            false
        )
}
