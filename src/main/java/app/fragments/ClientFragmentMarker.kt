package app.fragments

/**
 * Marks the fragment a confirm dialog hosts in its custom view (the games or hosting-panel list),
 * so that ConfirmDialog can remove the one left from an earlier dialog before showing a new one.
 */
interface ClientFragmentMarker
