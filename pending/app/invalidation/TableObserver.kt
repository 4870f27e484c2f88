/*
 * Subclass of InvalidationTracker.Observer with no members or overrides.
 */
package app.invalidation

public class TableObserver : InvalidationTracker.Observer()
