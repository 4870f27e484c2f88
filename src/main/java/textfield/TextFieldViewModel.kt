package textfield

import android.view.DragEvent
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.dialogs2.PageViewModel
import app.livedata.EventLiveData
import app.livedata.StateLiveData

/**
 * Model of one editable row of the fast-commands editor (item_fastcmd_edit). A row that holds a
 * command is shown read-only (SHOW) and its end icon deletes it; a row being edited is EDIT_FILLED
 * while it has text (the end icon accepts it) and EDIT_BLANK while empty (the end icon drops it).
 */
class TextFieldViewModel(text: String, private val pageViewModel: PageViewModel?) {

    enum class Mode { SHOW, EDIT_FILLED, EDIT_BLANK }

    enum class Event { FOCUSING }

    val text = MutableLiveData(text)
    @JvmField
    val mode = StateLiveData<Mode>(if (text.isBlank()) Mode.EDIT_BLANK else Mode.SHOW)
    val events = EventLiveData<Event>()

    init {
        // A new empty row takes the focus once its view observes the events.
        if (text.isBlank()) events.setEvent(Event.FOCUSING, null)
    }

    /**
     * While editing, the mode follows whether the field holds any text.
     */
    fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (mode.getState() == Mode.SHOW) return
        mode.setState(if (s.isBlank()) Mode.EDIT_BLANK else Mode.EDIT_FILLED, null)
    }

    /**
     * Text dropped on a row being edited is appended to it; a shown row takes no drop.
     */
    fun onDrag(view: View, event: DragEvent) {
        if (event.action != DragEvent.ACTION_DROP || mode.getState() == Mode.SHOW) return
        val clip = event.clipData ?: return
        if (clip.itemCount == 0) return
        text.value = (text.value ?: "") + clip.getItemAt(0).coerceToText(view.context)
    }

    /**
     * The end icon: accepts a filled edit, or removes a shown or blank row from the editor's list.
     */
    fun onClick(view: View) {
        if (mode.getState() == Mode.EDIT_FILLED) {
            mode.setState(Mode.SHOW, null)
            return
        }
        val adapter = pageViewModel?.adapter ?: return
        val position = adapter.adapterItems.indexOfFirst { it.data === this }
        if (position >= 0) adapter.remove(position)
    }
}
