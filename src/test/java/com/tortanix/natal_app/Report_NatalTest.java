/*
 * Opens Report_Natal directly with a chosen "data" row string and a fixed "head", and inspects the
 * HTML it loads into its WebView, which StartApp.page Base64-decodes. The row strings follow
 * ChartServer's format: rows joined by "xxx", each as code-->label, with aspect rows ending in
 * "aaa" and a number. Further tests check that a conjunction number with no matching text leaves
 * only the heading, and that both the on-screen back control and the Back key finish the report.
 * After destroy, any Timer thread the report started must end.
 */
package com.tortanix.natal_app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Report_NatalTest {

    /**
     * Returns the controller rather than the activity, so a test can later drive pause, stop and
     * destroy itself.
     */
    static ActivityController<Report_Natal> build(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Report_Natal.class);
        intent.putExtra("data", data);
        intent.putExtra("head", "سارةxxx2000-01-21xxx04:40");
        return Robolectric.buildActivity(Report_Natal.class, intent).setup();
    }

    static Report_Natal open(String data) {
        return build(data).get();
    }

    @Test
    public void reportShowsHeadingsWithAssetTexts() {
        // Sun row 9 and Moon row 4, plus one opposition row and one conjunction row numbered 1.
        // Each should appear as a heading followed by its text.
        String page = StartApp.page(open("1000-->الشمسxxx9-->الشمسxxx4-->القمرxxx2000-->مقابلة الشمس والقمر aaa 4xxx3000-->اقتران الشمس والقمر aaa 1"));

        assertTrue(page.contains("<font color='#2962FF'>الشمس</font>"));
        assertTrue(page.contains("برج الجدي</font></b><br/>صاحب هذا الموقع طموح وجاد"));
        assertTrue(page.contains("برج الأسد</font></b><br/>صاحب هذا الموقع كريم"));
        assertTrue(page.contains("مقابلة الشمس والقمر</font></b><br/>مقابلة الشمس والقمر تدل"));
        assertTrue(page.contains("اقتران الشمس والقمر</font></b><br/>اقتران الشمس والقمر يوحد"));
        assertTrue(page.endsWith("المصدر: الفلكي سامي النجار</p></body></html>"));
    }

    @Test
    public void outOfRangeConjunctionShowsHeadingWithoutBody() {
        // ChartServer only ever sends 1 for the conjunction row. Number 2 checks that the heading
        // is still written but no body follows.
        String page = StartApp.page(open("3000-->اقتران الشمس والقمر aaa 2"));

        assertTrue(page.contains("اقتران الشمس والقمر</font></b><br/><br/><br/><br/><br/>المصدر"));
        assertFalse(page.contains("يوحد"));
    }

    @Test
    public void backControlAndBackKeyCloseReportAndStopItsTimer() throws InterruptedException {
        Report_Natal report = open("1000-->الشمس");
        // The first child of the first content child is taken as the back control, so this depends
        // on the layout's order of views.
        View content = ((ViewGroup) report.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) content).getChildAt(0).performClick();
        assertTrue(report.isFinishing());

        // Snapshotting the threads before building means only threads created for this report are
        // checked below.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<Report_Natal> controller = build("1000-->الشمس");
        report = controller.get();
        // Down then up, a full press of the key.
        report.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        report.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(report.isFinishing());

        // java.util.Timer names its threads "Timer-" plus a number. Each such new thread gets two
        // seconds to end after destroy.
        controller.pause().stop().destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().startsWith("Timer-") && !before.contains(thread)) {
                thread.join(2000);
                assertFalse(thread.isAlive());
            }
    }
}
