/*
 * Exposes the two compile-time integer constants firstId and secondId to other classes.
 */
package app.widget;

public final class StringIds {
	public static final int firstId = 0x7f0b0021;
	public static final int secondId = 0x7f0b0073;
}
