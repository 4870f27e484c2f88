/*
 * Empty final class with no fields or methods; usable only as a type.
 */
package transport;

public final class EngineVariantA {}
