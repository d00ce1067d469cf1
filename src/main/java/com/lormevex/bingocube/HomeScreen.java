/*
 * Shows the home screen layout and nothing more; it has no click handlers or state of its own.
 */
package com.lormevex.bingocube;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class HomeScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);


    }


}
