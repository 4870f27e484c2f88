package ui

import android.widget.TextView

/** cursor.applyHighlightColor in the receiver form the addon manager calls. */
fun TextView.applyHighlightColor(highlightColor: Int) = cursor.applyHighlightColor(this, highlightColor)
