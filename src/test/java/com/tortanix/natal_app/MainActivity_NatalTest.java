/*
 * Runs the main screen under Robolectric against a local ChartServer, whose address is stored in
 * the "server" system property once, before any test. StartApp.ask fills the form, presses the
 * button and waits for either a started intent or a Toast. One test checks both extras of the
 * report intent; the other checks the error Toast when the date is empty.
 */
package com.tortanix.natal_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import chartserver.ChartServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_NatalTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("server", ChartServer.start());
    }

    @Test
    public void buttonOpensReportWithServersChart() throws Exception {
        MainActivity_Natal main = Robolectric.setupActivity(MainActivity_Natal.class);
        Intent report = StartApp.ask(main, "سارة", "2000-01-21", "04:40");

        assertEquals(Report_Natal.class.getName(), report.getComponent().getClassName());
        // The rows as ChartServer joins them: Sun index 10, Moon index 4, then the aspect row for
        // ASPECTS index 3 (angle 180), numbered i + 1 = 4.
        assertEquals("1000-->الشمسxxx10-->الشمسxxx1000-->القمرxxx4-->القمرxxx2000-->مقابلة الشمس والقمر aaa 4",
                report.getStringExtra("data"));
        assertEquals("سارةxxx2000-01-21xxx04:40", report.getStringExtra("head"));
    }

    @Test
    public void badDateShowsServersMessageAndStaysWithoutReport() throws Exception {
        MainActivity_Natal main = Robolectric.setupActivity(MainActivity_Natal.class);
        // An empty date makes LocalDate.parse throw on the server, which answers 400. No activity
        // is started, so ask returns null.
        assertNull(StartApp.ask(main, "Sara", "", "04:40"));
        assertEquals("Give date=yyyy-MM-dd and time=HH:mm", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
