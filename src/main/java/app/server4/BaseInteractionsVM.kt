package app.server4

/** The supported games list's base, under the name IndicatorViewModel extends. */
typealias BaseInteractionsVM<I, P, R> = ListModel<I, P, R>

/** A game capability's label and icon under the names the supported games list reads. */
val app.server2.GameIndicator.title: Int get() = nameRes
val app.server2.GameIndicator.icon: Int get() = iconRes
