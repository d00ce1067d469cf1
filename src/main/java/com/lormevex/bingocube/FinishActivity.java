/*
 * Shows the finish screen and checks the typed email when getCash runs. An empty or badly formed
 * address gets a short toast and the user stays here. A well-formed one opens EarnMoreActivity and
 * finishes this screen. The address is only checked, not stored or sent anywhere.
 */
package com.lormevex.bingocube;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class FinishActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);
    }

    public void getCash(View view) {

        TextView emailEditText = findViewById(R.id.emailEditText);
        String email = emailEditText.getText().toString();


        if (email.matches("") || !isValidEmail(email)) {
            Toast.makeText(this, "Please enter a valid email adresse!", Toast.LENGTH_SHORT).show();
        } else {
            Intent earnMoreIntent = new Intent(this, EarnMoreActivity.class);
            startActivity(earnMoreIntent);
            finish();
        }

    }

    public boolean isValidEmail(CharSequence target) {
        return (target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }
}
