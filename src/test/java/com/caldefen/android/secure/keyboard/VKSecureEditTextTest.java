package com.caldefen.android.secure.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.inputmethodservice.KeyboardView;
import android.text.InputType;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VKSecureEditTextTest {

    private static KeyboardView keyboardOf(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof KeyboardView) return (KeyboardView) content.getChildAt(i);
        }
        return null;
    }

    @Test
    public void keypadTypesWithCapsLockAndKeyRepeat() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VKSecureEditText field = new VKSecureEditText(activity);
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        activity.setContentView(field);
        field.requestFocus();
        ShadowLooper.idleMainLooper();
        KeyboardView keyboard = keyboardOf(activity);
        assertNotNull(keyboard);
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(keyboard, "getOnKeyboardActionListener");

        keys.onKey('a', null);
        keys.onKey(-1, null);                       // one shift press: upper case after 200 ms, for one key
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        keys.onKey('b', null);
        keys.onKey('c', null);
        Thread.sleep(200);                     // the tap window runs on the wall clock
        keys.onKey(-1, null);                       // two presses within 200 ms: caps lock
        keys.onKey(-1, null);
        keys.onKey('d', null);
        keys.onKey('e', null);
        keys.onKey(-5, null);                       // delete
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("aBcD", field.getText().toString());
    }
}
