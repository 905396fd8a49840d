/*
 * Collects a name, birth date and birth time, and on each button press sends the date and time to
 * the chart server as query parameters from a background thread. The whole reply body is read into
 * a string along with the status code. Back on the UI thread, a 200 reply opens Report_Natal with
 * that body as "data" and the joined form fields as "head". Any other outcome shows the body or
 * the error text as a toast.
 */
package com.tortanix.natal_app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The birth form: its button asks the chart server for the chart and opens Report_Natal with it.
 */
public class MainActivity_Natal extends AppCompatActivity {

    /**
     * Bound once in onCreate; the click listener reads the current text of the three fields on
     * each press.
     */
    EditText name, date, time;
    Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_natal);

        name = (EditText) findViewById(R.id.name);
        date = (EditText) findViewById(R.id.date);
        time = (EditText) findViewById(R.id.time);
        send = (Button) findViewById(R.id.send);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String birth_date = date.getText().toString();
                final String birth_time = time.getText().toString();
                // Joins the fields with "xxx", so "Ann", "1990-01-01" and "10:30" give
                // "Annxxx1990-01-01xxx10:30"; the name goes only into this header, never into the
                // request.
                final String head = name.getText().toString() + "xxx" + birth_date + "xxx" + birth_time;

                // The request runs off the UI thread; its answer comes back on it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int code;
                        String body;
                        try {
                            // Each value is URL-encoded so characters such as ':' or spaces stay
                            // inside their parameter, for example "10:30" becomes "10%3A30".
                            URL url = new URL(new Server_Links().SERVER_URLn + "?date=" + URLEncoder.encode(birth_date, "UTF-8")
                                    + "&time=" + URLEncoder.encode(birth_time, "UTF-8"));
                            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                            code = connection.getResponseCode();
                            // A non-200 reply keeps its body in the error stream, so that text is
                            // read instead and later shown to the user.
                            InputStream is = code == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            // Copies in 4096-byte chunks until read returns -1 at the end of the
                            // stream.
                            for (int n; (n = is.read(buffer)) > 0; )
                                out.write(buffer, 0, n);
                            is.close();
                            body = out.toString("UTF-8");
                        } catch (Exception e) {
                            // Code 0 marks a failure with no usable HTTP reply, and the
                            // exception's text becomes the message shown.
                            code = 0;
                            body = e.toString();
                        }
                        // Copied into final locals so the inner Runnable can capture them.
                        final int answer = code;
                        final String data = body;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only status 200 opens the report; every other code, including 0,
                                // shows the body in a long toast.
                                if (answer == HttpURLConnection.HTTP_OK) {
                                    Intent intent = new Intent(MainActivity_Natal.this, Report_Natal.class);
                                    intent.putExtra("data", data);
                                    intent.putExtra("head", head);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(MainActivity_Natal.this, data, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }
}
