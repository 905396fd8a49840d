package com.tortanix.natal_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;

import chartserver.ChartServer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): the host's part. Starts the chart server stand-in, launches the app, fills the
 * main screen from -Dname, -Ddate and -Dtime, presses its button and prints the report's page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.setProperty("server", ChartServer.start());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));

        MainActivity_Natal main = Robolectric.buildActivity(MainActivity_Natal.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Intent report = ask(main, System.getProperty("name", ""), System.getProperty("date", ""), System.getProperty("time", ""));
        if (report == null)
            System.out.println(ShadowToast.getTextOfLatestToast());
        else
            System.out.println(page(Robolectric.buildActivity(Report_Natal.class, report).setup().get()));
    }

    /** Fills the main screen, presses its button and waits for its answer: the started intent, or null after a Toast. */
    static Intent ask(MainActivity_Natal main, String name, String date, String time) throws InterruptedException {
        ((EditText) main.findViewById(R.id.name)).setText(name);
        ((EditText) main.findViewById(R.id.date)).setText(date);
        ((EditText) main.findViewById(R.id.time)).setText(time);
        main.findViewById(R.id.send).performClick();
        for (long deadline = System.currentTimeMillis() + 20000; System.currentTimeMillis() < deadline; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(main).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null)
                break;
        }
        return shadowOf(main).getNextStartedActivity();
    }

    /** The page that Report_Natal loaded into its WebView, decoded. */
    static String page(Report_Natal report) {
        String data = shadowOf((WebView) report.findViewById(R.id.web)).getLastLoadData().data;
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
