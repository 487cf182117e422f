package com.zenrevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenrevia.objects.Medicine;
import com.zenrevia.objects.Record;
import com.zenrevia.optionsmenu.AdultsActivity;
import com.zenrevia.optionsmenu.ChildrenActivity;
import com.zenrevia.optionsmenu.FavoritesActivity;
import com.zenrevia.optionsmenu.HistoryActivity;
import com.zenrevia.optionsmenu.SettingsActivity;
import com.zenrevia.sqlite.DataBaseHelper;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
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

/** History, favourites, and the header badge and ad on every tab. */
@RunWith(RobolectricTestRunner.class)
public class HistoryFavoritesTest {

    /**
     * The broadcast action of the launcher badge; lastBadge() searches the sent broadcasts for it.
     */
    private static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startApi() throws Exception {
        ApiStandIn.restart();
    }

    @AfterClass
    public static void stopApi() {
        ApiStandIn.stop();
    }

    /** Favorites' lists are static: start each test as a fresh process where it was never opened. */
    @Before
    public void favoritesNeverOpened() throws Exception {
        // mItems is a private static field of RecordAdapter, so it is reached by reflection;
        // set(null, …) is used because the field is static.
        Field items = FavoritesActivity.RecordAdapter.class.getDeclaredField("mItems");
        items.setAccessible(true);
        items.set(null, null);
        FavoritesActivity.recordAdapter = null;
        // An empty list rather than null, so starring from History can add to it even though
        // Favorites was never opened.
        FavoritesActivity._medicineArrayList = new ArrayList<>();
    }

    private String auth() {
        // The query string is built from the credentials kept in the session; if none were stored,
        // both values are empty.
        return "user_email=" + session().getString("EMAIL", "") + "&user_token=" + session().getString("TOKEN", "");
    }

    private android.content.SharedPreferences session() {
        // This is the same preferences file the screens read, so writing the keys here signs a
        // user in, as the empty-lists test does.
        return context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
    }

    /** Creates a calculation on the stand-in as step 77 does; answers its id. */
    private long postHistory(int presentation, String extra) throws Exception {
        // The form keys are percent-encoded [history][…] names. The person type is always 1, and
        // extra must start with "&" to append further fields. For example, presentation 21 gives
        // "…presentation_id%5D=21&…person_type%5D=1".
        return ApiStandIn.post("api/histories.json", auth() + "&%5Bhistory%5D%5Bpresentation_id%5D=" + presentation
                + "&%5Bhistory%5D%5Bperson_type%5D=1" + extra).getLong("id");
    }

    private JSONArray serverFavorites() throws Exception {
        try (Scanner in = new Scanner(new URL("http://127.0.0.1:18080/api/histories/favorites.json?" + auth())
                .openStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONArray(in.next());
        }
    }

    private boolean serverFavorite(long id) throws Exception {
        JSONArray favorites = serverFavorites();
        // A linear scan for the id among the favourites the server reports.
        for (int i = 0; i < favorites.length(); i++) {
            if (favorites.getJSONObject(i).getLong("id") == id) {
                return true;
            }
        }
        return false;
    }

    /** AsyncTasks run one after another: once this one is back, the screen's earlier requests are too. */
    private static void settle() throws InterruptedException {
        // The flag is held in an array so that the anonymous class can set it; a captured local
        // variable must be effectively final.
        boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                return null;
            }

            @Override
            protected void onPostExecute(Void nothing) {
                // done turns true only in onPostExecute, which runs after the background step, so
                // waiting on it covers the whole task.
                done[0] = true;
            }
        }.execute();
        ApiStandIn.waitFor(() -> done[0]);
    }

    private static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        // setup() runs the lifecycle through resume, so the requests started there are queued
        // before settle().
        T activity = Robolectric.buildActivity(screen).setup().get();
        settle();
        return activity;
    }

    private static View row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.lv_medicines);
        // A null convertView makes the adapter inflate a new row view on every call.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Record record(View row) {
        return (Record) row.findViewById(R.id.iv_avatar).getTag();
    }

    /** Taps the star and waits for the server's answer. */
    private static void tapStar(View row) throws InterruptedException {
        row.findViewById(R.id.iv_avatar).performClick();
        settle();
    }

    private static DetailInfusionActivity reopen(Activity screen, View row, String from) {
        row.performClick();
        // The started intent is consumed here, so a later call sees the next one.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(DetailInfusionActivity.class.getName(), intent.getComponent().getClassName());
        // The from_calling extra tells the calculator which list opened it.
        assertEquals(from, intent.getStringExtra("from_calling"));
        return Robolectric.buildActivity(DetailInfusionActivity.class, intent).setup().get();
    }

    private static String field(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    /** Opens the calculator from the Adults tab for the named medicine (its first presentation). */
    private static DetailInfusionActivity calculatorFromAdults(String name) throws Exception {
        AdultsActivity adults = Robolectric.buildActivity(AdultsActivity.class).setup().get();
        ListView medicines = adults.findViewById(R.id.lv_medicines);
        // The catalogue arrives asynchronously, so the wait lasts until the adapter exists and
        // holds at least one item.
        ApiStandIn.waitFor(() -> medicines.getAdapter() != null && medicines.getAdapter().getCount() > 0);
        ListAdapter catalogue = medicines.getAdapter();
        int position = 0;
        // The name must be in the catalogue; otherwise the search runs past the last item.
        while (!name.equals(((Medicine) catalogue.getItem(position)).getName())) {
            position++;
        }
        medicines.performItemClick(null, position, 0);
        // All dialogs shown so far are scanned, and only one holding the presentation list gets a
        // tap. Item 0 chooses the first presentation.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ListView presentations = dialog.findViewById(R.id.lstpresentations);
            if (presentations != null) {
                presentations.performItemClick(null, 0, 0);
            }
        }
        // Tapping the presentation starts the calculator for a result, and its intent is reused to
        // build that calculator.
        Intent calculator = shadowOf(adults).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(DetailInfusionActivity.class, calculator).setup().get();
    }

    /** Presses "calculate" and answers the result that ResultActivity is opened with. */
    private static String calculate(DetailInfusionActivity detail) throws InterruptedException {
        detail.findViewById(R.id.btn_calculate).performClick();
        settle();
        // The result travels in the "response" extra of the intent that opens ResultActivity.
        return shadowOf(detail).getNextStartedActivity().getStringExtra("response");
    }

    @Test
    public void historyListsTheCalculatorsCalculationTogglesItsStarAndReopensIt() throws Exception {
        ApiStandIn.signIn(context);
        // Volume index 1 is the entry that the history row later shows as 250.
        DetailInfusionActivity detail = calculatorFromAdults("Dopamina");
        ((Spinner) detail.findViewById(R.id.spVol)).setSelection(1);
        ((EditText) detail.findViewById(R.id._dosis)).setText("5");
        ((EditText) detail.findViewById(R.id._peso)).setText("70");
        ((EditText) detail.findViewById(R.id._ampollas)).setText("2");
        // The result is not needed here; calculating stores the calculation, which History then
        // lists first.
        calculate(detail);

        HistoryActivity history = open(HistoryActivity.class);
        View row = row(history, 0);
        assertEquals("Dopamina", text(row, R.id.tv_name));
        // The description is the medicine's category, not its presentation.
        assertEquals("Vasopresores e inotrópicos", text(row, R.id.tv_desc));
        assertEquals("2", text(row, R.id.tv_ampule_value));
        assertEquals("5", text(row, R.id.tv_dosis_value));
        assertEquals("250", text(row, R.id.tv_volume_value));
        long id = record(row).getId();
        // A new calculation starts out as not favourite.
        assertFalse(record(row).is_favorite());

        tapStar(row);
        assertTrue(record(row).is_favorite());
        // The star is checked both on the local Record and on the server.
        assertTrue(serverFavorite(id));
        // Starring from History also places the record first in FavoritesActivity's static list,
        // though Favorites is never opened in this test.
        assertEquals(id, FavoritesActivity._medicineArrayList.get(0).getId());

        DetailInfusionActivity again = reopen(history, row, "history_activity");
        assertEquals("5", field(again, R.id._dosis));
        assertEquals("70", field(again, R.id._peso));
        assertEquals("2", field(again, R.id._ampollas));
        // The spinner selection is restored from the saved volume.
        assertEquals("250", ((Spinner) again.findViewById(R.id.spVol)).getSelectedItem());
        assertEquals("Dopamina 200 mg / 5 ml", ((TextView) again.findViewById(R.id.txtPre)).getText().toString());

        // The calculation stored on the device reads back with every cursor closed
        List<Cursor> cursors = new ArrayList<>();
        // The cursor factory records every cursor the helper opens, so each one can be checked as
        // closed after getAllHistory. The helper is built with the app's own database name and
        // version, so it reads what the calculator saved.
        DataBaseHelper tracked = new DataBaseHelper(context, DataBaseHelper.DATABASE_NAME, (db, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            cursors.add(cursor);
            return cursor;
        }, DataBaseHelper.DATABASE_VERSION);
        assertEquals("Dopamina", tracked.getAllHistory().get(0).getMedicine().getName());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void favoritesListsFavouritesReopensOneAndRemovesIt() throws Exception {
        ApiStandIn.signIn(context);
        // The calculation is created on the server already marked favourite, so Favorites lists it
        // without any tap.
        long id = postHistory(21, "&%5Bhistory%5D%5Bdosis%5D=0.5&%5Bhistory%5D%5Bweight%5D=80"
                + "&%5Bhistory%5D%5Bampollas%5D=1&%5Bhistory%5D%5Bvolume%5D=100&%5Bhistory%5D%5Bis_favorite%5D=true");
        FavoritesActivity favorites = open(FavoritesActivity.class);
        ListView list = favorites.findViewById(R.id.lv_medicines);
        // The count is taken now, because unstarring on Favorites removes the row.
        int before = list.getAdapter().getCount();
        View row = row(favorites, 0);
        assertEquals(id, record(row).getId());
        assertEquals("Noradrenalina", text(row, R.id.tv_name));
        assertEquals("1", text(row, R.id.tv_ampule_value));
        assertEquals("0.5", text(row, R.id.tv_dosis_value));
        assertEquals("100", text(row, R.id.tv_volume_value));

        // The calculator is reopened from "favorites_activity" before the star removes the row.
        DetailInfusionActivity again = reopen(favorites, row, "favorites_activity");
        assertEquals("0.5", field(again, R.id._dosis));
        assertEquals("80", field(again, R.id._peso));
        assertEquals("1", field(again, R.id._ampollas));

        tapStar(row);
        // Exactly one row goes away.
        assertEquals(before - 1, list.getAdapter().getCount());
        assertFalse(serverFavorite(id));
    }

    @Test
    public void historyStarTogglesBackAndForthBeforeFavoritesWasEverOpened() throws Exception {
        ApiStandIn.signIn(context);
        // The calculation starts as a favourite, and Favorites has never been opened in this test.
        long id = postHistory(11, "&%5Bhistory%5D%5Bdosis%5D=3&%5Bhistory%5D%5Bweight%5D=60"
                + "&%5Bhistory%5D%5Bampollas%5D=1&%5Bhistory%5D%5Bvolume%5D=100&%5Bhistory%5D%5Bis_favorite%5D=true");
        HistoryActivity history = open(HistoryActivity.class);
        View row = row(history, 0);
        assertEquals(id, record(row).getId());
        assertTrue(record(row).is_favorite());

        tapStar(row);
        assertFalse(record(row).is_favorite());
        assertFalse(serverFavorite(id));
        // Unstarring leaves the static favourites list empty instead of failing on it.
        assertTrue(FavoritesActivity._medicineArrayList.isEmpty());

        tapStar(row);
        assertTrue(record(row).is_favorite());
        assertTrue(serverFavorite(id));
        // Starring again adds the record once, with no duplicate.
        assertEquals(1, FavoritesActivity._medicineArrayList.size());

        FavoritesActivity favorites = open(FavoritesActivity.class);
        // When Favorites opens afterwards, it shows the record first.
        assertEquals(id, record(row(favorites, 0)).getId());
    }

    @Test
    public void reopenedSubcutaneousCalculationKeepsItsTimeAndHeightAndItsResult() throws Exception {
        ApiStandIn.signIn(context);
        // This medicine brings up the time and height fields.
        DetailInfusionActivity detail = calculatorFromAdults("Citarabina subcutánea");
        ((Spinner) detail.findViewById(R.id.spVol)).setSelection(0);
        ((EditText) detail.findViewById(R.id._dosis)).setText("150");
        ((EditText) detail.findViewById(R.id._peso)).setText("70");
        ((EditText) detail.findViewById(R.id._ampollas)).setText("1");
        ((EditText) detail.findViewById(R.id._timelapse)).setText("45");
        ((EditText) detail.findViewById(R.id._height)).setText("170");
        // The first result is kept so it can be compared with the result from the reopened
        // calculator.
        String result = calculate(detail);

        HistoryActivity history = open(HistoryActivity.class);
        DetailInfusionActivity again = reopen(history, row(history, 0), "history_activity");
        // Reopening shows the time row again.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_timelapse).getVisibility());
        assertEquals("45", field(again, R.id._timelapse));
        assertEquals("170", field(again, R.id._height));
        // The same restored inputs must give the same result string.
        assertEquals(result, calculate(again));
    }

    @Test
    public void emptyListsStayEmptyAndAServerErrorIsAToast() throws Exception {
        // A freshly registered user has no calculations and no favourites. The session keys are
        // then written by hand, without going through the sign-in screen.
        JSONObject user = ApiStandIn.post("api/sessions/register.json",
                "user%5Bname%5D=Sin+Calculos&user%5Bemail%5D=vacio%40example.test&user%5Bpassword%5D=secreta1");
        session().edit().putString("TOKEN", user.getString("token")).putString("EMAIL", user.getString("email"))
                .putString("USERID", String.valueOf(user.getLong("id"))).commit();
        HistoryActivity history = open(HistoryActivity.class);
        FavoritesActivity favorites = open(FavoritesActivity.class);
        // The two screens differ when empty: History leaves its list without an adapter, while
        // Favorites sets one with no rows.
        assertNull(((ListView) history.findViewById(R.id.lv_medicines)).getAdapter());
        assertEquals(0, ((ListView) favorites.findViewById(R.id.lv_medicines)).getAdapter().getCount());
        // Empty lists raise no toast.
        assertNull(ShadowToast.getLatestToast());

        // A token the server does not accept makes History's request fail. The screen shows a
        // toast and leaves the list without an adapter.
        session().edit().putString("TOKEN", "caducado").commit();
        HistoryActivity refused = open(HistoryActivity.class);
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(((ListView) refused.findViewById(R.id.lv_medicines)).getAdapter());
    }

    private Intent lastBadge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The broadcasts are walked backwards so that the newest badge update is returned; the
        // method answers null if none was sent.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (BADGE.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    private static Dialog adDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog already closed is skipped, so an ad dismissed on an earlier tab is never
            // returned again.
            if (dialog.isShowing() && dialog.findViewById(R.id.iv_ad) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void everyTabHeaderShowsTheUnreadCountTheBellAndTheAd() throws Exception {
        // A receiver declaring the badge action is registered with the package manager, and the
        // badge assertions below rely on it.
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.Badges");
        shadowOf(context.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(context.getPackageManager()).addIntentFilterForReceiver(launcher, new IntentFilter(BADGE));
        ApiStandIn.signIn(context);
        List<Class<? extends Activity>> tabs = List.of(AdultsActivity.class, ChildrenActivity.class,
                HistoryActivity.class, FavoritesActivity.class, SettingsActivity.class);
        for (Class<? extends Activity> tab : tabs) {
            Activity screen = open(tab);
            TextView amount = screen.findViewById(R.id.tv_amount_noti);
            // The tab name in the message shows which tab failed.
            assertEquals(tab.getSimpleName(), View.VISIBLE, amount.getVisibility());
            // Every tab must show the same unread count, 3, both in its header and in the latest
            // badge broadcast.
            assertEquals("3", amount.getText().toString());
            assertEquals(3, lastBadge().getIntExtra("badge_count", -1));

            Dialog ad = adDialog();
            assertNotNull(tab.getSimpleName(), ad);
            ad.findViewById(R.id.iv_ad).performClick();
            Intent link = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            // Tapping the ad opens the server's /home page through an ACTION_VIEW intent.
            assertEquals("http://127.0.0.1:18080/home", link.getDataString());
            ad.findViewById(R.id.tv_close).performClick();
            // Closing the ad hides its dialog, so adDialog() on the next tab finds only that tab's
            // ad.
            assertFalse(ad.isShowing());

            screen.findViewById(R.id.fl_icon_noti).performClick();
            // Tapping the bell opens TipActivity.
            assertEquals(TipActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }

        // Once every post is marked read on the server, reopening each tab hides the count and
        // sends a badge of 0.
        ApiStandIn.post("api/posts/read_all.json", auth());
        for (Class<? extends Activity> tab : tabs) {
            Activity screen = open(tab);
            assertEquals(tab.getSimpleName(), View.GONE, screen.findViewById(R.id.tv_amount_noti).getVisibility());
            assertEquals(0, lastBadge().getIntExtra("badge_count", -1));
        }
    }
}
