package com.caldefen.android;

import android.content.Context;
import android.hardware.display.DisplayManager;

/**
 * Re-reports every display of one category each time a display is added. Removal and change events
 * do nothing.
 */
final class DisplayChangeListener implements DisplayManager.DisplayListener {
	private static final byte[] utf16 = new byte[]{118, 32, 126, 85, 21, -2, 22, 5, 2, 3, -46, 66, 1, 25, -6, 27, -14, 25, -5, -47,
			62, 13, 18, 5, 4, -3, 32, -67, 61, 6, 27, -7, 10, 16, 11, 15, -67, 42, 10, -5, 22, -6, 17, 14, -11, 27, -3,
			14, 7};
	private DisplayMonitor monitor;
	private DisplayManager displayManager;
	private Context context;

	public DisplayChangeListener(DisplayMonitor monitor, DisplayManager displayManager, Context context) {
		this.monitor = monitor;
		this.displayManager = displayManager;
		this.context = context;
	}

	@Override
	public final void onDisplayAdded(int i) {
		// True when the new display is already gone by the time it is queried. It is passed on as
		// the silent flag, which adds a synthetic entry.
		boolean isNull = this.displayManager.getDisplay(i) == null;
		byte[] bArr = utf16;
		// bArr[12] is 1, so base is -1 and step is 0. The category string is then 46 bytes long,
		// with table reads starting at index 4.
		int base = -bArr[12];
		int step = (base + 1) * 3;
		int value = step + 97;
		int length = step + 46;
		int pos = base + 4;
		byte[] chars = new byte[length];
		int i1 = 0;
		// Builds the category string passed to getDisplays
		while (true) {
			int next = i1 + 1;
			pos++;
			chars[i1] = (byte) value;
			if (next == length) {
				DisplayMonitor.reportDisplays(this.monitor, this.displayManager.getDisplays(new String(chars, 0).intern()), this.context, isNull);
				return;
			}
			value = value + bArr[pos] - 8;
			i1 = next;
		}
	}

	@Override
	public final void onDisplayRemoved(int i) {
	}

	@Override
	public final void onDisplayChanged(int i) {
	}

}
