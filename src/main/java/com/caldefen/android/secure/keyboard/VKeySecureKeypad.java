package com.caldefen.android.secure.keyboard;

import com.kasikornbank.corp.mbanking.R;

/**
 * The secure keypad's resources: the KeyboardView layout and the keyboard layouts it switches between.
 */
public final class VKeySecureKeypad {
    public static int VKSecureKeyboardLayout = R.layout.vk_secure_keyboard;
    public static int qwertyLayout = R.xml.vk_qwerty;
    public static int qwertyCapsLayout = R.xml.vk_qwerty_caps;
    public static int numbersSymbolsLayout = R.xml.vk_symbols;
    public static int numbersSymbolsLayout2 = R.xml.vk_symbols2;
    public static int numbersLayout = R.xml.vk_numbers;

    private VKeySecureKeypad() {
    }
}
