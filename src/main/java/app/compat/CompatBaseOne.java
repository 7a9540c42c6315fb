/*
 * Subclass of core.CoreBase that declares no members of its own.
 */
package app.compat;

public class CompatBaseOne extends core.CoreBase {
}
