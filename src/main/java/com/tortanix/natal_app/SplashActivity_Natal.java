/*
 * Shows a splash screen whose two images slide in with loaded animations, and logs the shared ad
 * flag. After a fixed delay it opens MainActivity_Natal and finishes itself. The delayed switch is
 * posted on a Handler owned by this activity.
 */
package com.tortanix.natal_app;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class SplashActivity_Natal extends AppCompatActivity {
    private ImageView image1, image2, image3;
    private TextView textView;

    /**
     * Delay before the main screen opens: 5000 ms, five seconds.
     */
    private static int SPLASH_TIME_OUT = 5000;
    private Handler handler = new Handler();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_natal);
        if (Locale.getDefault().getLanguage().equals("ar") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR); // keep left-to-right layout for Arabic locale

        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        image3 = (ImageView) findViewById(R.id.image3);

        // animation_r drives image3 and animation_l drives image2; image1 is looked up but not
        // animated here.
        Animation myanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_r);

        Animation myanim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_l);

        image2.startAnimation(myanim2);
        image3.startAnimation(myanim);




        Log.d("Show_Ads", My_Public.SHOW_ADD);

        // onDestroy cancels this post, so leaving the splash before the delay opens nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(SplashActivity_Natal.this, MainActivity_Natal.class);
                SplashActivity_Natal.this.startActivity(intent);
                // Finishing takes the splash off the back stack, so Back from the main screen does
                // not return to it.
                SplashActivity_Natal.this.finish();



            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // A null token matches every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
