/*
 * Checks that the launcher intent targets SplashActivity_Natal, that its three images have
 * drawables and that two of them carry animations. The main looper's clock is then moved by hand
 * to check that nothing starts by 4000 ms, but that MainActivity_Natal starts and the splash
 * finishes by 5000 ms.
 */
package com.tortanix.natal_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivity_NatalTest {

    @Test
    public void launcherShowsImagesThenOpensMainScreenAfterFiveSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the launcher entry that the package manager resolves for
        // this app's package.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity_Natal.class.getName(), launch.getComponent().getClassName());
        // Only created: drawing the started animations would move the clock past the delay.
        SplashActivity_Natal splash = Robolectric.buildActivity(SplashActivity_Natal.class, launch).create().get();
        for (int id : new int[]{R.id.image1, R.id.image2, R.id.image3})
            assertNotNull(((ImageView) splash.findViewById(id)).getDrawable());
        assertNotNull(splash.findViewById(R.id.image2).getAnimation());
        assertNotNull(splash.findViewById(R.id.image3).getAnimation());

        // idleFor advances the paused main looper's clock and runs only the posts due by then.
        // peekNextStartedActivity leaves the queue as it is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // This brings the total to 5000 ms. getNextStartedActivity consumes the started intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity_Natal.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
