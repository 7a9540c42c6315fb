/*
 * Exposes the single compile-time integer constant dimenId to other classes.
 */
package app.widget;

public final class DimenIds {
	public static final int dimenId = 0x7f10016e;
}
