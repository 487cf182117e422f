/*
 * Drives the launcher, login, registration and tab menu activities under Robolectric against the
 * local API that ApiStandIn runs, then checks what each leaves in the USER_DATA preferences and
 * which activity it starts next. The API is restarted once for the class and stopped after it, so
 * an account created by one test is still there for later ones. Each action that reaches the
 * network is followed by ApiStandIn.waitFor on a visible effect, such as the activity finishing or
 * a toast appearing, before anything is asserted. The typeLogin and facebookPage helpers fill a
 * form and press its button, and leave the waiting to the caller.
 */
package com.zenrevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;

import com.zenrevia.optionsmenu.AdultsActivity;
import com.zenrevia.optionsmenu.SettingsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher, log in, register and the tab menu. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSessionTest {

    /**
     * Robolectric's application context; the preferences it opens are the same ones the activities
     * under test read and write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs once before any test in the class, so the API is reachable before the first activity is
     * built.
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
     * The session store: after a login or register, the keys TOKEN, EMAIL, USERNAME, USERID,
     * CONFIRMED and JSON_USER are read back from here.
     */
    private SharedPreferences session() {
        return context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
    }

    @Test
    public void launcherOpensLoginWithoutSessionAndMenuWithOne() {
        // With no TOKEN stored, the launcher routes to SessionActivity and finishes itself, so it
        // does not stay under the next screen.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity removes the intent it returns from the shadow's queue.
        assertEquals(SessionActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // commit writes synchronously, so the second launcher built below already sees the token
        // and routes to the menu.
        session().edit().putString("TOKEN", "abc").commit();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(MenuActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Only presses the button; callers that expect a network reply must wait themselves, while a
     * blank-field refusal needs no wait.
     */
    private SessionActivity typeLogin(String email, String password) {
        SessionActivity activity = Robolectric.buildActivity(SessionActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void loginStoresTheSessionAndOpensTheMenu() throws Exception {
        SessionActivity activity = typeLogin(ApiStandIn.DEMO_EMAIL, ApiStandIn.DEMO_PASSWORD);
        // Finishing is the sign that the reply arrived and the session was stored.
        ApiStandIn.waitFor(() -> activity.isFinishing());

        assertFalse(session().getString("TOKEN", "").isEmpty());
        assertEquals(ApiStandIn.DEMO_EMAIL, session().getString("EMAIL", ""));
        assertEquals("Usuario Demo", session().getString("USERNAME", ""));
        // parseLong throws on a missing or non-numeric id, which fails the test just as an
        // assertion would.
        Long.parseLong(session().getString("USERID", ""));
        assertTrue(session().getBoolean("CONFIRMED", false));
        assertTrue(session().getString("JSON_USER", "").contains(ApiStandIn.DEMO_EMAIL));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        SessionActivity activity = typeLogin(ApiStandIn.DEMO_EMAIL, "wrong");
        // Waits for any toast, then checks that its text is the server's message and not a local
        // one.
        ApiStandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Correo o contraseña incorrectos", ShadowToast.getTextOfLatestToast());
        assertEquals("", session().getString("TOKEN", ""));
        // A refused login keeps the form open so the user can try again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldIsRefusedBeforeSending() {
        // No wait here: the blank password is caught at once, so the toast is already shown and
        // nothing is started.
        SessionActivity activity = typeLogin(ApiStandIn.DEMO_EMAIL, "");
        assertTrue(ShadowToast.getTextOfLatestToast().contains(context.getString(R.string.cant_be_blank)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void registerCreatesTheAccountAndRefusesItTwice() throws Exception {
        // The same email is used both times: the first round creates the account on the API, and
        // the second finds it taken and must be refused.
        for (int attempt = 0; attempt < 2; attempt++) {
            RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.et_name)).setText("Ana Pérez");
            ((EditText) activity.findViewById(R.id.et_email)).setText("ana@example.test");
            ((EditText) activity.findViewById(R.id.et_password)).setText("secreta1");
            activity.findViewById(R.id.btn_register).performClick();
            if (attempt == 0) {
                ApiStandIn.waitFor(() -> activity.isFinishing());
                // The stored USERNAME comes from the name typed into the form.
                assertEquals("Ana Pérez", session().getString("USERNAME", ""));
                assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            } else {
                // On the refused round the form only shows a toast and stays open.
                ApiStandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
                assertFalse(activity.isFinishing());
            }
        }
    }

    /** Presses the form's Facebook button and answers Facebook's sign-in page, filled with the account. */
    private static AlertDialog facebookPage(Activity form, String email, String name) {
        form.findViewById(R.id.btn_facebook).performClick();
        // The button opens an AlertDialog whose custom view holds two EditTexts, the email at
        // child 0 and the name at child 1; this helper relies on that order.
        AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup fields = (ViewGroup) shadowOf(page).getView();
        ((EditText) fields.getChildAt(0)).setText(email);
        ((EditText) fields.getChildAt(1)).setText(name);
        // The dialog is returned unanswered, so each caller chooses the positive or negative
        // button.
        return page;
    }

    @Test
    public void facebookButtonsSignInWithTheAccountThePageGives() throws Exception {
        // The login and register forms both carry this button, and both must end in a stored
        // session and the menu.
        SessionActivity login = Robolectric.buildActivity(SessionActivity.class).setup().get();
        facebookPage(login, "luis@example.test", "Luis Gómez").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ApiStandIn.waitFor(() -> login.isFinishing());
        assertEquals("luis@example.test", session().getString("EMAIL", ""));
        assertEquals("Luis Gómez", session().getString("USERNAME", ""));
        assertFalse(session().getString("TOKEN", "").isEmpty());
        assertEquals(MenuActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // A different email, so this second sign-in is checked against its own account and not the
        // one just stored.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        facebookPage(register, "marta@example.test", "Marta Ruiz").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ApiStandIn.waitFor(() -> register.isFinishing());
        assertEquals("marta@example.test", session().getString("EMAIL", ""));
        assertEquals("Marta Ruiz", session().getString("USERNAME", ""));
        assertEquals(MenuActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookCancelSendsNothingAndAnEmptyEmailShowsTheServerMessage() throws Exception {
        SessionActivity login = Robolectric.buildActivity(SessionActivity.class).setup().get();
        AlertDialog page = facebookPage(login, "pablo@example.test", "Pablo");
        page.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dismissal run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isShowing());
        // The page is still the latest dialog, so cancelling opened no other dialog after it.
        assertSame(page, ShadowDialog.getLatestDialog());
        assertEquals("", session().getString("TOKEN", ""));
        assertNull(shadowOf(login).getNextStartedActivity());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // An empty email is still sent; the refusal comes back as a server message in a toast.
        facebookPage(register, "", "Sin Correo").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ApiStandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No se recibió el correo de Facebook", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        assertEquals("", session().getString("TOKEN", ""));
    }

    @Test
    public void menuHoldsFiveTabsAndTabIndexPicksOne() {
        // Built with no session in the preferences.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        TabHost tabHost = menu.getTabHost();
        // Each tab is looked up by its tag, so the order of this array is not what is checked.
        for (String tag : new String[] {"adults", "children", "history", "favorites", "settings"}) {
            assertNotNull(shadowOf(tabHost).getSpecByTag(tag));
        }
        // Without a tab_index extra, the first tab is current.
        assertEquals(0, tabHost.getCurrentTab());
        assertEquals(AdultsActivity.class.getName(),
                shadowOf(shadowOf(tabHost).getSpecByTag("adults")).getContentAsIntent().getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(shadowOf(tabHost).getSpecByTag("settings")).getContentAsIntent().getComponent().getClassName());

        // tab_index 4 selects the fifth tab when the menu opens.
        Intent intent = new Intent(context, MenuActivity.class).putExtra("tab_index", 4);
        MenuActivity settings = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        assertEquals(4, settings.getTabHost().getCurrentTab());
    }
}
