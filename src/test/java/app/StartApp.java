package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.TestServer;
import th.co.torvenor.kbank_gcp.activity.AdvertisementActivity;

/**
 * The app's start (README): the stub server, then the launcher activity in Robolectric against it,
 * printing what the first screen shows. Run by name only: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = TestServer.get();
        System.out.println("Stub bank server at " + server.baseUrl());
        AdvertisementActivity activity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        for (int i = 0; i < 500 && activity.binding.progressBarLayout.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Start screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        System.out.println("News pages: " + (activity.binding.newsPager.getAdapter() == null ? 0
                : activity.binding.newsPager.getAdapter().getCount())
                + ", indicator dots: " + activity.binding.pageIndicator.getCount()
                + ", current page: " + activity.binding.pageIndicator.getSelection());
        if (shadowOf(activity).peekNextStartedActivity() != null) {
            System.out.println("Opened: " + shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
