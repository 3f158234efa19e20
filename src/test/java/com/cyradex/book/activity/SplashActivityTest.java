/*
 * Checks that SplashActivity counts down on its button and opens MainActivity exactly once, either
 * when tapped or when the count runs out.
 */
package com.cyradex.book.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.cyradex.book.MainActivity;
import com.cyradex.book.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static void waitFor(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void countsDownAndOpensMainActivityOnceByTapOrAtTheEnd() throws Exception {
        SplashActivity tapped = Robolectric.setupActivity(SplashActivity.class);
        SplashActivity waiting = Robolectric.setupActivity(SplashActivity.class);
        // Started intents are recorded for the whole application, so this shadow also sees the
        // intent that the tapped splash starts.
        ShadowActivity shadow = shadowOf(waiting);
        Button tap = tapped.findViewById(R.id.start_window_btn);
        tap.performClick();
        // The second tap starts nothing more, as the null below shows.
        tap.performClick();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(tapped.isFinishing());
        assertNull(shadow.getNextStartedActivity());

        Button skip = waiting.findViewById(R.id.start_window_btn);
        // Timeline: "跳过 3" at 0.5 s, "跳过 2" at 1.5 s, "跳过 1" at 2.5 s, and MainActivity opens at
        // 3.5 s.
        waitFor(500);
        assertEquals("跳过 3", skip.getText().toString());
        waitFor(1000);
        assertEquals("跳过 2", skip.getText().toString());
        waitFor(1000);
        assertEquals("跳过 1", skip.getText().toString());
        waitFor(1000);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(waiting.isFinishing());
        assertNull(shadow.getNextStartedActivity());
    }
}
