package libraries

import android.content.Context
import org.json.JSONArray
import ru.renrilin.gscp.R

/**
 * A library the app is built with, as the about screen lists it. The list ships with the app as
 * res/raw/libraries.json: an array of objects with these fields.
 */
class Library(
    val name: String,
    val version: String,
    val description: String,
    val copyright: String,
    val licenseName: String,
    val licenseUrl: String
) {
    companion object {
        /** Every library of the bundled list, in its order. */
        fun readAll(context: Context): List<Library> {
            val json = context.resources.openRawResource(R.raw.libraries).bufferedReader().use { it.readText() }
            val array = JSONArray(json)
            return (0 until array.length()).map { i ->
                val o = array.getJSONObject(i)
                Library(
                    o.getString("name"), o.getString("version"), o.getString("description"),
                    o.getString("copyright"), o.getString("license"), o.getString("licenseUrl")
                )
            }
        }
    }
}
