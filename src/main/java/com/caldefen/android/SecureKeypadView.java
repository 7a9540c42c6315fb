package com.caldefen.android;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.caldefen.android.secure.keyboard.CapsLockState;
import com.caldefen.android.secure.keyboard.VKSecureEditText;
import com.caldefen.android.secure.keyboard.VKeySecureKeypad;

import java.util.Collections;
import java.util.Objects;

/**
 * Action listener for a VKSecureEditText. It switches between qwerty, caps, two symbol layouts and
 * a numbers layout, each compared by reference.
 */
public final class SecureKeypadView extends KeyRepeatHandler {
	private static final byte[] byte16 = new byte[]{13, -17, -17, -124, -1, 40, -45, -8, 17, -12, 5, 15, -15, -17, 24, 9, -28, -22, 61,
			-29, -2, 9, -15, 47, -45, -2, 74, -86, 3, 77, -78, -5, -10, 16, -15, 9, -2, -28, -22, 21, -15, 12, -19, 12,
			12, -21, 2, -20, -1, 22, 9, -28, -22, 87, -79, 40, -32, -17, -5, 37, -37, 10, -10, 22, -35, 17, -21, 13, 41,
			-1, 22, 9, -28, -22, 61, 9, -26, 8, -8, -1, 19, -12, -7, 6, -8, 9, -21, 13, -15, -5, -10, 16, -15, 80, -86,
			3, 77, -55, -29, -2, 9, -15, 47, -45, -2};
	private KeyboardView keyboardView;
	private Keyboard currentKeyboard;
	private final boolean shuffleDigits;
	private final Context context;
	private final VKSecureEditText editText;
	private Keyboard qwertyKeyboard;
	private Keyboard capsKeyboard;
	private Keyboard symbolsKeyboard;
	private Keyboard symbols2Keyboard;
	private Keyboard numbersKeyboard;
	private SpecialKeyListener onSKVFSListener;
	public CapsLockState capsLockState = CapsLockState.CAPS_LOCK_STATE_LOWER;
	/**
	 * ASCII codes of '0' to '9', indexed by digit value.
	 */
	private static final int[] qDC = new int[]{48, 49, 50, 51, 52, 53, 54, 55, 56, 57};

	public SecureKeypadView(VKSecureEditText secureEditText, boolean shuffleDigits, VKSecureEditText onSKVFSListener, CapsLockState capsLockState) {
		this.editText = secureEditText;
		this.context = secureEditText.getContext();
		this.shuffleDigits = shuffleDigits;
		this.onSKVFSListener = onSKVFSListener;
		this.capsLockState = capsLockState;
	}

	// Builds a string from the table: each byte is the previous one minus the next table entry.
	private static String modifieldByt(int i, int i2, int i3) {
		int length = i3 + 7;
		byte[] bArr = byte16;
		int value = i + 85;
		int pos = i2 + 4;
		byte[] bArr2 = new byte[length];
		int i6 = 0;
		while (true) {
			bArr2[i6] = (byte) value;
			if (++i6 == length) {
				return new String(bArr2, 0).intern();
			}
			value = value - bArr[pos] - 2;
			pos++;
		}
	}

	/**
	 * The listener sees code 10 before the editor action. The mask 255 keeps only the IME action
	 * bits of imeOptions.
	 */
	private void submitAction() {
		this.onSKVFSListener.onSpecialKeyClicked(10);
		this.editText.onEditorAction(this.editText.getImeOptions() & 255);
	}

	/**
	 * Acts only while the numbers keyboard is shown. Each key coded '0' to '9' gets a different
	 * digit removed from the pool; its label and code are rewritten to match.
	 */
	private void shuffleDigitKeys() {
		DigitPool pool = new DigitPool();
		for (int i = 0; i <= 9; i++) {
			pool.digits.add(Integer.valueOf(i));
		}
		this.currentKeyboard = this.keyboardView.getKeyboard();
		if (this.currentKeyboard == this.numbersKeyboard) {
			for (Keyboard.Key key : this.currentKeyboard.getKeys()) {
				int code = key.codes[0];
				if (code >= 48 && code <= 57) {
					int random;
					if (!pool.digits.isEmpty()) {
						Collections.shuffle(pool.digits);
						// With 10 digits left and a draw of 0.5, index is (int) (9 * 0.5) = 4.
						int index = (int) ((pool.digits.size() - 1) * RandomUtil.nextDouble(0.0d, 1.0d));
						random = (Integer) pool.digits.get(index);
						pool.digits.remove(index);
					} else {
						random = -1;
					}
					key.label = random + "";
					key.codes[0] = qDC[random];
				}
			}
		}
	}

	/**
	 * After any key except -1 or -2, one-shot UPPER falls back to lowercase qwerty. UPPER_ALL is
	 * left as it is.
	 */
	private void resetCapsLock(int i) {
		if (!(i == -1 || i == -2 || this.capsLockState != CapsLockState.CAPS_LOCK_STATE_UPPER)) {
			this.currentKeyboard = this.keyboardView.getKeyboard();
			if (this.currentKeyboard == this.capsKeyboard) {
				this.keyboardView.setKeyboard(this.qwertyKeyboard);
				this.capsLockState = CapsLockState.CAPS_LOCK_STATE_LOWER;
			}
		}
	}

	/**
	 * Must run before any key event, because the handlers dereference keyboardView. The mask 15
	 * keeps the input class. Text builds only the letter and symbol layouts; number, phone and
	 * datetime build only the numbers layout. Other classes set no keyboard here.
	 */
	public final KeyboardView createKeyboardView() {
		LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(modifieldByt(byte16[14] - 1, 71, byte16[77]));
		if (layoutInflater != null) {
			this.keyboardView = (KeyboardView) layoutInflater.inflate(VKeySecureKeypad.VKSecureKeyboardLayout, null);
		}
		this.keyboardView.setPreviewEnabled(false);
		switch (this.editText.getInputType() & 15) {
			case 1:
				this.qwertyKeyboard = new Keyboard(this.context, VKeySecureKeypad.qwertyLayout);
				this.capsKeyboard = new Keyboard(this.context, VKeySecureKeypad.qwertyCapsLayout);
				this.symbolsKeyboard = new Keyboard(this.context, VKeySecureKeypad.numbersSymbolsLayout);
				this.symbols2Keyboard = new Keyboard(this.context, VKeySecureKeypad.numbersSymbolsLayout2);
				if (this.capsLockState == CapsLockState.CAPS_LOCK_STATE_UPPER || this.capsLockState == CapsLockState.CAPS_LOCK_STATE_UPPER_ALL) {
					this.keyboardView.setKeyboard(this.capsKeyboard);
					break;
				}
				this.keyboardView.setKeyboard(this.qwertyKeyboard);
				break;
			case 2:
			case 3:
			case 4:
				this.numbersKeyboard = new Keyboard(this.context, VKeySecureKeypad.numbersLayout);
				this.keyboardView.setKeyboard(this.numbersKeyboard);
				// Shuffling must follow setKeyboard, because shuffleDigitKeys reads the keyboard
				// currently shown.
				if (this.shuffleDigits) {
					shuffleDigitKeys();
					break;
				}
				break;
		}
		this.currentKeyboard = this.keyboardView.getKeyboard();
		this.keyboardView.setOnKeyboardActionListener(this);
		return this.keyboardView;
	}

	@Override
	public final void onKeyTap(int i) {
		int offset = -byte16[4];
		modifieldByt(offset, offset | 0x1e, -byte16[82]);
		modifieldByt(-byte16[76], byte16[4] + 1, byte16[15]);
		this.currentKeyboard = this.keyboardView.getKeyboard();
		if (i == -1) {
			if (this.currentKeyboard == this.qwertyKeyboard) {
				int offset2 = -byte16[4];
				modifieldByt(offset2, offset2 | 0x1e, -byte16[82]);
				modifieldByt(byte16[14] - 1, 85, byte16[61]);
				this.keyboardView.setKeyboard(this.capsKeyboard);
				this.capsLockState = CapsLockState.CAPS_LOCK_STATE_UPPER_ALL;
				return;
			}
			int offset3 = -byte16[4];
			modifieldByt(offset3, offset3 | 0x1e, -byte16[82]);
			modifieldByt(byte16[4] + 1, byte16[11], byte16[61]);
			this.keyboardView.setKeyboard(this.qwertyKeyboard);
			this.capsLockState = CapsLockState.CAPS_LOCK_STATE_LOWER;
		}
	}

	@Override
	public final void onKeyDown(int i) {
		int offset = -byte16[4];
		modifieldByt(offset, offset | 0x1e, -byte16[82]);
		modifieldByt(-byte16[76], 65, byte16[4] + 1);
		int offset2 = -byte16[4];
		modifieldByt(offset2, offset2 | 0x1e, -byte16[82]);
		modifieldByt(-byte16[76], 44, byte16[11]);
		Objects.toString(this.capsLockState);
		this.currentKeyboard = this.keyboardView.getKeyboard();
		if (this.currentKeyboard == this.qwertyKeyboard) {
			switch (i) {
				case -5:
					// Sends an ACTION_DOWN (0) event for KEYCODE_DEL (67), not a full press.
					this.editText.dispatchKeyEvent(new KeyEvent(0, 67));
					break;
				case -2:
					this.keyboardView.setKeyboard(this.symbolsKeyboard);
					break;
				// Code -1 arrives here only from RepeatTask, 200 ms after a single press. A second
				// press within the window goes to onKeyTap instead.
				case -1:
					this.keyboardView.setKeyboard(this.capsKeyboard);
					this.capsLockState = CapsLockState.CAPS_LOCK_STATE_UPPER;
					break;
				case 10:
					submitAction();
					break;
				default:
					this.editText.addText(String.valueOf((char) i));
					break;
			}
			// Runs after the switch, so -1 sets UPPER first and is then skipped by resetCapsLock.
			resetCapsLock(i);
		} else if (this.currentKeyboard == this.capsKeyboard) {
			switch (i) {
				case -5:
					this.editText.dispatchKeyEvent(new KeyEvent(0, 67));
					break;
				case -2:
					this.keyboardView.setKeyboard(this.symbolsKeyboard);
					break;
				case -1:
					this.keyboardView.setKeyboard(this.qwertyKeyboard);
					break;
				case 10:
					submitAction();
					break;
				default:
					this.editText.addText(String.valueOf((char) Character.toUpperCase(i)));
					break;
			}
			resetCapsLock(i);
		} else if (this.currentKeyboard == this.symbolsKeyboard) {
			switch (i) {
				case -5:
					this.editText.dispatchKeyEvent(new KeyEvent(0, 67));
					return;
				case -2:
					// Leaving the symbol layouts returns to caps only under caps lock. One-shot
					// UPPER is not restored.
					if (this.capsLockState == CapsLockState.CAPS_LOCK_STATE_UPPER_ALL) {
						this.keyboardView.setKeyboard(this.capsKeyboard);
						return;
					} else {
						this.keyboardView.setKeyboard(this.qwertyKeyboard);
						return;
					}
				case -1:
					this.keyboardView.setKeyboard(this.symbols2Keyboard);
					return;
				case 10:
					submitAction();
					return;
				default:
					this.editText.addText(String.valueOf((char) i));
					return;
			}
		} else if (this.currentKeyboard != this.symbols2Keyboard) {
			if (this.currentKeyboard == this.numbersKeyboard) {
				switch (i) {
					case -5:
						this.editText.dispatchKeyEvent(new KeyEvent(0, 67));
						return;
					case 10:
						submitAction();
						return;
					default:
						this.editText.addText(String.valueOf((char) i));
						return;
				}
			}
		} else {
			switch (i) {
				case -5:
					this.editText.dispatchKeyEvent(new KeyEvent(0, 67));
					return;
				case -2:
					if (this.capsLockState == CapsLockState.CAPS_LOCK_STATE_UPPER_ALL) {
						this.keyboardView.setKeyboard(this.capsKeyboard);
						return;
					} else {
						this.keyboardView.setKeyboard(this.qwertyKeyboard);
						return;
					}
				case -1:
					this.keyboardView.setKeyboard(this.symbolsKeyboard);
					return;
				case 10:
					submitAction();
					return;
				default:
					this.editText.addText(String.valueOf((char) i));
					return;
			}
		}
	}
}
