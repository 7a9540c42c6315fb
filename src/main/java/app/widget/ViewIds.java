/*
 * Exposes the single compile-time integer constant viewId to other classes.
 */
package app.widget;

public final class ViewIds {
	public static final int viewId = 0x7f080104;
}
