/*
 * Starts the app through its launcher entry under Robolectric and checks how the splash hands off
 * on the main looper's clock. Online, nothing starts within 2 seconds, but at 3 seconds
 * FirstActivity starts and the splash is finishing. Offline, a toast appears during launch, and
 * later the splash is finishing without starting anything. launch() takes the class from the
 * package's launch intent, so the manifest's launcher declaration is tested rather than a
 * hard-coded class.
 */
package com.lormevex.bingocube;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 1, and the app's start: the launcher intent, resolved from the manifest, opens the splash. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * setup() drives the activity through create, start and resume. If the package declares no
     * launcher, getLaunchIntentForPackage returns null and the next line throws.
     */
    private Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    @Test
    public void onlineOpensFirstActivityAfterThreeSeconds() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        // At 2 seconds the 3-second delay has not elapsed, so no activity may have started yet.
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Another second brings the total to 3, which reaches the delayed start.
        ShadowLooper.idleMainLooper(1, SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineWarnsAtOnceAndOnlyFinishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The network must be cleared before launch() because the splash checks it while being set
        // up.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity splash = launch();
        assertEquals("No Internet connection", ShadowToast.getTextOfLatestToast());

        // Idling past the 3-second mark shows that no delayed start is still pending.
        ShadowLooper.idleMainLooper(3, SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
