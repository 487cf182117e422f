/*
 * Exercises the tips list and detail screens, the forum and web-page activities, the premium
 * screen and the PayU page against the local API that ApiStandIn runs at LOCAL. Each test starts
 * signed in through the @Before hook, which keeps the returned user JSON; posts() reuses its email
 * and token to read the API's own record of the posts over plain HTTP. Asynchronous results are
 * awaited with ApiStandIn.waitFor, while frames() advances the main looper so that posted UI work,
 * fragment changes and WebView loads run. The API runs for the whole class, so read flags set by
 * one test remain for the next.
 */
package com.zenrevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenrevia.objects.Tip;
import com.zenrevia.optionsmenu.AdultsActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tips, forum and web pages, premium and PayU. */
@RunWith(RobolectricTestRunner.class)
public class TipsForumPremiumTest {

    /**
     * Base address of the local API; every URL the screens load is expected to start with it, and
     * get() calls it directly.
     */
    private static final String LOCAL = "http://127.0.0.1:18080/";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * readAllMarksEveryTipReadAndReloads replaces this with a freshly registered user, after which
     * posts() reads that user's tips instead.
     */
    private JSONObject user;

    @BeforeClass
    public static void startApi() throws Exception {
        ApiStandIn.restart();
    }

    @AfterClass
    public static void stopApi() {
        ApiStandIn.stop();
    }

    @Before
    public void signIn() throws Exception {
        user = ApiStandIn.signIn(context);
    }

    /** GET against the stand-in: {status, body}; redirects are not followed. */
    private static String[] get(String url) throws Exception {
        // Returns three entries: the status as a string, the whole body, and the Location header
        // or null.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so a 302 and its Location can be asserted as they come back.
        connection.setInstanceFollowRedirects(false);
        int status = connection.getResponseCode();
        String location = connection.getHeaderField("Location");
        // Statuses of 400 and up carry their body on the error stream, and getInputStream would
        // throw for them.
        Scanner scanner = new Scanner(status < 400 ? connection.getInputStream() : connection.getErrorStream(), "UTF-8");
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token; on an empty body it throws NoSuchElementException.
        return new String[] {String.valueOf(status), scanner.useDelimiter("\\A").next(), location};
    }

    /**
     * The user's posts as the API holds them, authenticated by email and token in the query; the
     * entry at index 2 is the tip behind row 2 of the list.
     */
    private JSONArray posts() throws Exception {
        return new JSONArray(get(LOCAL + "api/posts.json?user_email=" + user.getString("email")
                + "&user_token=" + user.getString("token"))[1]);
    }

    private static void frames() {
        // idleFor moves the looper clock 100 ms forward and runs every task due within it, such as
        // adapter binding and loads posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * tipArrayList stays null until the list reply is handled, so waiting on it marks the end of
     * the request; frames then lets the rows be laid out.
     */
    private TipActivity tips(Intent intent) throws Exception {
        TipActivity activity = Robolectric.buildActivity(TipActivity.class, intent).setup().get();
        ApiStandIn.waitFor(() -> activity.tipArrayList != null);
        frames();
        return activity;
    }

    private static String webUrl(WebAuxFragment fragment) {
        // The URL of the most recent loadUrl on the fragment's webView, as its shadow recorded it.
        return shadowOf(fragment.webView).getLastLoadedUrl();
    }

    // ------------------------------------------------------------------ tips

    @Test
    public void tipsListOpensTheDetailWhichMarksViewedAndOpensTheEngagedLink() throws Exception {
        // A pending count of 4 and notification 7 are set up so that opening the list can be seen
        // to clear both.
        AppInfusiones.setPendingNotificationsCount(4);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(7, new Notification());

        TipActivity list = tips(new Intent(context, TipActivity.class));
        assertEquals(0, AppInfusiones.getPendingNotificationsCount());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        ListView lv = list.findViewById(R.id.lv_tips);
        // Three tips come from the API, one row each.
        assertEquals(3, lv.getChildCount());
        assertEquals("Bienvenido a Zenrevia", ((TextView) lv.getChildAt(2).findViewById(R.id.tv_description)).getText().toString());
        assertEquals(LOCAL + "img/logo.png", list.tipArrayList.get(2).getLogo());
        // Opening the list on its own starts no detail screen.
        assertNull(shadowOf(list).getNextStartedActivity());

        // A click on the row only starts the detail screen; the post stays unread until the detail
        // itself reports it.
        lv.getChildAt(2).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailNotificationActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertFalse(posts().getJSONObject(2).getBoolean("read"));

        DetailNotificationActivity detail = Robolectric.buildActivity(DetailNotificationActivity.class, detailIntent).setup().get();
        assertEquals("Bienvenido a Zenrevia", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_description)).getText().toString().startsWith("Calcula"));
        assertEquals("2024-03-01", ((TextView) detail.findViewById(R.id.tv_date)).getText().toString());
        // The condition cannot throw checked exceptions, so a failure in posts() is rethrown as
        // AssertionError and fails the test.
        ApiStandIn.waitFor(() -> {
            try {
                return posts().getJSONObject(2).getBoolean("read");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        Button moreInfo = detail.findViewById(R.id.btn_more_info);
        assertEquals(View.VISIBLE, moreInfo.getVisibility());
        moreInfo.performClick();
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The browser keeps its URLs in history and logs: the session token stays out of it
        assertNull(view.getData().getQueryParameter("user_token"));
        // The more-info link goes through an engagement address that answers 302 with Location
        // LOCAL + "home".
        String[] engaged = get(view.getDataString());
        assertEquals("302", engaged[0]);
        assertEquals(LOCAL + "home", engaged[2]);
    }

    @Test
    public void readAllMarksEveryTipReadAndReloads() throws Exception {
        // Another user, so the demo user's tips stay unread for the other tests.
        user = ApiStandIn.post("api/sessions/register.json", "user%5Bname%5D=Lector&user%5Bemail%5D=lector%40example.test"
                + "&user%5Bpassword%5D=secreta1");
        // The screen reads the session from the preferences, so the new user's token and email are
        // written there to match the user field.
        context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE).edit().putString("TOKEN", user.getString("token"))
                .putString("EMAIL", user.getString("email")).commit();
        TipActivity list = tips(new Intent(context, TipActivity.class));
        // read_all is triggered as a menu item, not as a view click.
        shadowOf(list).clickMenuItem(R.id.read_all);
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        ApiStandIn.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        // Marking all read restarts the list: the old activity finishes and a fresh TipActivity is
        // started.
        assertTrue(list.isFinishing());
        Intent reload = shadowOf(list).getNextStartedActivity();
        assertEquals(TipActivity.class.getName(), reload.getComponent().getClassName());
        // All three tips are checked on the API itself, not only on screen.
        for (int i = 0; i < 3; i++) {
            assertTrue(posts().getJSONObject(i).getBoolean("read"));
        }
        // The restarted list loads again from the API, and every tip it gets back has read set.
        TipActivity reloaded = tips(reload);
        for (Tip tip : reloaded.tipArrayList) {
            assertTrue(tip.isRead());
        }
    }

    @Test
    public void pushNotificationOpensItsTipByItself() throws Exception {
        // With from_calling set to push_notification, a post_id picks the tip to open without any
        // click.
        Intent byPostId = new Intent(context, TipActivity.class).putExtra("from_calling", "push_notification").putExtra("post_id", "2");
        TipActivity list = tips(byPostId);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("2", ((Tip) detail.getSerializableExtra("tip")).getId());
        // Rows bound again, as scrolling does, open no second detail screen
        ListView lv = list.findViewById(R.id.lv_tips);
        // Binding every row again with no recycled view, as scrolling does, must not start the
        // detail a second time.
        for (int i = 0; i < lv.getCount(); i++) {
            lv.getAdapter().getView(i, null, lv);
        }
        assertNull(shadowOf(list).getNextStartedActivity());

        // A Tip built from JSON that holds only an id; passed as a serializable extra, it opens
        // the detail just as a post_id does.
        Tip pushed = new Tip(new JSONObject().put("id", "3"));
        Intent byTip = new Intent(context, TipActivity.class).putExtra("from_calling", "push_notification").putExtra("tip", pushed);
        assertEquals("3", ((Tip) shadowOf(tips(byTip)).getNextStartedActivity().getSerializableExtra("tip")).getId());

        // With any other from_calling value, post_id is ignored and nothing opens.
        Intent otherCaller = new Intent(context, TipActivity.class).putExtra("from_calling", "activity_premium").putExtra("post_id", "2");
        assertNull(shadowOf(tips(otherCaller)).getNextStartedActivity());
    }

    @Test
    public void tipWithoutLinkHidesMoreInfoAndAReadTipIsNotSentAgain() throws Exception {
        // A link of "none" hides the button, and read already true means no read report is sent.
        Tip noLink = new Tip(new JSONObject().put("id", "3").put("title", "Consejo").put("link", "none").put("read", true));
        DetailNotificationActivity detail = Robolectric.buildActivity(DetailNotificationActivity.class,
                new Intent(context, DetailNotificationActivity.class).putExtra("tip", noLink)).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.btn_more_info).getVisibility());
        assertEquals("Consejo", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // When nothing is sent there is no event to wait for, so a fixed 300 ms pause gives a
        // stray request time to arrive before the API is checked.
        Thread.sleep(300);
        assertFalse(posts().getJSONObject(0).getBoolean("read"));
    }

    @Test
    public void tipsErrorFromTheServerShowsAMessage() throws Exception {
        // A token the API refuses makes the tips request fail.
        context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE).edit().putString("TOKEN", "bad").commit();
        TipActivity list = Robolectric.buildActivity(TipActivity.class).setup().get();
        ApiStandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Ha ocurrido un error inesperado", ShadowToast.getTextOfLatestToast());
        // The adapter is set only when tips arrive, so after an error the list has none.
        assertNull(((ListView) list.findViewById(R.id.lv_tips)).getAdapter());
    }

    // ------------------------------------------------------------------ forum and web pages

    @Test
    public void adultsFabOpensTheForumWhoseTabsLoadTheirPages() throws Exception {
        AdultsActivity adults = Robolectric.buildActivity(AdultsActivity.class).setup().get();
        // fab_foroum on the adults screen starts MainActivity2, which holds the forum.
        adults.findViewById(R.id.fab_foroum).performClick();
        Intent forumIntent = shadowOf(adults).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), forumIntent.getComponent().getClassName());

        // The controller is kept so the same activity can be recreated below.
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class, forumIntent).setup();
        MainActivity2 forum = controller.get();
        frames();
        // Fragment 1 shows first with forum?tab=0; fragments 2 and 4 load tab=1 and tab=3 when
        // their items are selected.
        assertEquals(LOCAL + "forum?tab=0", webUrl(forum.getFragment1()));
        // Without a link extra, nothing else is started.
        assertNull(shadowOf(forum).getNextStartedActivity());
        BottomNavigationView navigation = forum.findViewById(R.id.navigation);
        // Selecting an item hides the current fragment and shows the chosen one; the earlier
        // fragment still exists, only hidden.
        navigation.setSelectedItemId(R.id.navigation_2);
        frames();
        assertTrue(forum.getFragment1().isHidden());
        assertFalse(forum.getFragment2().isHidden());
        assertEquals(LOCAL + "forum?tab=1", webUrl(forum.getFragment2()));
        navigation.setSelectedItemId(R.id.navigation_4);
        frames();
        assertEquals(LOCAL + "forum?tab=3", webUrl(forum.getFragment4()));
        assertEquals("200", get(webUrl(forum.getFragment4()))[0]);

        // Recreated, as on a rotation: the same four fragments, the one shown still shown and loaded
        MainActivity2 recreated = controller.recreate().get();
        frames();
        // Exactly four shows that the restored fragments are reused and no second set is added
        // beside them.
        assertEquals(4, recreated.getSupportFragmentManager().getFragments().size());
        assertTrue(recreated.getFragment1().isHidden());
        assertFalse(recreated.getFragment4().isHidden());
        assertEquals(LOCAL + "forum?tab=3", webUrl(recreated.getFragment4()));
    }

    @Test
    public void notificationLinkOpensItsPageAndResultsReloadTheVisibleOne() throws Exception {
        // Five pipe-separated fields are too few, so no page is opened.
        Intent tooShort = new Intent(context, MainActivity2.class).putExtra("link", "a|home|Inicio|b|c");
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity2.class, tooShort).setup().get()).getNextStartedActivity());

        // With six fields, counting from 0, field 1 becomes url_str, field 2 h_title and field 5
        // activity_type.
        Intent withLink = new Intent(context, MainActivity2.class).putExtra("link", "a|forum/posts/2|Publicación|b|c|page");
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class, withLink).setup();
        MainActivity2 forum = controller.get();
        frames();
        // Started for a result with request code 1001, so the web page's reply comes back through
        // onActivityResult here.
        ShadowActivity.IntentForResult started = shadowOf(forum).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        assertEquals(WebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("forum/posts/2", started.intent.getStringExtra("url_str"));
        assertEquals("Publicación", started.intent.getStringExtra("h_title"));
        assertEquals("page", started.intent.getStringExtra("activity_type"));

        WebView visible = forum.getFragment1().webView;
        // Moving the visible page elsewhere first makes the reload from redirect observable.
        visible.loadUrl(LOCAL + "forum/elsewhere");
        // A "redirect" callback loads the visible fragment's own start address again.
        shadowOf(forum).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("callback", "redirect"));
        assertEquals(LOCAL + "forum?tab=0", shadowOf(visible).getLastLoadedUrl());
        // A "reload_on_back" callback only raises a flag; the reload waits until the activity
        // comes back.
        shadowOf(forum).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("callback", "reload_on_back"));
        assertTrue(forum.getFragment1().reload_on_back);
        // Pausing and then resuming performs the deferred reload exactly once.
        controller.pause().resume();
        assertEquals(1, shadowOf(visible).getReloadInvocations());
    }

    @Test
    public void webViewShowsOnePageModalOrWithUpArrow() throws Exception {
        // is_root false asks for the up arrow, and activity_type page picks the layout with a
        // visible action bar.
        Intent page = new Intent(context, WebViewActivity.class).putExtra("url_str", "forum/posts/2")
                .putExtra("h_title", "Publicación").putExtra("is_root", false).putExtra("activity_type", "page");
        WebViewActivity withUp = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        frames();
        assertTrue(withUp.getSupportActionBar().isShowing());
        assertEquals("Publicación", withUp.getSupportActionBar().getTitle().toString());
        assertTrue((withUp.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertNotNull(withUp.findViewById(R.id.activity_web_view));
        // url_str is relative and is joined to LOCAL.
        assertEquals(LOCAL + "forum/posts/2", webUrl(withUp.getFragment()));
        assertEquals("200", get(webUrl(withUp.getFragment()))[0]);

        withUp.getFragment().webView.loadUrl(LOCAL + "forum/elsewhere");
        // Called directly with 1001, the request code MainActivity2 uses, to drive the same
        // callbacks on this activity.
        withUp.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("callback", "redirect"));
        // redirect restores the page's own URL from url_str.
        assertEquals(LOCAL + "forum/posts/2", webUrl(withUp.getFragment()));
        withUp.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("callback", "reload_on_back"));
        assertTrue(withUp.getFragment().reload_on_back);

        // The up arrow finishes the activity.
        shadowOf(withUp).clickMenuItem(android.R.id.home);
        assertTrue(withUp.isFinishing());

        // modal uses its own layout and hides the action bar; no is_root is given here.
        Intent modal = new Intent(context, WebViewActivity.class).putExtra("url_str", "sessions/form")
                .putExtra("h_title", "Inicia Sesión").putExtra("activity_type", "modal");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, modal).setup();
        WebViewActivity modalActivity = controller.get();
        frames();
        assertFalse(modalActivity.getSupportActionBar().isShowing());
        assertNotNull(modalActivity.findViewById(R.id.activity_web_view_modal));
        assertEquals(LOCAL + "sessions/form", webUrl(modalActivity.getFragment()));

        // Recreated, as on a rotation: its one fragment comes back and is the one it drives
        WebViewActivity recreated = controller.recreate().get();
        frames();
        // Exactly one fragment remains after recreation, and it is the one getFragment returns and
        // loads into.
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().size());
        assertEquals(LOCAL + "sessions/form", webUrl(recreated.getFragment()));
    }

    // ------------------------------------------------------------------ premium and PayU

    private Premium2Activity premium() throws Exception {
        // Opens the premium screen with id "1" and id_sku 3, and returns once the status check has
        // shown its toast.
        Intent intent = new Intent(context, Premium2Activity.class).putExtra("id", "1").putExtra("id_sku", 3);
        Premium2Activity activity = Robolectric.buildActivity(Premium2Activity.class, intent).setup().get();
        ApiStandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void premiumChecksTheStatusAndStaysUnpaid() throws Exception {
        Premium2Activity activity = premium();
        assertEquals("No tienes una suscripción activa", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE).getBoolean("PURCHASE_VALID", false));

        // With the promo switch off, redeem opens a choice dialog.
        activity.findViewById(R.id.btn_redeem).performClick();
        // The cast is to the androidx AlertDialog; a dialog of another type would fail it.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
    }

    @Test
    public void promoCodeIsRefusedWhenEmptyAndByTheServer() throws Exception {
        Premium2Activity activity = premium();
        ((Switch) activity.findViewById(R.id.switch_promocode)).setChecked(true);
        EditText code = activity.findViewById(R.id.ed_promo_code);
        assertEquals(View.VISIBLE, code.getVisibility());
        // Clears the status toast, so the next toast read is the one that redeem produces.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_redeem).performClick();
        // An empty code is refused locally, with no wait and no request.
        assertEquals(context.getString(R.string.referalcode_empty), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // A non-empty code goes to the API, which refuses it; the toast carries the server's
        // message.
        code.setText("ZEN2024");
        activity.findViewById(R.id.btn_redeem).performClick();
        ApiStandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("El código promocional no es válido o ya fue usado", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE).getBoolean("PURCHASE_VALID", false));
    }

    @Test
    public void payUAsksForThePaymentPageAndBackClosesIt() throws Exception {
        PayUActivity activity = Robolectric.buildActivity(PayUActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // The checkout URL is loaded only after the API answers, so the test waits for the first
        // load.
        ApiStandIn.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // The payment page is addressed by the signed-in user's numeric id.
        assertEquals(LOCAL + "payments/checkout?user_id=" + user.getLong("id"), shadowOf(webView).getLastLoadedUrl());
        assertEquals("200", get(shadowOf(webView).getLastLoadedUrl())[0]);
        // rl_back closes the page.
        activity.findViewById(R.id.rl_back).performClick();
        assertTrue(activity.isFinishing());

        // With a refused token, no checkout URL is loaded.
        context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE).edit().putString("TOKEN", "bad").commit();
        PayUActivity refused = Robolectric.buildActivity(PayUActivity.class).setup().get();
        // The request has finished once the latest dialog is no longer showing.
        ApiStandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf((WebView) refused.findViewById(R.id.webview)).getLastLoadedUrl());
        // After a refusal the screen stays open with nothing loaded.
        assertFalse(refused.isFinishing());
    }
}
