package com.zenrevia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenrevia.adapters.AdapterSpecialties;
import com.zenrevia.databinding.ActivitySpecialtiesBinding;
import com.zenrevia.objects.Specialty;

import java.util.ArrayList;

/**
 * Lets the user check his specialties. Takes the full list under "specialties" (is_self marks the
 * user's own) and returns RESULT_OK with "specialties" (the full list) and "my_specialties" (the
 * checked ones, left out when none is checked: ProfileActivity then asks to add one and keeps its
 * list) on "Listo", Up or Back.
 */
public class SpecialtiesActivity extends AppCompatActivity {

    private static final int MENU_READY = 1;

    String tag = "SpecialtiesActivity";
    ActivitySpecialtiesBinding binding;

    /** Written by AdapterSpecialties on every toggle; the same list the adapter shows. */
    public ArrayList<Specialty> specialties = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySpecialtiesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Object extra = getIntent().getSerializableExtra("specialties");
        if (extra instanceof ArrayList) {
            specialties = (ArrayList<Specialty>) extra;
        }
        Log.i(tag, "specialties=" + specialties.size());

        binding.rvSpecialties.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSpecialties.setAdapter(new AdapterSpecialties(this, specialties));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_READY, Menu.NONE, getResources().getString(R.string.ready))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_READY || item.getItemId() == android.R.id.home) {
            returnSpecialties();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        returnSpecialties();
    }

    void returnSpecialties() {
        ArrayList<Specialty> my_specialties = new ArrayList<>();
        for (Specialty specialty : specialties) {
            if (specialty.is_self) {
                my_specialties.add(specialty);
            }
        }
        Log.i(tag, "my_specialties=" + my_specialties.size());

        Intent data = new Intent();
        data.putExtra("specialties", specialties);
        if (!my_specialties.isEmpty()) {
            data.putExtra("my_specialties", my_specialties);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
