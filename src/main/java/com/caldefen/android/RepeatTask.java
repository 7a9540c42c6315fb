package com.caldefen.android;

/**
 * Fires onKeyDown once with the last code, and only while the handler is still marked pressed. It
 * never reposts itself.
 */
final class RepeatTask implements Runnable {
	private KeyRepeatHandler holdRepeatHandler;

	public RepeatTask(KeyRepeatHandler holdRepeatHandler) {
		this.holdRepeatHandler = holdRepeatHandler;
	}

	@Override
	public final void run() {
		if (KeyRepeatHandler.isPressed(this.holdRepeatHandler)) {
			this.holdRepeatHandler.onKeyDown(KeyRepeatHandler.getLastKeyCode(this.holdRepeatHandler));
			KeyRepeatHandler.getLastKeyCodes(this.holdRepeatHandler);
		}
	}
}
