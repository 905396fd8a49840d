/*
 * Shows a natal-chart report screen: it loads three JSON assets into lookup arrays, turns the row
 * string passed in the launching intent into an HTML page, and shows that page in a WebView. The
 * loaders must fill aspects, joins and m_jArry before onCreate walks the rows, because each row's
 * code chooses which of them to index. A banner ad is requested on creation, and a Timer posts an
 * empty task to the UI thread every 100 ms until onDestroy cancels it.
 */
package com.tortanix.natal_app;

import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report_Natal extends AppCompatActivity {


    TextView txt;
    WebView web;

    String str;

  private FrameLayout adContainerView;
    private AdView adView;
    private AdView mAdView;

    /**
     * Period in milliseconds for the ShowAds timer.
     */
    int REPEAT = 100;
    Timer timer;
    boolean shown = false;
    /**
     * Descriptions from aspect.json and join.json in file order, so a row's 1-based number N maps
     * to index N-1.
     */
    String[] aspects, joins;
    /**
     * Holds the HTML document as it is built, starting with the opening tags and ending with the
     * closing ones.
     */
    String line = "", name_detail;
    String[] lines = null, rows = null;

    JSONArray aspet_array, join_array, m_jArry;
    JSONObject aspect_object, join_object, jo_inside;
    ArrayList<String> stringArrayJoin = new ArrayList<String>();
    ArrayList<String> stringArrayList = new ArrayList<String>();
    ArrayList<HashMap<String, String>> formList = new ArrayList<HashMap<String, String>>();
    /**
     * Filled by getJson with title to description; a repeated title overwrites the earlier entry.
     */
    HashMap<String, String> map = new HashMap<String, String>();

    /**
     * Scratch fields shared by all three loaders and the row loop, so each one overwrites the last
     * values.
     */
    String key, value;

    @Override
    protected void onStart() {
        super.onStart();


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_natal);



        // The listener is empty, so the ad request below is sent without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        // setLayoutDirection exists only from API 17, hence the version check.
        if (Locale.getDefault().getLanguage().equals("ar") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR); // keep left-to-right layout for Arabic locale


        shown = false;
        // First run after 10 ms, then every REPEAT (100) ms, until onDestroy cancels the Timer.
        timer = new Timer();
        timer.schedule(new ShowAds(), 10, REPEAT);

        // These must run before the row loop, which indexes the arrays they fill; if an asset
        // fails to parse, its array stays null.
        getJson_aspet();
        getJson();
        getJson_join();

        txt = (TextView) findViewById(R.id.txt);
        web = (WebView) findViewById(R.id.web);
        line = "<html><body bgcolor=\"#ffffff\"><p dir=\"rtl\"  align=\"justify\">";

        line = line + "<meta charset=\"utf-8\">";
        line = line + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">";


        // "data" carries rows joined by "xxx"; "head" is split the same way, but its parts are
        // only logged.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            str = extras.getString("data");
            rows = str.split("xxx");
            name_detail = extras.getString("head");
            String[] heads = name_detail.split("xxx");

            String title1 = "";

            title1 += "" + "تحليل الخارطة الفلكية" + "\n";

            Log.d("HEAD1", heads.toString());
            Log.d("HEAD2", rows.toString());
            Log.d("HEAD3",name_detail);

        }


        // Each row is "code-->payload"; the codes 1000, 2000 and 3000 choose a branch, and any
        // other code is an index into planet.json.
        if (rows.length > 0) {
            for (int i = 0; i < rows.length; i++) {
                lines = rows[i].split("-->");

                // Payload is "nameaaaN", e.g. "Xaaa3" prints X in bold and then aspects[2]. An
                // out-of-range N is not caught in this branch.
                if (lines[0].equals("2000")) {
                    String s[] = lines[1].split("aaa");  /////// اسم خاصية الكوكب

                    line += "<b><font color='#2962FF'>" + s[0].trim() + "</font></b>";
                    line += "<br/>";
                    int inl = Integer.parseInt(s[1].trim()) - 1;
                    line += aspects[inl];
                    line += "<br/>";
                    line += "<br/>";

                }
                // Same layout as 2000 but reads joins; a bad index is caught and logged, and the
                // title and blank lines are still added.
                if (lines[0].equals("3000")) {

                    String s[] = lines[1].split("aaa");  /////// اسم خاصية الكوكب

                    line += "<b><font color='#2962FF'>" + s[0].trim() + "</font></b>";
                    line += "<br/>";
                    int inl = Integer.parseInt(s[1].trim()) - 1;
                    try {
                        line += joins[inl];

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    line += "<br/>";
                    line += "<br/>";
                }

                // The payload is shown as a bold heading with no body text.
                if (lines[0].equals("1000")) {
                    line += "<b><font color='#2962FF'>" + lines[1].trim() + "</font></b>";
                    line += "<br/>";
                    line += "<br/>";
                }

                // The code is a 0-based position in the planet.json posts array, e.g. "5" reads
                // the sixth post's title and description.
                if (!(lines[0].equals("1000") || lines[0].equals("2000") || lines[0].equals("3000"))) {
                    try {

                        jo_inside = m_jArry.getJSONObject(Integer.parseInt(lines[0].trim()));

                        key = jo_inside.getString("title").trim();

                        value = jo_inside.getString("description").trim();

                         line += "<b><font color='#2962FF'>" + key + "</font></b>";
                        line += "<br/>";
                        // A description that is only a number from 1 to 12 is left out, so just
                        // the title is shown.
                        if (!(value.equals("1") || value.equals("2") || value.equals("3") || value.equals("4") || value.equals("5")
                                || value.equals("6") || value.equals("7") || value.equals("8") || value.equals("9")
                                || value.equals("10") || value.equals("11") || value.equals("12") )) {
                            line += value;

                            line += "<br/>";
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Added even when the JSON lookup failed, so the spacing stays the same.
                    line += "<br/>";
                    line += "<br/>";


                }


            }
        }

        line += "<br/>";
        line += "<br/>";

        line += "المصدر: الفلكي سامي النجار";


        line += "</p></body></html>";


        // Base64 stops loadData from reading '#' or '%' in the HTML as URL syntax; getBytes uses
        // Android's default UTF-8, which matches the declared charset.
        String encodedPage = Base64.encodeToString(line.getBytes(), Base64.DEFAULT);
        web.loadData(encodedPage, "text/html; charset=UTF-8", "base64");


    }


    @Override
    protected void onDestroy() {
        // Stops the timer thread so it no longer posts tasks after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }


    /**
     * Each tick posts a Runnable with an empty body to the UI thread.
     */
    class ShowAds extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {


                }
            });
        }
    }


    /**
     * Keeps each post's description in order in joins, which the 3000 rows index; titles are read
     * but not stored.
     */
    private void getJson_join() {
        try {

            JSONObject obj = new JSONObject(loadJSONFromAsset("join.json"));
            join_array = obj.getJSONArray("posts");



            for (int i = 0; i < join_array.length(); i++) {


                join_object = join_array.getJSONObject(i);

                key = join_object.getString("title").trim();


                value = join_object.getString("description").trim();

                stringArrayJoin.add(value);

            }

            joins = stringArrayJoin.toArray(new String[stringArrayJoin.size()]);
            Log.d("zooz_BooB2", joins.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps the parsed posts array in m_jArry for the default branch and also fills map by title.
     */
    private void getJson() {
        try {

            JSONObject obj = new JSONObject(loadJSONFromAsset("planet.json"));
            m_jArry = obj.getJSONArray("posts");

            for (int i = 0; i < m_jArry.length(); i++) {


                jo_inside = m_jArry.getJSONObject(i);

                key = jo_inside.getString("title").trim();

                value = jo_inside.getString("description").trim();

                map.put(key, value);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps each post's description in order in aspects, which the 2000 rows index.
     */
    private void getJson_aspet() {
        try {

            JSONObject obj = new JSONObject(loadJSONFromAsset("aspect.json"));
            aspet_array = obj.getJSONArray("posts");

            for (int i = 0; i < aspet_array.length(); i++) {


                aspect_object = aspet_array.getJSONObject(i);

                key = aspect_object.getString("title").trim();

                value = aspect_object.getString("description").trim();

                stringArrayList.add(value);
            }

            aspects = stringArrayList.toArray(new String[stringArrayList.size()]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the whole asset with one read into a buffer sized by available() and decodes it as
     * UTF-8; returns null if the asset cannot be opened or read.
     */
    public String loadJSONFromAsset(String fileName) {
        String json = null;
        try {
            InputStream is = getResources().getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Click handler taking a View; onBackPressed already finishes the activity before the second
     * finish call.
     */
    public void back(View v) {
        onBackPressed();
        finish();
        }

    /**
     * Replaces the default back handling with finish alone, without calling super.
     */
    @Override
    public void onBackPressed() {

        finish();
    }






}
