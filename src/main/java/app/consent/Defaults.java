/*
 * Declares a final class with no members or behaviour.
 */
package app.consent;

public final class Defaults {
}
