package app.savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {

  private static ExtendableSavedState roundTrip(ExtendableSavedState state) {
    Parcel parcel = Parcel.obtain();
    try {
      state.writeToParcel(parcel, 0);
      parcel.setDataPosition(0);
      return ExtendableSavedState.CREATOR.createFromParcel(parcel);
    } finally {
      parcel.recycle();
    }
  }

  @Test
  public void namedBundlesSurviveParcel() {
    ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
    Bundle first = new Bundle();
    first.putString("text", "hello");
    Bundle second = new Bundle();
    second.putInt("count", 7);
    state.states.put("first", first);
    state.states.put("second", second);

    ExtendableSavedState restored = roundTrip(state);

    assertSame(AbsSavedState.EMPTY_STATE, restored.getSuperState());
    assertEquals(2, restored.states.size());
    assertEquals(state.states.keyAt(0), restored.states.keyAt(0));
    assertEquals("hello", restored.states.get("first").getString("text"));
    assertEquals(7, restored.states.get("second").getInt("count"));
  }

  @Test
  public void emptyStateRoundTripsToEmptyMap() {
    ExtendableSavedState restored =
        roundTrip(new ExtendableSavedState(AbsSavedState.EMPTY_STATE));
    assertEquals(0, restored.states.size());
  }
}
