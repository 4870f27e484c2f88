/*
 * Stand-in for Swipy's pull direction (com.github.omadahealth:swipy, served only against the old
 * support library, which this androidx build cannot load).
 */
package com.omadahealth.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
