/*
 * Splash screen that warns with a toast when there is no connection, then after three seconds
 * either opens FirstActivity, if a network is connected by then, or just closes. The handler is a
 * field so onDestroy can drop the pending delayed task.
 */
package com.lormevex.bingocube;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        // Only a warning; the decision is made again when the delay ends.
        if (!isNetworkAvailable(SplashActivity.this)){
            Toast.makeText(SplashActivity.this , "No Internet connection" ,Toast.LENGTH_LONG).show();
        }

        // delay....
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                // Checked a second time because the connection may come up or drop during the
                // three seconds.
                if (isNetworkAvailable(SplashActivity.this)){
                    Intent intent = new Intent(SplashActivity.this , FirstActivity.class);
                    startActivity(intent);
                    finish();
                }

                // Reached on both branches, so without a network the splash closes without opening
                // anything else.
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, so the delayed task cannot open
        // FirstActivity after this activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static boolean isNetworkAvailable(Context con) {
        ConnectivityManager cm = (ConnectivityManager)con.getSystemService(CONNECTIVITY_SERVICE);

        // False when no network is active or the active one is not connected.
        return cm.getActiveNetworkInfo()!= null && cm.getActiveNetworkInfo().isConnected();
    }
}
