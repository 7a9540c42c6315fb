/*
 * Subclass of common.CommonBase that adds no fields or methods of its own.
 */
package app.compat;

public class CompatBaseTwo extends common.CommonBase {
}
