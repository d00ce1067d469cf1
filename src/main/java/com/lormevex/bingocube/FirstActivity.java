/*
 * Entry screen with two image buttons. The privacy button pops up a dialog holding the privacy
 * policy layout. The start button opens MainActivity and finishes this activity, so Back from the
 * game does not come here.
 */
package com.lormevex.bingocube;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class FirstActivity extends AppCompatActivity {

    /**
     * Keeps the activity itself so the anonymous click listeners can pass it where a Context is
     * needed; inside them "this" is the listener.
     */
    final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        ImageView privacyPolicyBtn = findViewById(R.id.privarcyPolicyBtn);
        privacyPolicyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // custom dialog
                final Dialog dialog = new Dialog(context);
                // A new dialog is built on each tap and is not kept in a field.
                dialog.setContentView(R.layout.privacy_policy);
                dialog.setTitle("Privacy Policy");


                dialog.show();
            }

        });


        ImageView startBtn = findViewById(R.id.startBtn);
        startBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent gameIntent = new Intent(context, MainActivity.class);
                startActivity(gameIntent);
                finish();
            }
        });
    }
}
