/*
 * Shows one feature indicator as an icon and a label. After the base bind it sets the image from
 * the model's icon and the label text from its value, both ints kept on the model.
 */
package app.ui.list

import app.player.FeatureIndicatorVM
import app.ui.binding.ImageTextBinding3
import ru.renrilin.gscp.R

class FeatureIndicatorItem(key: Int, icon: Int, value: Int) : BaseItem<ImageTextBinding3, FeatureIndicatorVM>() {

    override val itemId: Int = R.id.feature_indicator_item
    override val layoutRes: Int = R.layout.item_feature_indicator
    override val data by lazy { FeatureIndicatorVM(key, icon, value) }

    override fun bindWithPayloads(binding: ImageTextBinding3, payloads: List<Any?>) {
        super.bindWithPayloads(binding, payloads)
        binding.image.setImageResource(data.icon)
        binding.label.setText(data.value)
    }
}
