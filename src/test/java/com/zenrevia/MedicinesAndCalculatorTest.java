/*
 * Exercises the adult and child medicine tabs and the infusion calculator under Robolectric
 * against the local HTTP API that ApiStandIn runs, started once for the class and signed into
 * before every test. Most tests follow one path: syncedAdults builds the Adults tab and waits for
 * its seven rows, and open filters a tab to one row and taps it. If asked, open also taps a
 * presentation in the chooser dialog, then returns the Intent aimed at DetailInfusionActivity.
 * calculator builds that activity and waits for its diagnostics, and form and calculate fill the
 * fields and press the button. Answers come from the started ResultActivity's "response" extra or
 * from the latest toast, and posted histories are checked with direct GETs to the API.
 */
package com.zenrevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenrevia.objects.Medicine;
import com.zenrevia.objects.Presentation;
import com.zenrevia.optionsmenu.AdultsActivity;
import com.zenrevia.optionsmenu.ChildrenActivity;
import com.zenrevia.sqlite.DataBaseHelper;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adult and child medicines, and the infusion calculator. */
@RunWith(RobolectricTestRunner.class)
public class MedicinesAndCalculatorTest {

    /**
     * Robolectric's application, through which both the USER_DATA session and the DataBaseHelper
     * catalogue and history are reached.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The API is started once per class rather than per test, which is why the history test counts
     * the server's histories before posting instead of expecting a fixed number.
     */
    @BeforeClass
    public static void startApi() throws Exception {
        ApiStandIn.restart();
    }

    @AfterClass
    public static void stopApi() {
        ApiStandIn.stop();
    }

    /**
     * Runs before every test so each one begins with a stored session; the server() helper and the
     * calculator's history post both send what it stores.
     */
    @Before
    public void signIn() throws Exception {
        ApiStandIn.signIn(context);
    }

    /**
     * The session preferences: EMAIL and TOKEN from sign-in, and PURCHASE_VALID once the Children
     * tab has stored it.
     */
    private SharedPreferences session() {
        return context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
    }

    /** The Adults tab, resumed, after its catalogue sync (step 5) has filled the list. */
    private AdultsActivity syncedAdults() throws Exception {
        // The list is filled asynchronously after setup, so the wait polls until the adapter
        // exists and all seven catalogue rows are shown.
        AdultsActivity adults = Robolectric.buildActivity(AdultsActivity.class).setup().get();
        ListView list = adults.findViewById(R.id.lv_medicines);
        ApiStandIn.waitFor(() -> list.getAdapter() != null && list.getCount() == 7);
        return adults;
    }

    private static void search(Activity activity, String text, int expected) throws Exception {
        ((SearchView) activity.findViewById(R.id.srv_medicine)).setQuery(text, false);
        ListView list = activity.findViewById(R.id.lv_medicines);
        ApiStandIn.waitFor(() -> list.getCount() == expected);
    }

    private static void tap(ListView list, int position) {
        // Builds the row view from the adapter and fires the list's item click with that view,
        // position and id, the arguments a real tap would hand the listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** The presentation list of the latest chooser dialog shown. */
    private static ListView presentationsDialog() {
        ListView found = null;
        // All shown dialogs are scanned and the last one holding lstpresentations wins, because an
        // earlier open call in the same test may already have shown a chooser; dialogs without
        // that list leave the previous match in place.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ListView list = dialog.findViewById(R.id.lstpresentations);
            found = list != null ? list : found;
        }
        assertNotNull(found);
        return found;
    }

    /** Filters the tab's list, taps the first row and, if asked, the presentation; answers the calculator's Intent. */
    private static Intent open(Activity tab, String search, int presentation) throws Exception {
        // Exactly one row is expected, so the search text must single out one medicine; the tap
        // then always hits row 0 of the filtered list.
        search(tab, search, 1);
        tap(tab.findViewById(R.id.lv_medicines), 0);
        // A negative presentation means no chooser is tapped, as for Dopamina, whose tap goes
        // straight to the calculator with presentation 11.
        if (presentation >= 0) {
            tap(presentationsDialog(), presentation);
        }
        // Robolectric only records the Intent the tab starts, so the caller decides whether to
        // build DetailInfusionActivity from it.
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(DetailInfusionActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static DetailInfusionActivity calculator(Intent intent) throws Exception {
        DetailInfusionActivity calc = Robolectric.buildActivity(DetailInfusionActivity.class, intent).setup().get();
        Spinner diagnostics = calc.findViewById(R.id.ss_diagnostic);
        // The diagnostics spinner gets its adapter only after an asynchronous load, so callers can
        // rely on it once this returns.
        ApiStandIn.waitFor(() -> diagnostics.getAdapter() != null);
        return calc;
    }

    private static void fill(Activity calc, int field, String text) {
        ((EditText) calc.findViewById(field)).setText(text);
    }

    /** Fills dose, weight and ampoules (null leaves a field as it is) and picks the volume. */
    private static void form(Activity calc, String dose, String weight, String ampoules, int volume) {
        // A null argument keeps the field's earlier text, which the limits test relies on to
        // change one field at a time.
        if (dose != null) {
            fill(calc, R.id._dosis, dose);
        }
        if (weight != null) {
            fill(calc, R.id._peso, weight);
        }
        if (ampoules != null) {
            fill(calc, R.id._ampollas, ampoules);
        }
        ((Spinner) calc.findViewById(R.id.spVol)).setSelection(volume);
        // Idling the main looper lets posted work, such as the spinner's selection handling, run
        // before the calculate button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses "calculate"; answers the result when it opened ResultActivity, else the toast shown. */
    private static String calculate(DetailInfusionActivity calc) {
        // Clearing earlier toasts makes a null answer mean this press showed none, instead of
        // returning text left by a previous press.
        ShadowToast.reset();
        calc.findViewById(R.id.btn_calculate).performClick();
        Intent shown = shadowOf(calc).getNextStartedActivity();
        // No started activity means the input was refused: the calculator stays open and its toast
        // is the answer.
        if (shown == null) {
            assertFalse(calc.isFinishing());
            return ShadowToast.getTextOfLatestToast();
        }
        assertEquals(ResultActivity.class.getName(), shown.getComponent().getClassName());
        return shown.getStringExtra("response");
    }

    private JSONArray serverHistories() throws Exception {
        return server("histories.json");
    }

    /** A GET of the API stand-in as the stored session. */
    private JSONArray server(String path) throws Exception {
        // The email is URL-encoded since an address holds characters such as @, while the token is
        // sent as stored.
        String query = "user_email=" + URLEncoder.encode(session().getString("EMAIL", ""), "UTF-8")
                + "&user_token=" + session().getString("TOKEN", "");
        // The \A delimiter matches only at the start of input, so next() returns the whole body,
        // which is parsed as a JSON array.
        try (Scanner scanner = new Scanner(new URL("http://127.0.0.1:18080/api/" + path + "?" + query).openStream(), "UTF-8")
                .useDelimiter("\\A")) {
            return new JSONArray(scanner.next());
        }
    }

    @Test
    public void adultsTabSyncsListsFiltersAndOpensTheCalculator() throws Exception {
        AdultsActivity adults = syncedAdults();
        ListView list = adults.findViewById(R.id.lv_medicines);
        // The whole catalogue, child medicines included: the adult query has no person_type filter
        assertEquals(7, new DataBaseHelper(context).getAllMedicinesAdults().size());
        // Row 1 shows the "new" badge while row 0 hides it, so the badge follows each medicine's
        // data rather than being shown on every row.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Noradrenalina", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Vasopresores e inotrópicos", ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_is_new).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.tv_is_new).getVisibility());

        // Upper-case text still matches; the tapped row is the filtered list's, with two presentations
        Intent several = open(adults, "NORA", 1);
        assertEquals("Noradrenalina", ((Medicine) several.getSerializableExtra("medicine")).getName());
        // Chooser row 1 gives presentation id 22; the patient extra marks the calculator as opened
        // from the adult tab.
        assertEquals(Long.valueOf(22), ((Presentation) several.getSerializableExtra("presentation")).getId());
        assertEquals("adult", several.getStringExtra("patient"));

        Intent single = open(adults, "dopa", -1);
        assertEquals("Dopamina", ((Medicine) single.getSerializableExtra("medicine")).getName());
        assertEquals(Long.valueOf(11), ((Presentation) single.getSerializableExtra("presentation")).getId());
    }

    @Test
    public void medicineSentWithoutItsTypeIsStoredListedAndOpened() throws Exception {
        AdultsActivity adults = syncedAdults();
        ListView list = adults.findViewById(R.id.lv_medicines);
        // The sync's adapter is kept so the wait below can tell the rebuilt list from the old one,
        // since both have seven rows.
        Object synced = list.getAdapter();
        JSONArray catalogue = server("medicines.json");
        assertEquals("Dopamina", catalogue.getJSONObject(0).getString("name"));
        // The first element is Dopamina; removing its "type" key makes after_load_medicines
        // receive a record without it, which must still be stored, listed and opened.
        catalogue.getJSONObject(0).remove("type");
        adults.after_load_medicines(catalogue);
        ApiStandIn.waitFor(() -> list.getAdapter() != synced && list.getCount() == 7);
        Intent dopamine = open(adults, "dopa", -1);
        assertEquals(Long.valueOf(11), ((Presentation) dopamine.getSerializableExtra("presentation")).getId());
        // Building the calculator and waiting for its diagnostics shows the stored record is
        // complete enough for DetailInfusionActivity to start.
        calculator(dopamine);
    }

    @Test
    public void childrenTabListsChildMedicinesOpensTheCalculatorAndStoresThePaymentStatus() throws Exception {
        // The Adults sync runs first so the stored catalogue is filled before the Children tab
        // lists its three medicines.
        syncedAdults();
        ChildrenActivity children = Robolectric.buildActivity(ChildrenActivity.class).setup().get();
        ListView list = children.findViewById(R.id.lv_medicines);
        // The wait also needs the PURCHASE_VALID key to exist, since the payment status is stored
        // asynchronously.
        ApiStandIn.waitFor(() -> list.getAdapter() != null && list.getCount() == 3 && session().contains("PURCHASE_VALID"));
        // The default is true, so the assertion passes only if false was actually stored.
        assertFalse(session().getBoolean("PURCHASE_VALID", true));

        Intent intent = open(children, "MIDA", 0);
        assertEquals("Midazolam pediátrico", ((Medicine) intent.getSerializableExtra("medicine")).getName());
        assertEquals(Long.valueOf(61), ((Presentation) intent.getSerializableExtra("presentation")).getId());
        assertEquals("child", intent.getStringExtra("patient"));
    }

    @Test
    public void calculatorLoadsDiagnosticsCalculatesPostsSavesAndShowsTheResult() throws Exception {
        // The server keeps histories posted by earlier tests in this class, so the count before
        // posting is the baseline.
        int posted = serverHistories().length();
        Intent intent = open(syncedAdults(), "dopa", -1);
        calculator(intent);
        // Opened again without the Adults sync between: the server's six diagnostics, once each
        DetailInfusionActivity calc = calculator(intent);
        assertEquals(6, ((Spinner) calc.findViewById(R.id.ss_diagnostic)).getAdapter().getCount());
        Spinner volumes = calc.findViewById(R.id.spVol);
        assertEquals(3, volumes.getAdapter().getCount());
        // Index 1 is 250, the volume form picks below and the one the posted history reports.
        assertEquals("250", volumes.getAdapter().getItem(1));

        calc.findViewById(R.id.btn_more_info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Dopamina", ((TextView) info.findViewById(R.id.txtInfoTitle)).getText().toString());
        assertEquals("Dopamina 200 mg / 5 ml", ((TextView) info.findViewById(R.id.txtPresentacion)).getText().toString());
        assertEquals("2 - 20 microg/kg/min", ((TextView) info.findViewById(R.id.txtDosAdul)).getText().toString());
        info.dismiss();

        // 5 microg/kg/min x 70 kg x 60 = 21 mg/h; 2 x 200 mg in 250 cc = 1.6 mg/cc
        form(calc, "5", "70", "2", 1);
        String result = calculate(calc);
        // 21 mg/h divided by 1.6 mg/cc is 13.125 cc/h, shown with two decimals as 13.13.
        assertEquals("Diluir 2 ampolla(s) en 250 cc y pasar la bomba a 13.13 cc/h", result);
        assertEquals(result, ((TextView) calc.findViewById(R.id.textView8)).getText().toString());
        // On success the calculator finishes, and one history row is stored locally; Robolectric
        // gives each test a fresh application, so that count is this calculation's alone.
        assertTrue(calc.isFinishing());
        assertEquals(1, new DataBaseHelper(context).getAllHistory().size());
        // The post to the server is asynchronous; the wait's condition cannot throw checked
        // exceptions, so a failed GET is rethrown as AssertionError.
        ApiStandIn.waitFor(() -> {
            try {
                return serverHistories().length() == posted + 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Element 0 is expected to be the history just posted: presentation 11, the dose as typed
        // and the chosen 250 cc.
        JSONObject history = serverHistories().getJSONObject(0);
        assertEquals(11, history.getInt("presentation_id"));
        assertEquals("5", history.getString("dosis"));
        assertEquals("250", history.getString("volume"));
    }

    @Test
    public void doseLimitsWeightMinimumAndEmptyFieldsAreRefused() throws Exception {
        AdultsActivity adults = syncedAdults();
        DetailInfusionActivity calc = calculator(open(adults, "dopa", -1));
        // One message covers both an empty dose and empty ampoules.
        String empty = context.getString(R.string.datosDosisVacios);
        form(calc, "", "70", "2", 0);
        assertEquals(empty, calculate(calc));
        // Weight stays 70 from the previous form call, while the ampoules field is emptied.
        form(calc, "5", null, "", 0);
        assertEquals(empty, calculate(calc));
        // Dopamina's range is 2 to 20, so 21 and then 1.9 are refused, while 2 passes on to the
        // weight check.
        form(calc, "21", null, "2", 0);
        assertEquals(context.getString(R.string.datosDosisLimites), calculate(calc));
        form(calc, "1.9", null, null, 0);
        assertEquals(context.getString(R.string.datosDosisLimites), calculate(calc));
        form(calc, "2", "", null, 0);
        assertEquals(context.getString(R.string.indiquePeso), calculate(calc));
        // Dose stays 2; a weight of 9 is refused with pesoMenor and 10 is accepted, giving a rate
        // in cc/h.
        form(calc, null, "9", null, 0);
        assertEquals(context.getString(R.string.pesoMenor), calculate(calc));
        form(calc, null, "10", null, 0);
        assertTrue(calculate(calc).endsWith("cc/h"));

        Intent unknownUnit = open(adults, "dopa", -1);
        ((Presentation) unknownUnit.getSerializableExtra("presentation")).dosis_parameter_one = "0";
        DetailInfusionActivity noUnit = calculator(unknownUnit);
        form(noUnit, "5", "70", "2", 0);
        assertEquals(context.getString(R.string.unidadIncorrecta), calculate(noUnit));
    }

    @Test
    public void subcutaneousDoseUsesBodySurfaceAndNeedsTimeAndHeight() throws Exception {
        DetailInfusionActivity calc = calculator(open(syncedAdults(), "CITARA", 0));
        // ll_timelapse is shown for this subcutaneous presentation, whose dose is per body surface
        // and needs both time and height.
        assertEquals(View.VISIBLE, calc.findViewById(R.id.ll_timelapse).getVisibility());
        form(calc, "100", "70", "1", 1);
        fill(calc, R.id._height, "170");
        String blank = "Los campos tiempo y talla no puede estar vacío";
        assertEquals(blank, calculate(calc));
        fill(calc, R.id._timelapse, "60");
        // A height of a single space is refused like an empty one.
        fill(calc, R.id._height, " ");
        assertEquals(blank, calculate(calc));
        fill(calc, R.id._height, "170");
        // 14 falls under the lower bound and 121 over the upper one, each refused with a message
        // naming that bound.
        fill(calc, R.id._timelapse, "14");
        assertEquals("El valor de tiempo debe ser mayor a 15.0", calculate(calc));
        fill(calc, R.id._timelapse, "121");
        assertEquals("El valor de tiempo debe ser menor a 120.0", calculate(calc));

        // DuBois: 0.007184 x 70^0.425 x 170^0.725 = 1.81 m2; 100 mg/m2 of a 100 mg presentation
        fill(calc, R.id._timelapse, "60");
        String result = calculate(calc);
        // Only the first word is parsed and compared with 180.97 within 0.01: 100 mg/m2 times the
        // 1.8097 m2 the DuBois formula gives.
        assertEquals(180.97, Double.parseDouble(result.split(" ")[0]), 0.01);
        assertTrue(result, result.endsWith("cc y pasar la bomba a 100.00 cc/h"));
    }

    @Test
    public void doseUnitIsConvertedToThePresentationUnit() throws Exception {
        AdultsActivity adults = syncedAdults();
        // 10 ng/kg/min x 70 kg = 42 microg/h; 0.5 mg in 50 cc = 10 microg/cc, 1500 microg in 50 cc = 30
        String[] expected = {"4.20", "1.40"};
        for (int presentation = 0; presentation < 2; presentation++) {
            // Each pass searches the same Adults tab again and picks chooser row 0, then row 1.
            DetailInfusionActivity calc = calculator(open(adults, "epopros", presentation));
            form(calc, "10", "70", "1", 0);
            assertEquals("Diluir 1 ampolla(s) en 50 cc y pasar la bomba a " + expected[presentation] + " cc/h", calculate(calc));
        }
    }

    @Test
    public void childCalculatorUsesChildVolumesAndChildWeightMinimum() throws Exception {
        syncedAdults();
        ChildrenActivity children = Robolectric.buildActivity(ChildrenActivity.class).setup().get();
        ListView list = children.findViewById(R.id.lv_medicines);
        ApiStandIn.waitFor(() -> list.getAdapter() != null && list.getCount() == 3);
        Intent intent = open(children, "midazolam", 1);
        ((Presentation) intent.getSerializableExtra("presentation")).volumenes_child = "20,40";
        DetailInfusionActivity calc = calculator(intent);
        Spinner volumes = calc.findViewById(R.id.spVol);
        assertEquals(2, volumes.getAdapter().getCount());
        assertEquals("20", volumes.getAdapter().getItem(0));

        // A weight of 0.5 gets the child message pesoMenorNino rather than the adult pesoMenor.
        form(calc, "1", "0.5", "1", 0);
        assertEquals(context.getString(R.string.pesoMenorNino), calculate(calc));
        // 1 microg/kg/min x 10 kg x 60 = 0.6 mg/h; 5 mg in 20 cc = 0.25 mg/cc
        form(calc, null, "10", null, 0);
        // 0.6 mg/h divided by 0.25 mg/cc is 2.40 cc/h, diluted in the first child volume, 20 cc.
        assertEquals("Diluir 1 ampolla(s) en 20 cc y pasar la bomba a 2.40 cc/h", calculate(calc));
    }

    @Test
    public void refusedHistoryShowsTheServerMessage() throws Exception {
        Intent intent = open(syncedAdults(), "dopa", -1);
        // The token is replaced after the tab opened and before the calculator exists, so the
        // history post goes out with a token the server refuses.
        session().edit().putString("TOKEN", "expired").commit();
        // Built directly instead of through calculator(), skipping the wait for diagnostics.
        DetailInfusionActivity calc = Robolectric.buildActivity(DetailInfusionActivity.class, intent).setup().get();
        form(calc, "5", "70", "2", 1);
        // The calculation itself still succeeds; the refusal arrives later as the server's message
        // in a toast.
        calculate(calc);
        ApiStandIn.waitFor(() -> "Sesión no válida, inicia sesión de nuevo".equals(ShadowToast.getTextOfLatestToast()));
    }
}
