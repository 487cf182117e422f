/*
 * Exercises, under Robolectric, RestClient against the API that ApiStandIn serves, the blank
 * checks in Validator, the way Validations sets or clears the purchase flags in the USER_DATA
 * preferences, and how User and Tip read full and partial JSON. The server is restarted once
 * before the class and stopped after it. The down-server test stops it itself and restarts it in
 * finally, so later tests still find it running. RestClient.Execute answers a two-element array:
 * the status code as a string, then the body.
 */
package com.zenrevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenrevia.objects.Tip;
import com.zenrevia.objects.User;
import com.zenrevia.util.Validations;
import com.zenrevia.util.Validator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The classes the screens rest on: RestClient, Validator, Validations and the JSON objects. */
@RunWith(RobolectricTestRunner.class)
public class CoreClassesTest {

    /**
     * The Robolectric application context, used for the client, the views and the preferences
     * alike.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startApi() throws Exception {
        ApiStandIn.restart();
    }

    @AfterClass
    public static void stopApi() {
        ApiStandIn.stop();
    }

    /**
     * The calls must run in this order, because the GET and PUT authenticate with the e-mail and
     * token from the login body.
     */
    @Test
    public void restClientSendsQueryAndFormAndReturnsErrorBodies() throws Exception {
        RestClient login = new RestClient("sessions/login.json", context);
        login.AddParam("user[email]", ApiStandIn.DEMO_EMAIL);
        login.AddParam("user[password]", ApiStandIn.DEMO_PASSWORD);
        String[] answer = login.Execute(RestClient.RequestMethod.POST);
        assertEquals("200", answer[0]);
        JSONObject user = new JSONObject(answer[1]);

        RestClient medicines = new RestClient("medicines.json", context);
        medicines.AddParam("user_email", user.getString("email"));
        medicines.AddParam("user_token", user.getString("token"));
        answer = medicines.Execute(RestClient.RequestMethod.GET);
        assertEquals("200", answer[0]);
        assertTrue(new JSONArray(answer[1]).length() > 0);

        // The path carries the signed-in user's id, so an id of 7 gives "users/7.json".
        RestClient put = new RestClient("users/" + user.getLong("id") + ".json", context);
        put.AddParam("user_email", user.getString("email"));
        put.AddParam("user_token", user.getString("token"));
        put.AddParam("user[phone]", "3001234567");
        answer = put.Execute(RestClient.RequestMethod.PUT);
        assertEquals("200", answer[0]);
        // The PUT answers the updated user, so the new phone reads back from its body.
        assertEquals("3001234567", new JSONObject(answer[1]).getString("phone"));

        RestClient anonymous = new RestClient("medicines.json", context);
        answer = anonymous.Execute(RestClient.RequestMethod.GET);
        // A refused request still comes back as a status and a body rather than as an exception.
        assertEquals("401", answer[0]);
        assertTrue(new JSONObject(answer[1]).has("message"));
        assertTrue(anonymous.isOnline());
    }

    @Test
    public void restClientThrowsWhenTheServerIsDown() throws Exception {
        // JUnit picks the test order, so the server is restarted in finally for whichever tests
        // run after this one.
        ApiStandIn.stop();
        try {
            new RestClient("medicines.json", context).Execute(RestClient.RequestMethod.GET);
            // Reached only if Execute returned normally instead of throwing.
            fail("a refused connection must throw");
        } catch (java.io.IOException expected) {
            // ServerAPIAsyncTask turns this into its connection message.
        } finally {
            ApiStandIn.restart();
        }
    }

    @Test
    public void validatorTellsEmptyFromFilled() {
        EditText field = new EditText(context);
        assertFalse(Validator.validateEditText(field));
        field.setText("   ");
        // A field of only spaces fails just as an empty one does.
        assertFalse(Validator.validateEditText(field));
        field.setText("70");
        assertTrue(Validator.validateEditText(field));

        RadioGroup group = new RadioGroup(context);
        RadioButton woman = new RadioButton(context);
        // check(int) selects by view id, so the button needs a known id before the group can check
        // it.
        woman.setId(1);
        group.addView(woman);
        assertFalse(Validator.validateRadioGroup(group));
        group.check(1);
        assertTrue(Validator.validateRadioGroup(group));
    }

    @Test
    public void paymentAnswersNeverMarkPaidWhatTheyDoNot() throws Exception {
        // Validations is built on a real Activity taken through its whole lifecycle.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences settings = context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        Validations validations = new Validations(activity);

        // valid is true, but the raw_time date has already passed, so the purchase must not be
        // marked valid.
        validations.responseValidatePayment(new JSONObject("{\"valid\":true,\"raw_time\":\"2000-01-01\"}"));
        assertFalse(settings.getBoolean("PURCHASE_VALID", false));

        // A date still ahead marks the purchase valid and stores that date as given.
        validations.responseValidatePayment(new JSONObject("{\"valid\":true,\"raw_time\":\"2999-12-31\"}"));
        assertTrue(settings.getBoolean("PURCHASE_VALID", false));
        assertEquals("2999-12-31", settings.getString("PURCHASE_RAWTIME", ""));

        validations.setPurchaseTokenOk(new JSONObject("{\"valid\":false,\"raw_time\":\"\"}"));
        // The default here is true, so this passes only if false was actually written.
        assertFalse(settings.getBoolean("PURCHASE_VALID", true));
    }

    @Test
    public void objectsParseFullAndPartialJson() throws Exception {
        User full = new User(new JSONObject("{\"id\":7,\"name\":\"Ana\",\"image\":\"http://x/a.png\",\"percent\":83,"
                + "\"country_name\":\"Colombia\",\"gender\":\"f\",\"confirmed\":true,"
                + "\"specialities\":[{\"id\":2,\"name\":\"Pediatría\"},{\"id\":3,\"name\":\"UCI\"}]}"));
        assertEquals(7, full.getId());
        // The numeric percent 83 is read back as the string "83".
        assertEquals("83", full.getPercent());
        assertTrue(full.confirmed);
        assertEquals(2, full.getSpecialities().size());
        assertEquals("UCI", full.getSpecialities().get(1).getName());

        // A missing name and a JSON null image both come back as null, and a missing specialities
        // array gives an empty list rather than null.
        User partial = new User(new JSONObject("{\"id\":8,\"image\":null}"));
        assertNull(partial.getName());
        assertNull(partial.getImage());
        assertTrue(partial.getSpecialities().isEmpty());

        Tip tip = new Tip(new JSONObject("{\"id\":5,\"title\":\"Dilución\",\"read\":true}"));
        // The numeric id becomes the string "5". A missing link reads as null, but a missing logo
        // reads as "", so the two getters treat absence differently.
        assertEquals("5", tip.getId());
        assertNull(tip.getLink());
        assertEquals("", tip.getLogo());
        assertTrue(tip.isRead());
    }
}
