package com.caldefen.android;

/**
 * Told of the keypad's special keys (code 10, the action key) before the editor action runs.
 */
public interface SpecialKeyListener {
    void onSpecialKeyClicked(int code);
}
