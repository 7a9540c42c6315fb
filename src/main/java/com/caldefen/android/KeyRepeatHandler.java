package com.caldefen.android;

import android.inputmethodservice.KeyboardView;
import android.os.Handler;

/**
 * Turns keyboard presses into onKeyDown and onKeyTap calls. A single press of code -1 becomes a
 * delayed onKeyDown through RepeatTask.
 */
public abstract class KeyRepeatHandler implements KeyboardView.OnKeyboardActionListener {
	private static final byte[] byte8 = new byte[]{80, -122, -125, 123, -4, 25, 8, -77, 58, -4, 8, 4, 21, -45, 82, 1, 27, -82, 42, 48,
			4, 1, 15, -68, 59, 28, 11, -1, -62, 33, 40, 4, 20, 13, 0, -4, 9, -15, 38, -28, 33, 27, -16, 20, -7, 24, -7,
			-28, 41, 24, -4, 13, 6, -27, 36, 17, 8, -8, 16, -2, 20};
	private boolean pressed;
	private int lastKeyCode;
	private int[] lastKeyCodes;
	private long lastPressTime = 0;
	/**
	 * Window in ms within which a second -1 press counts as a tap.
	 */
	private long repeatDelay = 200;
	private Handler handler;
	private Runnable repeatRun;

	public KeyRepeatHandler() {
		// The no-argument Handler binds to the constructing thread's Looper, so construct on a
		// thread that has one.
		this.handler = new Handler();
		this.repeatRun = new RepeatTask(this);
	}

	// Builds a string from the table: each byte is the previous one plus the next table entry.
	private static String removeRest(int i, int i2, int i3) {
		int length = 32 - i2 * 5;
		int value = i * 40 + 68;
		int pos = 30 - i3 * 26;
		byte[] bArr = byte8;
		byte[] bArr2 = new byte[length];
		int last = length - 1;
		int i6 = 0;
		while (true) {
			bArr2[i6] = (byte) value;
			int i7 = i6 + 1;
			if (i6 == last) {
				return new String(bArr2, 0);
			}
			byte step = bArr[pos];
			pos++;
			value = value + step - 7;
			i6 = i7;
		}
	}

	public abstract void onKeyTap(int i);

	public abstract void onKeyDown(int i);

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		this.lastKeyCode = primaryCode;
		this.lastKeyCodes = keyCodes;
		// Any other code cancels a pending repeat. So typing a key within 200 ms of a -1 press
		// drops that delayed -1.
		if (primaryCode != -1) {
			this.pressed = true;
			this.handler.removeCallbacks(this.repeatRun);
			onKeyDown(this.lastKeyCode);
			return;
		}
		byte[] bArr = byte8;
		byte first = bArr[34];
		removeRest(first, first, first).intern();
		byte second = bArr[15];
		removeRest(second, second, second).intern();
		long currentTimeMillis = System.currentTimeMillis();
		// Presses at 1000 ms and 1150 ms are 150 ms apart, under 200, so the second is a tap.
		// lastPressTime changes only when a repeat is armed, not on a tap.
		if (currentTimeMillis - this.lastPressTime < this.repeatDelay) {
			this.pressed = false;
			this.handler.removeCallbacks(this.repeatRun);
			onKeyTap(this.lastKeyCode);
			return;
		}
		this.pressed = true;
		this.handler.postDelayed(this.repeatRun, this.repeatDelay);
		this.lastPressTime = currentTimeMillis;
	}

	@Override
	public void onText(CharSequence charSequence) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}

	@Override
	public void onPress(int i) {
	}

	@Override
	public void onRelease(int i) {
	}

	public static boolean isPressed(KeyRepeatHandler keyRepeatHandler) {
		return keyRepeatHandler.pressed;
	}

	public static int getLastKeyCode(KeyRepeatHandler keyRepeatHandler) {
		return keyRepeatHandler.lastKeyCode;
	}

	public static int[] getLastKeyCodes(KeyRepeatHandler keyRepeatHandler) {
		return keyRepeatHandler.lastKeyCodes;
	}
}
