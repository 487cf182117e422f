/*
 * Drives the Settings tab, the profile editor, the specialty picker, the photo flow and the
 * how-it-works pager against the local HTTP API that ApiStandIn runs, started once for the class.
 * Settings is reached through MenuActivity's "settings" tab Intent and is ready once the loaded
 * city appears; ProfileActivity is ready once its specialties list is filled. Screens opened for a
 * result, SpecialtiesActivity and CameraActivity, are built by hand from the recorded Intent, and
 * their result is handed back with receiveResult, as a real return would deliver it. Tests that
 * depend on the user's fields set them on the server first with signInAndSet, and server answers
 * are toasts the tests poll for.
 */
package com.zenrevia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenrevia.optionsmenu.SettingsActivity;
import com.zenrevia.util.CameraActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Settings tab and the profile, as the demo user against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsProfileTest {

    /**
     * Gives the USER_DATA preferences and the cache directory into which the camera test writes
     * the captured image.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startApi() throws Exception {
        // The server-down test restarts it again, so later tests still find the API running.
        ApiStandIn.restart();
    }

    @AfterClass
    public static void stopApi() {
        ApiStandIn.stop();
    }

    private SharedPreferences session() {
        return context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
    }

    /** Stores the demo session, then changes the demo user on the server (a form POST with _method=PUT). */
    private void signInAndSet(String form) throws Exception {
        // signIn stores the session and returns the user JSON, whose id and token build the
        // update; the form string is appended as given, so callers pass it already URL-encoded,
        // user%5Bname%5D standing for user[name].
        JSONObject user = ApiStandIn.signIn(context);
        ApiStandIn.post("api/users/" + user.getLong("id") + ".json", "_method=PUT&user_email="
                + ApiStandIn.DEMO_EMAIL + "&user_token=" + user.getString("token") + "&" + form);
    }

    private SettingsActivity startSettings() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The tab's content is an Intent taken from the TabHost spec tagged settings, so
        // SettingsActivity gets the same extras the menu would give it.
        Intent tab = shadowOf(shadowOf(menu.getTabHost()).getSpecByTag("settings")).getContentAsIntent();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, tab).setup().get();
        TextView city = settings.findViewById(R.id.tv_city);
        // The city appears only once the user is loaded from the server, so non-empty text marks
        // the summary as ready.
        ApiStandIn.waitFor(() -> city.getText().length() > 0);
        return settings;
    }

    private ProfileActivity startProfile(Intent intent) throws Exception {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // specialties is filled asynchronously; its first entry marks the profile as loaded.
        ApiStandIn.waitFor(() -> profile.specialties.size() > 0);
        return profile;
    }

    /** Opens the picker from the profile, toggles the given rows and comes back with its answer. */
    private void pickSpecialties(ProfileActivity profile, int... rows) {
        profile.findViewById(R.id.btn_add_specialty).performClick();
        // The picker is only recorded as started for a result, so it is built by hand from the
        // recorded Intent.
        IntentForResult add = shadowOf(profile).getNextStartedActivityForResult();
        SpecialtiesActivity picker = Robolectric.buildActivity(SpecialtiesActivity.class, add.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_specialties);
        // Idling lets the RecyclerView bind its rows before they are looked up by position.
        shadowOf(Looper.getMainLooper()).idle();
        // Six specialties; row 2 starts checked, matching the specialty id 3 that callers set with
        // specialties_ids=3.
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_selected)).isChecked());
        // Each given row's checkbox is clicked, toggling it: row 0 adds a specialty, row 2 removes
        // the preselected one.
        for (int row : rows) {
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cb_selected).performClick();
        }
        // Back is how the picker returns its answer; its result code and Intent reach the profile
        // under the original request Intent.
        picker.onBackPressed();
        shadowOf(profile).receiveResult(add.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A 4x4 PNG encoded in memory; its exact bytes are compared after the camera and gallery paths
     * copy it.
     */
    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void settingsTabShowsTheLoadedProfileSummary() throws Exception {
        // The name changes after the session is stored, so only the loaded user (step 23) knows it.
        signInAndSet("user%5Bname%5D=Demo+Renombrado&user%5Bbirthdate%5D=&user%5Bgender%5D=");
        SettingsActivity settings = startSettings();

        assertEquals("Colombia", text(settings, R.id.tv_city));
        assertEquals("Demo Renombrado", text(settings, R.id.tv_user_name));
        // With birthdate and gender cleared the profile is partial, so a percentage is shown
        // together with the complete_your_profile prompt.
        assertEquals("67%", text(settings, R.id.tv_profile_percent));
        assertEquals(context.getString(R.string.complete_your_profile), text(settings, R.id.tv_profile_completed));
        // The loaded name is also written back to USERNAME in the session.
        assertEquals("Demo Renombrado", session().getString("USERNAME", ""));
    }

    @Test
    public void contactUsRefusesAnEmptyMessageAndSendsOne() throws Exception {
        ApiStandIn.signIn(context);
        SettingsActivity settings = startSettings();

        settings.findViewById(R.id.option_contact_us).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.field_message);
        // A message of spaces counts as empty: a toast is shown and the dialog still closes.
        field.setText("   ");
        dialog.findViewById(R.id.btn_send).performClick();
        assertEquals(context.getString(R.string.mmessage_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // The first dialog's field and button are used again, so this second click must show that
        // same dialog instance.
        settings.findViewById(R.id.option_contact_us).performClick();
        field.setText("Falta la dobutamina en el catálogo");
        dialog.findViewById(R.id.btn_send).performClick();
        // The thank-you toast is polled for, since it arrives after the asynchronous send.
        ApiStandIn.waitFor(() -> "Gracias por escribirnos, te responderemos pronto".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmEmailAsksTheServer() throws Exception {
        ApiStandIn.signIn(context);
        SettingsActivity settings = startSettings();

        settings.findViewById(R.id.option_confirm_email).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // The answer for the demo user arrives as a toast once the request completes.
        ApiStandIn.waitFor(() -> "Tu correo ya está confirmado".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void termsAndSubscriptionsOpenTheBrowser() throws Exception {
        ApiStandIn.signIn(context);
        SettingsActivity settings = startSettings();
        settings.findViewById(R.id.option_terms_and_conditions).performClick();
        Intent terms = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        // Terms open in the browser as a VIEW Intent on the API host's terms page.
        assertEquals("http://127.0.0.1:18080/terms", terms.getDataString());
        settings.findViewById(R.id.option_subscriptions).performClick();
        assertEquals("https://play.google.com/store/account/subscriptions",
                shadowOf(settings).getNextStartedActivity().getDataString());

        // With a valid purchase and LAST_SKU stored, a newly built Settings adds the sku and the
        // app's package to the subscriptions link; without them the bare link is used.
        session().edit().putBoolean("PURCHASE_VALID", true).putString("LAST_SKU", "mensual").commit();
        SettingsActivity paid = startSettings();
        paid.findViewById(R.id.option_subscriptions).performClick();
        assertEquals("https://play.google.com/store/account/subscriptions?sku=mensual&package=com.zenrevia",
                shadowOf(paid).getNextStartedActivity().getDataString());
    }

    @Test
    public void howItWorksStepsThroughElevenImagesMarkingTheCircle() throws Exception {
        ApiStandIn.signIn(context);
        SettingsActivity settings = startSettings();
        settings.findViewById(R.id.option_how_it_works).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(HowItWorksActivity.class.getName(), intent.getComponent().getClassName());

        HowItWorksActivity how = Robolectric.buildActivity(HowItWorksActivity.class, intent).setup().get();
        ViewPager pager = how.findViewById(R.id.pager);
        assertEquals(11, pager.getAdapter().getCount());
        int[] circles = {R.id.iv_circle1, R.id.iv_circle2, R.id.iv_circle3, R.id.iv_circle4, R.id.iv_circle5,
                R.id.iv_circle6, R.id.iv_circle7, R.id.iv_circle8, R.id.iv_circle9, R.id.iv_circle10, R.id.iv_circle11};
        // Pages 0, 4 and 10 cover the first, a middle and the last page; smooth scroll is off so
        // the change is immediate.
        for (int page : new int[] {0, 4, 10}) {
            pager.setCurrentItem(page, false);
            for (int i = 0; i < circles.length; i++) {
                // Only the circle whose index equals the page may be selected.
                assertEquals("page " + page + " circle " + i, i == page, how.findViewById(circles[i]).isSelected());
            }
        }
        // instantiateItem builds page 10's view directly, and its image must come from the step11
        // mipmap.
        ImageView last = ((android.view.View) pager.getAdapter().instantiateItem(pager, 10)).findViewById(R.id.imageView);
        assertEquals(R.mipmap.step11, shadowOf(last.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void notificationSwitchKeepsItsStateAndLogoutClearsTheSession() throws Exception {
        ApiStandIn.signIn(context);
        // Each click toggles the switch and toasts its new state; building Settings again shows
        // the state was kept.
        startSettings().findViewById(R.id.swicht_notifications).performClick();
        assertEquals("Notifications On", ShadowToast.getTextOfLatestToast());
        SettingsActivity settings = startSettings();
        assertTrue(((CompoundButton) settings.findViewById(R.id.swicht_notifications)).isChecked());
        settings.findViewById(R.id.swicht_notifications).performClick();
        assertEquals("Notifications Off", ShadowToast.getTextOfLatestToast());
        assertFalse(((CompoundButton) startSettings().findViewById(R.id.swicht_notifications)).isChecked());

        settings.findViewById(R.id.option_logout).performClick();
        // Logout empties USER_DATA entirely, not just the token, and returns to MainActivity with
        // the activities above it cleared.
        assertTrue(session().getAll().isEmpty());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void profileLoadsPicksSpecialtiesAndSavesTheForm() throws Exception {
        // The server user gets specialty 3 and an empty birthdate and gender, so the profile
        // starts incomplete with one specialty.
        signInAndSet("specialties_ids=3&user%5Bbirthdate%5D=&user%5Bgender%5D=");
        SettingsActivity settings = startSettings();
        settings.findViewById(R.id.option_edit_profile).performClick();
        ProfileActivity profile = startProfile(shadowOf(settings).getNextStartedActivity());

        assertEquals("RM-12345", text(profile, R.id.ed_professional_id));
        assertEquals("Colombia", text(profile, R.id.tv_country));
        LinearLayout mine = profile.findViewById(R.id.ll_content_specialties);
        assertEquals(1, mine.getChildCount());
        assertEquals("Cuidados intensivos", ((TextView) mine.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // Toggling row 0 adds a second specialty, listed before the existing one and later saved
        // as id 1 next to id 3.
        pickSpecialties(profile, 0);
        assertEquals(2, mine.getChildCount());
        assertEquals("Medicina interna", ((TextView) mine.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        ((EditText) profile.findViewById(R.id.ed_name)).setText("Ana Pérez");
        profile.findViewById(R.id.ed_birthdate).performClick();
        DatePickerDialog picked = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 2 is March and the field shows day-month-year as
        // 5-3-2000.
        picked.updateDate(2000, 2, 5);
        picked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5-3-2000", text(profile, R.id.ed_birthdate));
        profile.findViewById(R.id.rb_woman).performClick();
        // The completion toast comes back asynchronously, after which COMPLETED is stored as true.
        profile.findViewById(R.id.btn_save).performClick();
        ApiStandIn.waitFor(() -> "Tu perfil quedó completo".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(session().getBoolean("COMPLETED", false));

        // A new Settings shows the saved name and the completed text, and hides the percentage.
        SettingsActivity after = startSettings();
        assertEquals("Ana Pérez", text(after, R.id.tv_user_name));
        assertEquals(context.getString(R.string.profile_completed), text(after, R.id.tv_profile_completed));
        assertEquals(android.view.View.GONE, after.findViewById(R.id.tv_profile_percent).getVisibility());
        // Signing in again returns the server's copy of the user: the woman option is stored as
        // "f", phone and country code are kept, and the specialties are ids 1 and 3 in that order.
        JSONObject kept = ApiStandIn.signIn(context);
        assertEquals("Ana Pérez", kept.getString("name"));
        assertEquals("5-3-2000", kept.getString("birthdate"));
        assertEquals("f", kept.getString("gender"));
        assertEquals("3001234567", kept.getString("phone"));
        assertEquals("CO", kept.getString("country_code"));
        JSONArray specialities = kept.getJSONArray("specialities");
        assertEquals(2, specialities.length());
        assertEquals(1, specialities.getJSONObject(0).getInt("id"));
        assertEquals(3, specialities.getJSONObject(1).getInt("id"));
    }

    @Test
    public void pickingNoSpecialtyAsksForOneAndKeepsTheList() throws Exception {
        signInAndSet("specialties_ids=3");
        ProfileActivity profile = startProfile(new Intent(context, ProfileActivity.class));
        // Unticking the only checked row leaves no specialty; the profile refuses that answer with
        // a toast and keeps its list of one.
        pickSpecialties(profile, 2);
        assertEquals(context.getString(R.string.add_your_specialities), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((LinearLayout) profile.findViewById(R.id.ll_content_specialties)).getChildCount());
    }

    @Test
    public void saveRefusesEmptyFieldsWithTheirMessages() throws Exception {
        ApiStandIn.signIn(context);
        ProfileActivity profile = startProfile(new Intent(context, ProfileActivity.class));
        int[] fields = {R.id.ed_name, R.id.ed_professional_id, R.id.ed_phone, R.id.ed_birthdate};
        for (int id : fields) {
            ((EditText) profile.findViewById(id)).setText("");
        }
        ((RadioGroup) profile.findViewById(R.id.rg_gender)).clearCheck();
        ShadowToast.reset();
        profile.findViewById(R.id.btn_save).performClick();

        String blank = context.getString(R.string.cant_be_blank);
        // Each of the four fields carries the cant_be_blank error.
        for (int id : fields) {
            assertEquals(blank, String.valueOf(((EditText) profile.findViewById(id)).getError()));
        }
        // The gender problem is written as the label, a space, the message, a space and a newline.
        assertEquals(context.getString(R.string.gender) + " " + blank + " \n", text(profile, R.id.tv_validations));
        // Even after idling the main looper, no toast is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void saveWithTheServerDownClosesItsProgressAndStaysOpen() throws Exception {
        ApiStandIn.signIn(context);
        ProfileActivity profile = startProfile(new Intent(context, ProfileActivity.class));
        ((EditText) profile.findViewById(R.id.ed_birthdate)).setText("5-3-2000");
        profile.findViewById(R.id.rb_woman).performClick();
        // With the server stopped, the save must show its progress dialog, close it once the
        // request fails, and leave the profile open.
        ApiStandIn.stop();
        try {
            profile.findViewById(R.id.btn_save).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ApiStandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(profile.isFinishing());
        } finally {
            ApiStandIn.restart();
        }
    }

    @Test
    public void photoComesFromTheCameraOrTheGalleryAndIsUploaded() throws Exception {
        ApiStandIn.signIn(context);
        ProfileActivity profile = startProfile(new Intent(context, ProfileActivity.class));
        byte[] png = png();

        // The photo button starts CameraActivity for a result, which is built by hand from the
        // recorded Intent.
        profile.findViewById(R.id.iv_selectphoto).performClick();
        IntentForResult get = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), get.intent.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, get.intent).setup().get();
        camera.findViewById(R.id.btn_opencam).performClick();
        IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture target is a content URI from the app's FileProvider; the test writes the PNG
        // into the cache file named by its last path segment, doing the camera's part, then
        // returns RESULT_OK without data.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.zenrevia.fileprovider", output.getAuthority());
        Files.write(new File(context.getCacheDir(), output.getLastPathSegment()).toPath(), png);
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent photo = shadowOf(camera).getResultIntent();
        // CameraActivity answers with the File in the "object" extra, holding the written bytes.
        File file = (File) photo.getSerializableExtra("object");
        assertArrayEquals(png, Files.readAllBytes(file.toPath()));

        ImageView shown = profile.findViewById(R.id.iv_profile);
        // The profile receives the camera's answer and uploads the file; it toasts success and
        // shows the image, and the server user's image path then contains /uploads/.
        shadowOf(profile).receiveResult(get.intent, Activity.RESULT_OK, photo);
        ApiStandIn.waitFor(() -> "Foto de perfil actualizada".equals(ShadowToast.getTextOfLatestToast()));
        ApiStandIn.waitFor(() -> shown.getDrawable() != null);
        assertTrue(ApiStandIn.signIn(context).getString("image").contains("/uploads/"));

        // A second CameraActivity built from the same request Intent takes the gallery path.
        CameraActivity gallery = Robolectric.buildActivity(CameraActivity.class, get.intent).setup().get();
        gallery.findViewById(R.id.btn_selectphoto).performClick();
        IntentForResult pick = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver serves the PNG for the picked URI, as a gallery provider
        // would.
        shadowOf(context.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png));
        shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent chosen = shadowOf(gallery).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertArrayEquals(png, Files.readAllBytes(((File) chosen.getSerializableExtra("object")).toPath()));
        // The picked image is copied to a File with identical bytes, whose absolute path is also
        // returned in "response".
        assertEquals(((File) chosen.getSerializableExtra("object")).getAbsolutePath(), chosen.getStringExtra("response"));
    }
}
