package th.co.torvenor.kbank_gcp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.TestServer;
import th.co.torvenor.kbank_gcp.login.LoginActivity;

/**
 * The app's start: the launcher loads the news images from the stub server into its pager.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    /** Runs the main looper until the condition holds (the server's answer arrives on it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void startShowsNewsPagesWithIndicator() throws Exception {
        ActivityController<AdvertisementActivity> controller = Robolectric.buildActivity(AdvertisementActivity.class).create();
        AdvertisementActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.binding.progressBarLayout.getVisibility());
        controller.start().resume().visible();

        waitFor(() -> activity.binding.newsPager.getAdapter() != null);
        assertEquals(View.GONE, activity.binding.progressBarLayout.getVisibility());
        int pages = server.bank().newsImageList.size();
        assertEquals(pages, activity.binding.newsPager.getAdapter().getCount());
        assertEquals(pages, activity.binding.pageIndicator.getCount());
        activity.binding.newsPager.setCurrentItem(2);
        assertEquals(2, activity.binding.pageIndicator.getSelection());
    }

    @Test
    public void loginButtonOpensLogin() {
        AdvertisementActivity activity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        activity.binding.loginButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unavailableServerOpensUnavailableScreen() throws Exception {
        server.bank().available = false;
        try {
            AdvertisementActivity activity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(SystemTempUnavailableActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.bank().available = true;
        }
    }
}
