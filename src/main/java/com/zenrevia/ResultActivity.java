/*
 * Fills three text views from the extras. The result text is shown as given, the medicine shows
 * its name with its type's name appended when there is one, and the patient code is mapped to the
 * adults or children string. Up finishes the activity.
 */
package com.zenrevia;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrevia.objects.Medicine;

/**
 * Shows the calculation result sent by DetailInfusionActivity: extras "response" (the result
 * text), "medicine" (the Medicine) and "patient" ("adult" or "child").
 */
public class ResultActivity extends AppCompatActivity {

    String tag = "ResultActivity";
    TextView tv_medicine, tv_patient, tv_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // The action bar can be absent depending on the theme, so it is checked before Up is
        // enabled.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        tv_medicine = findViewById(R.id.tv_medicine);
        tv_patient = findViewById(R.id.tv_patient);
        tv_result = findViewById(R.id.tv_result);

        Bundle extras = getIntent().getExtras();
        // With no extras, all three views keep what the layout gives them.
        if (extras == null) {
            return;
        }

        tv_result.setText(extras.getString("response", ""));

        Medicine medicine = (Medicine) extras.getSerializable("medicine");
        if (medicine != null) {
            // A name "X" with type "Y" gives "X - Y". A null name with type "Y" gives " - Y", and
            // a missing type leaves just the name.
            String name = medicine.getName() != null ? medicine.getName() : "";
            if (medicine.getMedicineType() != null && medicine.getMedicineType().getName() != null) {
                name += " - " + medicine.getMedicineType().getName();
            }
            tv_medicine.setText(name);
        }

        String patient = extras.getString("patient");
        Log.i(tag, "patient=" + patient);
        // Comparing from the literal keeps a null patient from throwing.
        if ("adult".equals(patient)) {
            tv_patient.setText(getResources().getString(R.string.adults));
        } else if ("child".equals(patient)) {
            tv_patient.setText(getResources().getString(R.string.children));
        } else if (patient != null) {
            tv_patient.setText(patient);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
