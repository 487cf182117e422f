/*
 * Picks the first screen from the stored session: a non-empty TOKEN in USER_DATA, as written by
 * SessionActivity.open_menu, opens MenuActivity, otherwise the login form opens.
 */
package com.zenrevia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrevia.databinding.ActivityMainBinding;

/**
 * Launcher: shows the splash and opens the tabs when a session is stored, else the login form.
 */
public class MainActivity extends AppCompatActivity {

    String tag = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        SharedPreferences settings = getSharedPreferences("USER_DATA", MODE_PRIVATE);
        // A missing key reads as "", so it counts as no session.
        String token = settings.getString("TOKEN", "");
        Log.i(tag, "session=" + (token.isEmpty() ? "none" : "stored"));

        Intent intent = new Intent(this, token.isEmpty() ? SessionActivity.class : MenuActivity.class);
        startActivity(intent);
        // Finishing the launcher keeps it out of the back stack behind the screen it opened.
        finish();
    }
}
