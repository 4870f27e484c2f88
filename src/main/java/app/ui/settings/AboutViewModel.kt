package app.ui.settings

import android.app.Application
import android.content.Context
import android.view.View
import app.dialogs.ChangeLogDialog
import app.livedata.EventLiveData
import app.livedata.LiveSource
import app.settings.AppSettings
import app.ui.BaseViewModel
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import androidx.lifecycle.viewModelScope
import app.ui.list.LibraryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import libraries.Library
import ru.renrilin.gscp.R

/**
 * View model of the about screen: the store, translations and change-log buttons turn into the
 * events AboutActivity acts on.
 */
class AboutViewModel(application: Application, val settings: AppSettings) : BaseViewModel(application),
    ChangeLogDialog.ChangeLogListener {

    enum class Event { SHOW_STORE_OVERVIEW, SHOW_CUSTOM_TAB, SHOW_CHANGE_LOG, EXIT }

    val context: Context get() = getApplication()

    val events = EventLiveData<Event>()
    val imageState = LiveSource(application)

    @JvmField
    val titleHtml: String = "<b>" + application.getString(R.string.app_name) + "</b>"
    @JvmField
    val librariesAdapter = ItemAdapter<IItem<*>>()
    /** The libraries list under the name its loader uses. */
    val adapter: ItemAdapter<IItem<*>> get() = librariesAdapter

    /** Store button. */
    @JvmField
    val settingsClickListener = SettingsClickListener(0, this)
    /** Translations button. */
    @JvmField
    val linkClickListener = LinkClickListener(0, this)
    /** Change-log button. */
    @JvmField
    val clickHandler = View.OnClickListener { events.setEvent(Event.SHOW_CHANGE_LOG, null) }
    /** A long press on the icon shows the full change log too. */
    @JvmField
    val iconLongClickListener = View.OnLongClickListener {
        events.setEvent(Event.SHOW_CHANGE_LOG, null)
        true
    }

    init {
        // The bundled list of libraries is read off the main thread.
        viewModelScope.launch {
            load(withContext(Dispatchers.IO) { Library.readAll(application) }.map { LibraryItem(it) })
        }
    }

    override fun onChangeLogClosed() {}
}
