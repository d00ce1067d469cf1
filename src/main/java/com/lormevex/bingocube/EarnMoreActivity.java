/*
 * Shows the earn-more screen; earnMore opens MainActivity and then finishes this activity, so it
 * is dropped from the back stack.
 */
package com.lormevex.bingocube;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class EarnMoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_more);
    }

    /**
     * Takes a View so it fits the signature of a click handler.
     */
    public void earnMore(View view) {
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }
}
