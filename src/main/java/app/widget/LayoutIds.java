/*
 * Exposes the single compile-time integer constant layoutId to other classes.
 */
package app.widget;

public final class LayoutIds {
	public static final int layoutId = 0x7f040006;
}
