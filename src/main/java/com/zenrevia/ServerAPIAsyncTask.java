/*
 * Runs one server call per instance as an AsyncTask. The step in thisAPIRequest picks the
 * endpoint, the context and the progress dialog, and it also picks the screen or request object
 * that receives the parsed reply. The caller sets the public field that its step reads, then calls
 * init_client() to build a RestClient and show any dialog, then executes the task. The profile
 * update and photo steps build an Apache HttpPost with a multipart entity instead of a RestClient.
 * doInBackground returns a two-element array of status text and body, or null on failure,
 * sometimes with a message left in control_response. onPostExecute parses the body as a JSON
 * object or array by step, treats any status other than "200" as an error, and calls the matching
 * *_ok method, while error() closes the dialog and passes the message to the step's screen.
 */
package com.zenrevia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zenrevia.adapters.RecordCursorAdapter;
import com.zenrevia.objects.PublicityRequest;
import com.zenrevia.objects.SpecialtyRequest;
import com.zenrevia.objects.UserRequest;
import com.zenrevia.optionsmenu.AdultsActivity;
import com.zenrevia.optionsmenu.ChildrenActivity;
import com.zenrevia.optionsmenu.FavoritesActivity;
import com.zenrevia.optionsmenu.HistoryActivity;
import com.zenrevia.optionsmenu.SettingsActivity;
import com.zenrevia.util.Validations;

import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All request setup lives in instance fields, so each call needs a fresh instance that is
 * configured before it runs. The String arguments passed to execute are never read, no progress is
 * published, and the result is the status/body pair built in doInBackground.
 */
public class ServerAPIAsyncTask extends AsyncTask<String, Integer, String[]>
{
    /**
     * Only diagnostics_ok and error() log under this tag; the other log calls pass literal tags.
     */
    String tag = "ServerAPIAsyncTask";
    /**
     * init_client builds this for every step except UPDATE_PROFILE and UPDATE_PHOTO, which leave
     * it null. It is also null when the step matches no branch in init_client. In that case
     * doInBackground's client.params access throws, the generic catch takes it, and the task
     * returns null.
     */
    public RestClient client;

    /**
     * None of these references is set inside this class. Each step reads only its own field or
     * fields. For example, LOGIN uses session_activity in init_client, in login_ok and in error().
     * A step whose field was left null throws a NullPointerException at the first place that reads
     * it.
     */
    public SessionActivity session_activity;
    public RegisterActivity register_activity;
    public AdultsActivity adults_activity;
    public ChildrenActivity children_activity;
    public TipActivity tip_activity;
    public DetailInfusionActivity detail_infusion_activity;
    public HistoryActivity history_activity;
    public FavoritesActivity favorites_activity;
    public SettingsActivity settings_activty;
    public PayUActivity payu_activity;
    public Premium2Activity premium2_activity;
    public RecordCursorAdapter recordCursorAdapter;
    /**
     * Steps 30 and 31 hand their successful replies to this object, so it must be set for them
     * even though their client is built from context.
     */
    public Validations validations;
    public DetailNotificationActivity detail_notification_activity;
    /**
     * This and the other two request objects below are not activities. init_client takes the
     * RestClient context from their own context field, and a successful reply goes to their
     * result_data.
     */
    public UserRequest userRequest;
    public SpecialtyRequest specialtyRequest;
    public ProfileActivity profileActivity;
    public PublicityRequest publicityRequest;
    public MainActivity main_activity;
    public MenuActivity menu_activity;

    /**
     * Steps 30 and 31 use this plain context instead of an activity field, both for the RestClient
     * and for the progress dialog.
     */
    public Context context;

    /**
     * These four fields are set only for UPDATE_PROFILE and UPDATE_PHOTO. The entity starts empty,
     * and doInBackground attaches it as it stands. Any parts to upload must therefore be added
     * after init_client and before execute.
     */
    public HttpClient httpClient;
    public HttpPost httpPost;
    public HttpContext localContext;
    public MultipartEntity entity;
    /**
     * The step field drives every branch in init_client, onPostExecute and error(). The method
     * field is passed unchanged to client.Execute.
     */
    APIRequest thisAPIRequest;
    /**
     * Only doInBackground sets this, and it does so only on some failure routes. onPostExecute
     * reads it when the result is null to choose the message it shows.
     */
    public String control_response = null;

    static String from_calling;

    /**
     * The constructor only keeps the request. No client or dialog exists until init_client runs,
     * and that call must come after the fields its step reads have been set.
     */
    public ServerAPIAsyncTask(APIRequest thisAPIRequest)
    {
        this.thisAPIRequest = thisAPIRequest;
    }

    /**
     * This stays null unless init_client created a dialog for the step. It is closed either at the
     * end of onPostExecute's success path or by error().
     */
    ProgressDialog progressDialog;

    /**
     * Tests the step in a chain of separate ifs. Each matching branch builds a RestClient from a
     * path relative to the API and the caller's context, and user-facing steps also get a progress
     * dialog. Steps such as HISTORIES, FAVORITES, the UNREAD steps, GET_AD, DIAGNOSTICS, PROFILE
     * and SPECIALITIES get no dialog. Because this method shows a dialog, call it where UI calls
     * are allowed and before execute().
     */
    public void init_client()
    {
        if (this.thisAPIRequest.step == APIRequest.FACEBOOK_LOGIN)
        {
            client = new RestClient("sessions/facebook_login.json", session_activity);
            progressDialog = MyCustomProgressDialog.ctor(session_activity);
        }

        if (this.thisAPIRequest.step == APIRequest.FACEBOOK_LOGIN_MAIN)
        {
            client = new RestClient("sessions/facebook_login.json", main_activity);
            progressDialog = MyCustomProgressDialog.ctor(main_activity);
        }

        if (this.thisAPIRequest.step == APIRequest.FACEBOOK_REGISTER)
        {
            client = new RestClient("sessions/facebook_login.json", register_activity);
            progressDialog = MyCustomProgressDialog.ctor(register_activity);
        }

        if (this.thisAPIRequest.step == APIRequest.LOAD_TIPS)
        {
            client = new RestClient("posts.json", tip_activity);
            progressDialog = MyCustomProgressDialog.ctor(tip_activity);
        }

        if (this.thisAPIRequest.step == APIRequest.LOGIN)
        {
            client = new RestClient("sessions/login.json", session_activity);
            progressDialog = MyCustomProgressDialog.ctor(session_activity);
        }

        if (this.thisAPIRequest.step == APIRequest.REGISTER)
        {
            client = new RestClient("sessions/register.json", register_activity);
            progressDialog = MyCustomProgressDialog.ctor(register_activity);
        }

        if (this.thisAPIRequest.step == APIRequest.MEDICINES)
        {
            client = new RestClient("medicines.json", adults_activity);
            // The medicines call shows a loader only when adults_activity.session_showloader is
            // true. Otherwise progressDialog stays null, and both dismissal points in this class
            // skip it.
            if(adults_activity.session_showloader){
                progressDialog = MyCustomProgressDialog.ctor(adults_activity);
            }

        }

        if (this.thisAPIRequest.step == APIRequest.CREATE_HISTORY)
        {
            client = new RestClient("histories.json", detail_infusion_activity);

        }

        if (this.thisAPIRequest.step == APIRequest.HISTORIES)
        {
            client = new RestClient("histories.json", history_activity);
        }

        if (this.thisAPIRequest.step == APIRequest.CREATE_FAVORITE)
        {
            // The path takes its id from the history_activity instance. For example, an id of 42
            // gives "histories/42/mark_as_favorite.json".
            client = new RestClient("histories/"+history_activity.id+"/mark_as_favorite.json", history_activity);

        }

        if (this.thisAPIRequest.step == APIRequest.CONTACT_US)
        {
            client = new RestClient("feedbacks.json", settings_activty);
            progressDialog = MyCustomProgressDialog.ctor(settings_activty);
        }

        if (this.thisAPIRequest.step == APIRequest.DELETE_FAVORITE)
        {
            // This uses the same endpoint shape as CREATE_FAVORITE, but the id is read from the
            // class-level FavoritesActivity.id, not from the favorites_activity instance. That
            // value must be set before init_client.
            client = new RestClient("histories/"+ FavoritesActivity.id +"/mark_as_favorite.json", favorites_activity);
        }

        if (this.thisAPIRequest.step == APIRequest.FAVORITES)
        {
            client = new RestClient("histories/favorites.json", favorites_activity);
        }

        // The numbered steps use literals instead of APIRequest constants. onPostExecute and
        // error() test the same literals (6, 12, 13, 14, 15, 30, 31 and 61), so changing one
        // number means changing it in all three methods.
        if (this.thisAPIRequest.step == 6)//PREMIUM2_REFERALCODE
        {
            client = new RestClient("payments.json", premium2_activity);
            progressDialog =  MyCustomProgressDialog.ctor(premium2_activity);
        }

        // Steps 30 and 31 take the generic context field for both the client and the dialog. They
        // can therefore run from any caller that sets context and validations.
        if (this.thisAPIRequest.step == 30)//PAYMENT CHECK STATUS
        {
            client = new RestClient("payments/check_status.json", context);
            progressDialog = MyCustomProgressDialog.ctor(context);
        }

        if (this.thisAPIRequest.step == 31)//PAYMENT PURCHASE TOKEN
        {
            // Steps 6, 15, 61 and 31 all post to "payments.json". They differ only in the context
            // used here and in the handler onPostExecute picks for the reply.
            client = new RestClient("payments.json", context);
            progressDialog = MyCustomProgressDialog.ctor(context);
        }

        if (this.thisAPIRequest.step == 12)//PREMIUM2_CHECK_STATUS
        {
            client = new RestClient("payments/check_status.json", premium2_activity);
            progressDialog = MyCustomProgressDialog.ctor(premium2_activity);
        }

        if (this.thisAPIRequest.step == 13)//ADULTS_CHECK_STATUS
        {
            client = new RestClient("payments/check_status.json", adults_activity);
            progressDialog = MyCustomProgressDialog.ctor(adults_activity);
        }

        if (this.thisAPIRequest.step == 14)//CHIDREN_CHECK_STATUS
        {
            client = new RestClient("payments/check_status.json", children_activity);
            progressDialog = MyCustomProgressDialog.ctor(children_activity);
        }

        if (this.thisAPIRequest.step == 15)//PAYU_REFERAL_URL
        {
            client = new RestClient("payments.json", payu_activity);
            progressDialog = MyCustomProgressDialog.ctor(payu_activity);
        }

        if (this.thisAPIRequest.step == 61)//CHILDREN_REFERALCODE
        {
            client = new RestClient("payments.json", children_activity);
            progressDialog = MyCustomProgressDialog.ctor(children_activity);
        }

        if (this.thisAPIRequest.step == APIRequest.UNREAD)
        {
            client = new RestClient("posts/unread_by_user.json", adults_activity);
        }

        if (this.thisAPIRequest.step == APIRequest.UNREAD_CHILDREN)
        {
            client = new RestClient("posts/unread_by_user.json", children_activity);
        }

        if (this.thisAPIRequest.step == APIRequest.UNREAD_HISTORY)
        {
            client = new RestClient("posts/unread_by_user.json", history_activity);
        }

        if (this.thisAPIRequest.step == APIRequest.UNREAD_FAVORITES)
        {
            client = new RestClient("posts/unread_by_user.json", favorites_activity);
        }

        if (this.thisAPIRequest.step == APIRequest.UNREAD_SETTING)
        {
            client = new RestClient("posts/unread_by_user.json", settings_activty);
        }

        if (this.thisAPIRequest.step == APIRequest.GET_AD)
        {
            // The ad request takes its context from publicityRequest and shows no dialog, so it
            // runs without any visible loader.
            client = new RestClient("ads.json", publicityRequest.context);
        }

        if (this.thisAPIRequest.step == APIRequest.NOTIFICATION_VIEWED)
        {
            Log.i("ServerAPIAsyncTask","notification_id=1==>" + detail_notification_activity.notification_id);
            Log.i("ServerAPIAsyncTask","notification_id=2==>" + detail_notification_activity.tip.getId());
            // The path embeds tip.getId(), so both detail_notification_activity and its tip must
            // be non-null before init_client. The notification_id logged just above plays no part
            // in the URL.
            client = new RestClient("posts/"+ detail_notification_activity.tip.getId() +"/visited.json", detail_notification_activity);
        }

        if (this.thisAPIRequest.step == APIRequest.CONFIRM_EMAIL)
        {
            // The user id goes into the path. For example, a session_user_id of 7 gives
            // "users/7/confirm_email.json".
            client = new RestClient("users/"+ settings_activty.session_user_id +"/confirm_email.json", settings_activty);
            progressDialog = MyCustomProgressDialog.ctor(settings_activty);

        }

        if (this.thisAPIRequest.step == APIRequest.DIAGNOSTICS)
        {
            Log.i("ServerAPIAsyncTask","diagnostics_init>");
            client = new RestClient("diagnostics.json", detail_infusion_activity);
        }

        if (this.thisAPIRequest.step == APIRequest.READ_ALL)
        {
            client = new RestClient("posts/read_all.json", tip_activity);

            progressDialog = MyCustomProgressDialog.ctor(tip_activity);
        }

        if (this.thisAPIRequest.step == APIRequest.PROFILE)
        {
            // Both the user id in the path and the context come from userRequest. The reply is
            // later handed back to it through profile_ok.
            client = new RestClient("users/" +userRequest.user_id +".json", userRequest.context);
        }

        if (this.thisAPIRequest.step == APIRequest.SPECIALITIES)
        {
            client = new RestClient("specialties.json", specialtyRequest.context);
        }

        // The profile update bypasses RestClient and builds its own DefaultHttpClient and
        // BasicHttpContext, so client stays null for this step. onPostExecute's null-result path
        // depends on that when it picks a message.
        if (this.thisAPIRequest.step == APIRequest.UPDATE_PROFILE)
        {
            Log.i("UPDATE_PROFILE","UPDATE_PROFILE=USERID==>" + profileActivity.session_user_id);
            httpClient = new DefaultHttpClient();
            localContext = new BasicHttpContext();
            // The full URL is the two string resources joined in order, followed by
            // "users/<id>.json". The id comes from profileActivity.session_user_id.
            String url = profileActivity.getString(R.string.local) + profileActivity.getString(R.string.api)+"users/" +profileActivity.session_user_id+".json";
            Log.i("UPDATE_PROFILE","UPDATE_PROFILE=URL==>" + url);

            httpPost = new HttpPost(url);

            // The entity is created empty here. doInBackground attaches it as it stands, so the
            // caller adds the fields between init_client and execute.
            entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            progressDialog = MyCustomProgressDialog.ctor(profileActivity);

        }

        if (this.thisAPIRequest.step == APIRequest.UPDATE_PHOTO)
        {
            Log.i("UPDATE_PROFILE","UPDATE_PROFILE=USERID==>" + profileActivity.session_user_id);
            httpClient = new DefaultHttpClient();
            localContext = new BasicHttpContext();
            // The photo upload differs from the profile update only in the "/upload_image.json"
            // suffix. It shares the same doInBackground path and the same result_update_profile
            // callback.
            String url = profileActivity.getString(R.string.local) + profileActivity.getString(R.string.api)+"users/" +profileActivity.session_user_id+"/upload_image.json";
            httpPost = new HttpPost(url);

            entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            progressDialog = MyCustomProgressDialog.ctor(profileActivity);

        }

        // The dialog is shown once, after all the branches have run. If more than one branch
        // assigned progressDialog, only the last one is shown.
        if(progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Runs on the worker thread. The two multipart steps go through the Apache client, and every
     * other step goes through RestClient. Every route returns either a status/body pair or null.
     */
    @Override
    protected String[] doInBackground(String... args)
    {
        if(this.thisAPIRequest.step == APIRequest.UPDATE_PROFILE || this.thisAPIRequest.step == APIRequest.UPDATE_PHOTO)
        {
            try {
                // The entity is attached only now, so its parts must already be complete when
                // execute is called.
                httpPost.setEntity(entity);
                HttpResponse response = httpClient.execute(httpPost, localContext);

                // The body is read as UTF-8 text and kept raw. onPostExecute parses it again for
                // its own branch.
                String jsonResult = EntityUtils.toString(response.getEntity(), "UTF-8");
                Log.i("ServerAPIAsyncTask", "response: =" + jsonResult);

                // This parse serves only the log line below. A body that is not a JSON object
                // throws JSONException, which sends the call to the catch that stores the
                // connection message. For example, a 500 status with an HTML body returns null
                // with control_response set.
                JSONObject object = new JSONObject(jsonResult);
                Log.i("ServerAPIAsyncTask", "raw response: STATUS=" + response.getStatusLine().getStatusCode() + "--" +object.toString());
                // Returns the numeric status as text, followed by the raw body. A successful call
                // gives {"200", "{...}"}, the same shape the RestClient path produces, so
                // onPostExecute can treat both alike.
                return new String[]{String.valueOf(response.getStatusLine().getStatusCode()),jsonResult};
            } catch (JSONException e) {
                try {
                    Log.e("ServerAPIAsyncTask", "ExceptionStepOne1: =" +e.toString());
                    e.printStackTrace();
                    // This route leaves the connection message for onPostExecute. onPostExecute
                    // shows it because this step has no client whose connectivity could be
                    // checked.
                    control_response="Revisa tu conexi\u00f3n a internet!";
                    return null;
                } catch (Exception ex) {
                    Log.e("ServerAPIAsyncTask", "ExceptionStepOne3: =" +ex.toString());

                    error("Ha ocurrido un error inesperado");
                    return null;
                }

            } catch (Exception e) {
                // Network and I/O failures on the multipart path return null without storing a
                // message. onPostExecute then falls back to its generic error text.
                try {
                    Log.e("ServerAPIAsyncTask", "ExceptionStepOne2: =" +e.toString());

                    return null;
                } catch (Exception ex) {
                    Log.e("ServerAPIAsyncTask", "ExceptionStepOne3: =" +ex.toString());

                    error("Ha ocurrido un error inesperado");
                    return null;
                }
            }
        }else {
            // The code treats the result of client.Execute as a pair: results[0] is the status and
            // results[1] is the body. Both are logged and then passed on unchanged.
            try {
                // If the step matched no branch in init_client, client is null here. The
                // NullPointerException is taken by the generic catch below, which stores the
                // connection message and returns null.
                Log.i("ServerAPIAsyncTask", "url_request_params==>"+client.params.toString());
                String[] results = client.Execute(thisAPIRequest.method);
                if(this.thisAPIRequest.step == APIRequest.DIAGNOSTICS){
                    Log.i("ServerAPIAsyncTaskDiagnostic", "raw response: STATUS=" + results[0] + " - RESULT=" +results[1]);

                }
                Log.i("ServerAPIAsyncTask", "raw response: STATUS=" + results[0] + " - RESULT=" +results[1]);
                return results;
            } catch (JSONException e) {
                // A JSONException raised inside Execute returns null without storing a message. If
                // the device is online, the user then sees the generic error text.
                try {
                    e.printStackTrace();
                    return null;
                } catch (Exception ex) {
                    Log.e("errorApi", "errorInesperado=" +ex.toString());

                    error("Ha ocurrido un error inesperado");
                    return null;
                }

            } catch (Exception e) {
                try {
                    // Every other exception counts as a connectivity problem. The message is
                    // stored for onPostExecute, which still asks the client whether the device is
                    // online before it uses this text.
                    control_response="Revisa tu conexi\u00f3n a internet!";

                    return null;
                } catch (Exception ex) {
                    Log.e("errorApi", "errorInesperado=" +ex.toString());

                    error("Ha ocurrido un error inesperado");
                    return null;
                }
            }
        }
    }

    /**
     * Runs on the UI thread with whatever doInBackground returned. A null result goes to the
     * message choice below. A pair goes to the branch for its step, which parses the body, checks
     * the status and calls the matching handler.
     */
    @Override
    protected void onPostExecute(String[] result)
    {
        // This local copy is used only by the combined test for the UNREAD steps.
        int step = this.thisAPIRequest.step;
        // Every failure in doInBackground arrives here as null. error() then shows or forwards the
        // chosen text and closes the dialog.
        if(result == null)
        {
            // Connectivity is checked first, so while offline the connection message wins over any
            // control_response text. Steps 25 and 26 have no client to ask, so they go straight to
            // control_response.
            if (this.client != null && this.client.isOnline() == false)
            {
                error("Revisa tu conexi\u00f3n a internet");
            }
            else
            {
                // Reached when the device is online or there is no client. For example, a
                // JSONException inside Execute while online leaves control_response null, so the
                // generic text is shown.
                if (this.control_response == null)
                {
                    error("Ha ocurrido un error inesperado");
                }
                else
                {
                    error(this.control_response);
                }
            }
        }
        else
        {
            // Steps whose body is a single JSON object parse into rawResult. MEDICINES, LOAD_TIPS,
            // HISTORIES, FAVORITES, DIAGNOSTICS and SPECIALITIES expect an array and parse into
            // rawResults.
            JSONObject rawResult;
            JSONArray rawResults;

            // Each step has its own separate if, and the branch whose constant equals the step
            // runs. In this branch and most others the body is parsed before the status is
            // checked. An error reply whose body is not JSON therefore ends in the generic text,
            // not the server's own message.
            if(this.thisAPIRequest.step == APIRequest.FACEBOOK_REGISTER)
            {
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                try
                {
                    Log.e("registerFB","registerFB1");
                    rawResult = new JSONObject(result[1]);
                    // The status is compared as text with "200", so any other code counts as a
                    // failure, including other 2xx codes. For example, "201" with {"message":"x"}
                    // shows "x".
                    if (result[0].equals("200") == false)
                    {
                        error(rawResult.getString("message"));
                        return;
                    }
                    Log.e("registerFB","registerFB2");
                    fbregister_ok(rawResult);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                }
                catch (Exception ex)
                {
                    error("Ha ocurrido un error inesperado");
                }
            }

            // Both Facebook login variants share the same parsing and error handling. Only
            // FACEBOOK_LOGIN hands a successful reply to session_activity. For FACEBOOK_LOGIN_MAIN
            // a 200 reply reaches only the dialog dismissal at the end, and error() has no branch
            // for either variant.
            if(this.thisAPIRequest.step == APIRequest.FACEBOOK_LOGIN || this.thisAPIRequest.step == APIRequest.FACEBOOK_LOGIN_MAIN)
            {
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                try
                {
                    rawResult = new JSONObject(result[1]);
                    if (result[0].equals("200") == false)
                    {
                        error(rawResult.getString("message"));
                        return;
                    }
                    if(this.thisAPIRequest.step == APIRequest.FACEBOOK_LOGIN) {
                        fblogin_ok(rawResult);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                }
                catch (Exception ex)
                {
                    error("Ha ocurrido un error inesperado");
                }
            }

            if(this.thisAPIRequest.step == APIRequest.LOGIN)
            {
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                try
                {
                    // In this branch a non-200 body without a "message" key makes getString throw
                    // JSONException. The user then sees the generic text rather than a form hint.
                    if (result instanceof String[])
                    {
                        rawResult = new JSONObject(result[1]);
                        if (result[0].equals("200") == false)
                        {
                            error(rawResult.getString("message"));
                            return;
                        }
                        login_ok(rawResult);
                    }
                    else
                    {
                        error("El servidor no se encuentra disponible");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                }
                catch (Exception ex)
                {
                    error("Ha ocurrido un error inesperado");
                }
            }

            // From here on, most object-bodied branches follow one pattern: parse, check for
            // "200", fall back when there is no "message" key, then call the handler. This applies
            // to CREATE_HISTORY, CONTACT_US, both favorite changes, the numbered payment steps,
            // the UNREAD steps and NOTIFICATION_VIEWED.
            if(this.thisAPIRequest.step == APIRequest.REGISTER)
            {
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                try
                {
                    rawResult = new JSONObject(result[1]);
                    Log.e("errorApi", "errorInesperadoRawResult=" + result[0].toString());
                    Log.e("errorApi", "errorInesperadoResult_1=" + result[1].toString());
                    Log.e("errorApi", "errorInesperadoResult=" + rawResult.toString());

                    if (result[0].equals("200") == false)
                    {
                        // Checking has("message") first keeps a body without that key from
                        // throwing. For example, status "422" with {"email":"taken"} shows "Revisa
                        // los campos en el formulario".
                        if(rawResult.has("message")){
                            error(rawResult.getString("message"));
                        }else{
                            error("Revisa los campos en el formulario");
                        }

                        return;
                    }
                    Log.i("errorApi", "respuesta==200--NoError--");

                    register_ok(rawResult);
                }
                catch (JSONException e)
                {
                    Log.e("errorApi", "errorInesperadoResult_11=" + e.toString());

                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                }
                catch (Exception ex)
                {
                    Log.e("errorApi", "errorInesperadoResult_22=" + ex.toString());

                    error("Ha ocurrido un error inesperado");
                }
            }

            // A failure here reaches detail_infusion_activity.create_history_error through
            // error(), and a success reaches create_history_ok.
            if(this.thisAPIRequest.step == APIRequest.CREATE_HISTORY)
            {
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                try
                {
                    rawResult = new JSONObject(result[1]);
                    Log.e("errorApi", "errorInesperadoRawResult=" + result[0].toString());
                    Log.e("errorApi", "errorInesperadoResult_1=" + result[1].toString());
                    Log.e("errorApi", "errorInesperadoResult=" + rawResult.toString());
                    if (result[0].equals("200") == false)
                    {
                        if(rawResult.has("message")){
                            error(rawResult.getString("message"));
                        }else{
                            error("Revisa los campos en el formulario");
                        }

                        return;
                    }
                    Log.i("errorApi", "respuesta==200--NoError--");

                    create_history_ok(rawResult);
                }
                catch (JSONException e)
                {
                    Log.e("errorApi", "errorInesperadoResult_11=" + e.toString());

                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                }
                catch (Exception ex)
                {
                    Log.e("errorApi", "errorInesperadoResult_22=" + ex.toString());

                    error("Ha ocurrido un error inesperado");
                }
            }

            // Failures go to settings_activty.after_contact_us_error, and a successful reply goes
            // to after_contact_us_ok.
            if(this.thisAPIRequest.step == APIRequest.CONTACT_US)
            {
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                try
                {
                    rawResult = new JSONObject(result[1]);
                    Log.e("errorApi", "errorInesperadoRawResult=" + result[0].toString());
                    Log.e("errorApi", "errorInesperadoResult_1=" + result[1].toString());
                    Log.e("errorApi", "errorInesperadoResult=" + rawResult.toString());
                    if (result[0].equals("200") == false)
                    {
                        if(rawResult.has("message")){
                            error(rawResult.getString("message"));
                        }else{
                            error("Revisa los campos en el formulario");
                        }

                        return;
                    }
                    Log.i("errorApi", "respuesta==200--NoError--");

                    contact_us_ok(rawResult);
                }
                catch (JSONException e)
                {
                    Log.e("errorApi", "errorInesperadoResult_11=" + e.toString());

                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                }
                catch (Exception ex)
                {
                    Log.e("errorApi", "errorInesperadoResult_22=" + ex.toString());

                    error("Ha ocurrido un error inesperado");
                }
            }

            // Failures reach history_activity.after_create_favorites_error through error().
            if(this.thisAPIRequest.step == APIRequest.CREATE_FAVORITE)
            {
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                try
                {
                    rawResult = new JSONObject(result[1]);
                    Log.e("errorApi", "errorInesperadoRawResult=" + result[0].toString());
                    Log.e("errorApi", "errorInesperadoResult_1=" + result[1].toString());
                    Log.e("errorApi", "errorInesperadoResult=" + rawResult.toString());
                    if (result[0].equals("200") == false)
                    {
                        if(rawResult.has("message")){
                            error(rawResult.getString("message"));
                        }else{
                            error("Revisa los campos en el formulario");
                        }

                        return;
                    }
                    Log.i("errorApi", "respuesta==200--NoError--");

                    create_favorite_ok(rawResult);
                }
                catch (JSONException e)
                {
                    Log.e("errorApi", "errorInesperadoResult_11=" + e.toString());

                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                }
                catch (Exception ex)
                {
                    Log.e("errorApi", "errorInesperadoResult_22=" + ex.toString());

                    error("Ha ocurrido un error inesperado");
                }
            }

            // Failures reach favorites_activity.after_delete_favorites_error through error().
            if(this.thisAPIRequest.step == APIRequest.DELETE_FAVORITE)
            {
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                try
                {
                    rawResult = new JSONObject(result[1]);
                    Log.e("errorApi", "errorInesperadoRawResult=" + result[0].toString());
                    Log.e("errorApi", "errorInesperadoResult_1=" + result[1].toString());
                    Log.e("errorApi", "errorInesperadoResult=" + rawResult.toString());
                    if (result[0].equals("200") == false)
                    {
                        if(rawResult.has("message")){
                            error(rawResult.getString("message"));
                        }else{
                            error("Revisa los campos en el formulario");
                        }

                        return;
                    }
                    Log.i("errorApi", "respuesta==200--NoError--");
                    delete_favorite_ok(rawResult);
                }
                catch (JSONException e)
                {
                    Log.e("errorApi", "errorInesperadoResult_11=" + e.toString());

                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                }
                catch (Exception ex)
                {
                    Log.e("errorApi", "errorInesperadoResult_22=" + ex.toString());

                    error("Ha ocurrido un error inesperado");
                }
            }

            // The body must parse as a JSON array, so an object body throws JSONException and the
            // generic text is used. Any non-200 status that still parses gives "No se encontraron
            // resultados". Only JSONException is caught here, so other exceptions from the handler
            // leave onPostExecute. error() has no MEDICINES branch, so these messages only close
            // the dialog.
            if(this.thisAPIRequest.step == APIRequest.MEDICINES)
            {
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    Log.i("ServerAPIAsyncTask", "NOSEENCONTRARONRESULTADOS=LOAD_MEDICINES=");
                    return;
                }
                try
                {
                    rawResults = new JSONArray(result[1]);
                    if (result[0].equals("200") == false)
                    {
                        error("No se encontraron resultados");
                        return;
                    }
                    medicines_ok(rawResults);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                    Log.i("ServerAPIAsyncTask", "JSONException1=" + "LOAD_MEDICINES=" +e.getMessage());
                }
            }

            // This branch catches every exception, not just JSONException, so failures inside
            // after_load_tips also end in error(). Error text goes to
            // tip_activity.after_load_tips_error.
            if(this.thisAPIRequest.step == APIRequest.LOAD_TIPS)
            {
                if (result == null)
                {
                    Log.i("ServerAPIAsyncTask", "errorEnRawResult=" + "=");
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                try
                {
                Log.i("ServerAPIAsyncTask", "response_load_tips=="+ Arrays.toString(result));
                Log.i("ServerAPIAsyncTask", "response_load_tipsContent=="+ result[1]);

                    // The array is parsed before the status is converted. An error body that is
                    // not an array therefore gives the generic text.
                    rawResults = new JSONArray(result[1]);
                    // Unlike the other branches, this one turns the status into an int. "200"
                    // becomes 200 and passes. A non-numeric status such as "OK" throws
                    // NumberFormatException, which the second catch below takes.
                    int response_code = Integer.valueOf(result[0]);

                    if (response_code != 200)
                    {

                        Log.i("ServerAPIAsyncTask", "response_load_tips-NotResults****code_raw_result[0]==" + result[0]);
                        error("No se encontraron resultados");
                        return;
                    }

                    tips_ok(rawResults);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    Log.i("ServerAPIAsyncTask", "JSONException1-TIPS==" + e.getMessage());
                    error("Ha ocurrido un error inesperado");
                }
                catch (Exception e)
                {
                    Log.i("ServerAPIAsyncTask", "JSONException2-TIPS==" + e.getMessage());

                    error("Ha ocurrido un error inesperado");
                }
            }

            // A non-200 reply or a parse failure reaches history_activity.after_histories_error
            // through error(). As with MEDICINES, only JSONException is caught.
            if(this.thisAPIRequest.step == APIRequest.HISTORIES)
            {
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    Log.e("ServerAPIAsyncTask", "NOSEENCONTRARONRESULTADOS=LOAD_MEDICINES=");
                    return;
                }
                try
                {
                    rawResults = new JSONArray(result[1]);
                    Log.e("errorApi", "errorInesperadoRawResult=" + result[0].toString());
                    Log.e("errorApi", "errorInesperadoResult_1=" + result[1].toString());
                    Log.e("errorApi", "errorInesperadoResult=" + rawResults.toString());

                    if (result[0].equals("200") == false)
                    {
                        error("No se encontraron resultados");
                        return;
                    }
                    histories_ok(rawResults);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                    Log.i("ServerAPIAsyncTask", "JSONException1=" + "LOAD_Medicines=" +e.getMessage());
                }
            }

            // This branch parses and handles the reply the same way as HISTORIES, but its errors
            // go to favorites_activity.after_favorites_error.
            if(this.thisAPIRequest.step == APIRequest.FAVORITES)
            {
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    Log.i("ServerAPIAsyncTask", "NOSEENCONTRARONRESULTADOS=LOAD_MEDICINES=");
                    return;
                }
                try
                {
                    rawResults = new JSONArray(result[1]);
                    if (result[0].equals("200") == false)
                    {
                        error("No se encontraron resultados");
                        return;
                    }
                    favorites_ok(rawResults);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                    Log.i("ServerAPIAsyncTask", "JSONException1=" + "LOAD_Medicines=" +e.getMessage());
                }
            }

            // Step 6 replies go to premium2_activity.after_register_referalcode, and its errors go
            // to premium2_activity.after_register_error.
            if(this.thisAPIRequest.step == 6)
            {
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                try
                {
                    rawResult = new JSONObject(result[1]);
                    Log.e("errorApi", "errorInesperadoRawResult=" + result[0].toString());
                    Log.e("errorApi", "errorInesperadoResult_1=" + result[1].toString());
                    Log.e("errorApi", "errorInesperadoResult=" + rawResult.toString());
                    if (result[0].equals("200") == false)
                    {
                        if(rawResult.has("message")){
                            error(rawResult.getString("message"));
                        }else{
                            error("Revisa los campos en el formulario");
                        }

                        return;
                    }
                    Log.i("errorApi", "respuesta==200--NoError--");

                    referalcode_ok(rawResult);
                }
                catch (JSONException e)
                {
                    Log.e("errorApi", "errorInesperadoResult_11=" + e.toString());

                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                }
                catch (Exception ex)
                {
                    Log.e("errorApi", "errorInesperadoResult_22=" + ex.toString());

                    error("Ha ocurrido un error inesperado");
                }
            }

            // Step 15 replies go to payu_activity. error() has no branch for step 15, so a failure
            // here only closes the dialog.
            if(this.thisAPIRequest.step == 15)
            {
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                try
                {
                    rawResult = new JSONObject(result[1]);
                    Log.e("errorApi", "errorInesperadoRawResult=" + result[0].toString());
                    Log.e("errorApi", "errorInesperadoResult_1=" + result[1].toString());
                    Log.e("errorApi", "errorInesperadoResult=" + rawResult.toString());
                    if (result[0].equals("200") == false)
                    {
                        if(rawResult.has("message")){
                            error(rawResult.getString("message"));
                        }else{
                            error("Revisa los campos en el formulario");
                        }

                        return;
                    }
                    Log.i("errorApi", "respuesta==200--NoError--");

                    referal_url_ok(rawResult);
                }
                catch (JSONException e)
                {
                    Log.e("errorApi", "errorInesperadoResult_11=" + e.toString());

                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                }
                catch (Exception ex)
                {
                    Log.e("errorApi", "errorInesperadoResult_22=" + ex.toString());

                    error("Ha ocurrido un error inesperado");
                }
            }

            // Steps 12 and 30 share the same checks and split only when the reply is handed on.
            // Neither step has a branch in error(), so its failures only close the dialog.
            if(this.thisAPIRequest.step == 12 || this.thisAPIRequest.step == 30){
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                try
                {
                    rawResult = new JSONObject(result[1]);
                    Log.e("errorApi", "errorInesperadoRawResult=" + result[0].toString());
                    Log.e("errorApi", "errorInesperadoResult_1=" + result[1].toString());
                    Log.e("errorApi", "errorInesperadoResult=" + rawResult.toString());
                    if (result[0].equals("200") == false)
                    {
                        if(rawResult.has("message")){
                            error(rawResult.getString("message"));
                        }else{
                            error("Revisa los campos en el formulario");
                        }

                        return;
                    }
                    Log.i("errorApi", "respuesta==200--NoError--");

                    if(this.thisAPIRequest.step == 12) {
                        payment_check_status_ok(rawResult);
                    }else if(this.thisAPIRequest.step == 30){
                        // The step 30 reply goes to validations, not to an activity. This is why
                        // validations must be set for this step.
                        validations.responseValidatePayment(rawResult);
                    }


                }
                catch (JSONException e)
                {
                    Log.e("errorApi", "errorInesperadoResult_11=" + e.toString());

                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                }
                catch (Exception ex)
                {
                    Log.e("errorApi", "errorInesperadoResult_22=" + ex.toString());

                                            error("Ha ocurrido un error inesperado");
                }
            }

            // The step 31 reply also goes to validations, through setPurchaseTokenOk.
            if(this.thisAPIRequest.step == 31){
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                try
                {
                    rawResult = new JSONObject(result[1]);
                    Log.e("errorApi", "errorInesperadoRawResult=" + result[0].toString());
                    Log.e("errorApi", "errorInesperadoResult_1=" + result[1].toString());
                    Log.e("errorApi", "errorInesperadoResult=" + rawResult.toString());
                    if (result[0].equals("200") == false)
                    {
                        if(rawResult.has("message")){
                            error(rawResult.getString("message"));
                        }else{
                            error("Revisa los campos en el formulario");
                        }

                        return;
                    }
                    Log.i("errorApi", "respuesta==200--NoError--");

                    validations.setPurchaseTokenOk(rawResult);


                }
                catch (JSONException e)
                {
                    Log.e("errorApi", "errorInesperadoResult_11=" + e.toString());

                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                }
                catch (Exception ex)
                {
                    Log.e("errorApi", "errorInesperadoResult_22=" + ex.toString());

                    error("Ha ocurrido un error inesperado");
                }
            }

            // Step 13 replies go to adults_activity.after_peyment_check_status.
            if(this.thisAPIRequest.step == 13){
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                try
                {
                    rawResult = new JSONObject(result[1]);
                    Log.e("errorApi", "errorInesperadoRawResult=" + result[0].toString());
                    Log.e("errorApi", "errorInesperadoResult_1=" + result[1].toString());
                    Log.e("errorApi", "errorInesperadoResult=" + rawResult.toString());
                    if (result[0].equals("200") == false)
                    {
                        if(rawResult.has("message")){
                            error(rawResult.getString("message"));
                        }else{
                            error("Revisa los campos en el formulario");
                        }

                        return;
                    }
                    Log.i("errorApi", "respuesta==200--NoError--");

                    payment_check_status_adults_ok(rawResult);
                }
                catch (JSONException e)
                {
                    Log.e("errorApi", "errorInesperadoResult_11=" + e.toString());

                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                }
                catch (Exception ex)
                {
                    Log.e("errorApi", "errorInesperadoResult_22=" + ex.toString());

                    error("Ha ocurrido un error inesperado");
                }
            }

            // Step 14 replies go to children_activity.after_peyment_check_status.
            if(this.thisAPIRequest.step == 14){
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                try
                {
                    rawResult = new JSONObject(result[1]);
                    Log.e("errorApi", "errorInesperadoRawResult=" + result[0].toString());
                    Log.e("errorApi", "errorInesperadoResult_1=" + result[1].toString());
                    Log.e("errorApi", "errorInesperadoResult=" + rawResult.toString());
                    if (result[0].equals("200") == false)
                    {
                        if(rawResult.has("message")){
                            error(rawResult.getString("message"));
                        }else{
                            error("Revisa los campos en el formulario");
                        }

                        return;
                    }
                    Log.i("errorApi", "respuesta==200--NoError--");

                    payment_check_status_childrem_ok(rawResult);
                }
                catch (JSONException e)
                {
                    Log.e("errorApi", "errorInesperadoResult_11=" + e.toString());

                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                }
                catch (Exception ex)
                {
                    Log.e("errorApi", "errorInesperadoResult_22=" + ex.toString());

                    error("Ha ocurrido un error inesperado");
                }
            }

            // Step 61 replies go to children_activity.after_register_referalcode, and its errors
            // go to children_activity.after_register_error.
            if(this.thisAPIRequest.step == 61)
            {
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                try
                {
                    rawResult = new JSONObject(result[1]);
                    Log.e("errorApi", "errorInesperadoRawResult=" + result[0].toString());
                    Log.e("errorApi", "errorInesperadoResult_1=" + result[1].toString());
                    Log.e("errorApi", "errorInesperadoResult=" + rawResult.toString());
                    if (result[0].equals("200") == false)
                    {
                        if(rawResult.has("message")){
                            error(rawResult.getString("message"));
                        }else{
                            error("Revisa los campos en el formulario");
                        }

                        return;
                    }
                    Log.i("errorApi", "respuesta==200--NoError--");

                    children_referalcode_ok(rawResult);
                }
                catch (JSONException e)
                {
                    Log.e("errorApi", "errorInesperadoResult_11=" + e.toString());

                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                }
                catch (Exception ex)
                {
                    Log.e("errorApi", "errorInesperadoResult_22=" + ex.toString());

                    error("Ha ocurrido un error inesperado");
                }
            }

            // The five unread-count steps share one check and then pass the reply to their own
            // screen's after_unread_ok. error() has none of them, and init_client gives them no
            // dialog, so a failure here only shows up in the log.
            if(step == APIRequest.UNREAD || step == APIRequest.UNREAD_CHILDREN || step == APIRequest.UNREAD_HISTORY || step == APIRequest.UNREAD_FAVORITES || step == APIRequest.UNREAD_SETTING){
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                try
                {
                    rawResult = new JSONObject(result[1]);
                    Log.e("errorApiUnread", "errorInesperadoRawResult=" + result[0].toString());
                    Log.e("errorApiUnread", "errorInesperadoResult_1=" + result[1].toString());
                    Log.e("errorApiUnread", "errorInesperadoResult=" + rawResult.toString());
                    if (result[0].equals("200") == false)
                    {
                        if(rawResult.has("message")){
                            error(rawResult.getString("message"));
                        }else{
                            error("Revisa los campos en el formulario");
                        }

                        return;
                    }
                    Log.i("errorApi", "respuesta==200--NoError--");
                    if(this.thisAPIRequest.step == APIRequest.UNREAD) {
                        unread_status_ok(rawResult);
                    }
                    if(this.thisAPIRequest.step == APIRequest.UNREAD_CHILDREN) {
                        unread_children_status_ok(rawResult);
                    }
                    if(this.thisAPIRequest.step == APIRequest.UNREAD_HISTORY) {
                        unread_history_status_ok(rawResult);
                    }
                    if(this.thisAPIRequest.step == APIRequest.UNREAD_FAVORITES) {
                        unread_favorites_status_ok(rawResult);
                    }
                    if(this.thisAPIRequest.step == APIRequest.UNREAD_SETTING) {
                        unread_settings_status_ok(rawResult);
                    }
                }
                catch (JSONException e)
                {
                    Log.e("errorApi", "errorInesperadoResult_11=" + e.toString());

                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                }
                catch (Exception ex)
                {
                    Log.e("errorApi", "errorInesperadoResult_22=" + ex.toString());

                    error("Ha ocurrido un error inesperado");
                }
            }

            // The reply goes straight to detail_notification_activity.after_viewed, without a
            // separate *_ok wrapper.
            if(this.thisAPIRequest.step == APIRequest.NOTIFICATION_VIEWED){
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                try
                {
                    rawResult = new JSONObject(result[1]);
                    Log.e("errorApi", "errorInesperadoRawResult=" + result[0].toString());
                    Log.e("errorApi", "errorInesperadoResult_1=" + result[1].toString());
                    Log.e("errorApi", "errorInesperadoResult=" + rawResult.toString());
                    if (result[0].equals("200") == false)
                    {
                        if(rawResult.has("message")){
                            error(rawResult.getString("message"));
                        }else{
                            error("Revisa los campos en el formulario");
                        }

                        return;
                    }
                    Log.i("errorApi", "respuesta==200--NoError--");

                    detail_notification_activity.after_viewed(rawResult);
                }
                catch (JSONException e)
                {
                    Log.e("errorApi", "errorInesperadoResult_11=" + e.toString());

                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                }
                catch (Exception ex)
                {
                    Log.e("errorApi", "errorInesperadoResult_22=" + ex.toString());

                    error("Ha ocurrido un error inesperado");
                }
            }

            // The body is expected to be an array. Failures are shown as a Toast by the
            // DIAGNOSTICS branch in error().
            if(this.thisAPIRequest.step == APIRequest.DIAGNOSTICS)
            {
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    Log.e("ServerAPIAsyncTask", "NOSEENCONTRARONRESULTADOS=LOAD_DIAGNOSTICS=");
                    return;
                }
                try
                {
                    rawResults = new JSONArray(result[1]);
                    if (result[0].equals("200") == false)
                    {
                        error("No se encontraron resultados");
                        return;
                    }
                    diagnostics_ok(rawResults);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                    Log.i("ServerAPIAsyncTask", "JSONException1=" + "LOAD_Medicines=" +e.getMessage());
                }
            }

            // A successful reply goes back to userRequest through profile_ok. Failures have no
            // receiver in error().
            if(this.thisAPIRequest.step == APIRequest.PROFILE){
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                try
                {
                    rawResult = new JSONObject(result[1]);
                    if (result[0].equals("200") == false)
                    {
                        error("No se encontraron resultados");
                        return;
                    }
                    profile_ok(rawResult);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                    Log.i("ServerAPIAsyncTask", "JSONException1=" + "LOAD_Medicines=" +e.getMessage());
                }
            }

            // For the multipart steps, the status text comes from the Apache response code, so the
            // "200" comparison works the same way as on the RestClient path.
            if(this.thisAPIRequest.step == APIRequest.UPDATE_PHOTO){
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                try
                {
                    rawResult = new JSONObject(result[1]);
                    if (result[0].equals("200") == false)
                    {
                        error("No se encontraron resultados");
                        return;
                    }
                    // The photo reply goes to the same profileActivity.result_update_profile as a
                    // profile update.
                    update_photo_ok(rawResult);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                    Log.i("ServerAPIAsyncTask", "JSONException1=" + "LOAD_Medicines=" +e.getMessage());
                }
            }

            // The specialty list must parse as an array and goes back to
            // specialtyRequest.result_data.
            if(this.thisAPIRequest.step == APIRequest.SPECIALITIES)
            {
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    Log.e("ServerAPIAsyncTask", "NOSEENCONTRARONRESULTADOS=LOAD_DIAGNOSTICS=");
                    return;
                }
                try
                {
                    rawResults = new JSONArray(result[1]);
                    if (result[0].equals("200") == false)
                    {
                        error("No se encontraron resultados");
                        return;
                    }
                    specialties_ok(rawResults);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                    Log.i("ServerAPIAsyncTask", "JSONException1=" + "LOAD_Medicines=" +e.getMessage());
                }
            }

            // A profile update reply must be a JSON object with status "200" before
            // profileActivity receives it.
            if(this.thisAPIRequest.step == APIRequest.UPDATE_PROFILE)
            {
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    Log.e("ServerAPIAsyncTask", "NOSEENCONTRARONRESULTADOS=LOAD_DIAGNOSTICS=");
                    return;
                }
                try
                {
                    rawResult = new JSONObject(result[1]);
                    if (result[0].equals("200") == false)
                    {
                        error("No se encontraron resultados");
                        return;
                    }
                    update_profile_ok(rawResult);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                    Log.i("ServerAPIAsyncTask", "JSONException1=" + "LOAD_Medicines=" +e.getMessage());
                }
            }

            // A successful reply goes to settings_activty.result_confirmir_email. Failures only
            // close the dialog, because error() has no branch for this step.
            if(this.thisAPIRequest.step == APIRequest.CONFIRM_EMAIL)
            {
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    Log.e("ServerAPIAsyncTask", "NOSEENCONTRARONRESULTADOS=LOAD_DIAGNOSTICS=");
                    return;
                }
                try
                {
                    rawResult = new JSONObject(result[1]);
                    if (result[0].equals("200") == false)
                    {
                        error("No se encontraron resultados");
                        return;
                    }
                    confirm_email_ok(rawResult);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                    Log.i("ServerAPIAsyncTask", "JSONException1=" + "LOAD_Medicines=" +e.getMessage());
                }
            }

            // The ad reply is an object handed back to publicityRequest. No dialog exists for this
            // step.
            if(this.thisAPIRequest.step == APIRequest.GET_AD)
            {
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    Log.e("ServerAPIAsyncTask", "NOSEENCONTRARONRESULTADOS=LOAD_DIAGNOSTICS=");
                    return;
                }
                try
                {
                    rawResult = new JSONObject(result[1]);
                    if (result[0].equals("200") == false)
                    {
                        error("No se encontraron resultados");
                        return;
                    }
                    ad_ok(rawResult);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    error("Ha ocurrido un error inesperado");
                    Log.i("ServerAPIAsyncTask", "JSONException1=" + "LOAD_Medicines=" +e.getMessage());
                }
            }

            if(this.thisAPIRequest.step == APIRequest.READ_ALL)
            {
                if (result == null)
                {
                    error("Ha ocurrido un error inesperado");
                    return;
                }
                // Neither the status nor the body is examined. Any non-null reply, including a
                // non-200 one, triggers the reload.
                read_all_ok();
            }

            // This success-path dismissal runs after the step's handler. Branches that return
            // early on a non-200 status skip it, but they have already called error(), which
            // closes the dialog first.
            if(progressDialog != null){
                if (progressDialog.isShowing()) {
                    Log.i("ServerAPIAsyntask", "sendedCloseDialog");
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Asks tip_activity to reload itself. Nothing from the reply is passed along.
     */
    protected void read_all_ok(){
        tip_activity.reload_activity();
    }

    /**
     * Called only after a FACEBOOK_REGISTER reply with status "200" that parsed as an object.
     */
    protected void fbregister_ok(JSONObject result)
    {
        Log.e("registerFBok","registerFB");

        register_activity.after_register_fb(result);
    }

    /**
     * Sends the reply to the same after_login as login_ok, so that one handler receives both
     * Facebook and plain login replies.
     */
    protected void fblogin_ok(JSONObject result)
    {
        session_activity.after_login(result);
    }

    /**
     * Called only from the LOGIN branch after a "200" status.
     */
    protected void login_ok(JSONObject result)
    {
        session_activity.after_login(result);
    }

    /**
     * Called from the REGISTER branch. Facebook registration uses after_register_fb instead.
     */
    protected void register_ok(JSONObject result)
    {
        register_activity.after_register(result);
    }

    /**
     * Receives the already parsed array, so after_load_medicines does no JSON parsing of the raw
     * body.
     */
    protected void medicines_ok(JSONArray rawResults)
    {
        adults_activity.after_load_medicines(rawResults);
    }

    /**
     * Receives the parsed array only after the int status check in the LOAD_TIPS branch has
     * passed.
     */
    protected void tips_ok(JSONArray rawResults)
    {
        tip_activity.after_load_tips(rawResults);
    }

    protected void histories_ok(JSONArray rawResults)
    {
        history_activity.after_load_histories(rawResults);
    }

    protected void favorites_ok(JSONArray rawResults)
    {
        favorites_activity.after_load_favorites(rawResults);
    }

    /**
     * Step 6 success path. The matching error path is premium2_activity.after_register_error in
     * error().
     */
    protected void referalcode_ok(JSONObject result)
    {
        premium2_activity.after_register_referalcode(result);
    }

    /**
     * Step 15 success path. No error callback reaches payu_activity.
     */
    protected void referal_url_ok(JSONObject result)
    {
        payu_activity.after_register_referal_url(result);
    }

    /**
     * Step 12 success path. Steps 13 and 14 use the same response shape but call the adults and
     * children screens.
     */
    protected void payment_check_status_ok(JSONObject result)
    {
        premium2_activity.after_peyment_check_status(result);
    }

    protected void payment_check_status_adults_ok(JSONObject result)
    {
        adults_activity.after_peyment_check_status(result);
    }

    protected void payment_check_status_childrem_ok(JSONObject result)
    {
        children_activity.after_peyment_check_status(result);
    }

    /**
     * Step 61 success path. The matching error path is children_activity.after_register_error.
     */
    protected void children_referalcode_ok(JSONObject result)
    {
        children_activity.after_register_referalcode(result);
    }

    protected void create_history_ok(JSONObject result)
    {
        detail_infusion_activity.create_history_ok(result);
    }

    protected void contact_us_ok(JSONObject result)
    {
        settings_activty.after_contact_us_ok(result);
    }

    protected void create_favorite_ok(JSONObject result)
    {
        history_activity.afer_create_favorite_ok(result);
    }

    protected void delete_favorite_ok(JSONObject result)
    {
        favorites_activity.afer_delete_favorite_ok(result);
    }

    /**
     * This method and the four that follow each serve one UNREAD step and are chosen by the
     * dispatch inside the shared UNREAD branch.
     */
    protected void unread_status_ok(JSONObject result)
    {
        adults_activity.after_unread_ok(result);
    }

    protected void unread_children_status_ok(JSONObject result)
    {
        children_activity.after_unread_ok(result);
    }

    protected void unread_history_status_ok(JSONObject result)
    {
        history_activity.after_unread_ok(result);
    }

    protected void unread_favorites_status_ok(JSONObject result)
    {
        favorites_activity.after_unread_ok(result);
    }


    protected void unread_settings_status_ok(JSONObject result)
    {
        settings_activty.after_unread_ok(result);
    }

    /**
     * The only success handler that logs under tag before forwarding.
     */
    protected void diagnostics_ok(JSONArray rawResults)
    {
        Log.i(tag,"diagnostics_ok");
        detail_infusion_activity.after_diagnostics_ok(rawResults);
    }

    /**
     * The user object is returned to the request object that started the call, not to an activity.
     */
    protected void profile_ok(JSONObject rawResults)
    {
        userRequest.result_data(rawResults);
    }

    protected void specialties_ok(JSONArray rawResults)
    {
        specialtyRequest.result_data(rawResults);
    }

    /**
     * Both profile update and photo upload end in result_update_profile, so that method receives
     * replies from either endpoint.
     */
    protected void update_profile_ok(JSONObject rawResults)
    {
        profileActivity.result_update_profile(rawResults);
    }

    protected void update_photo_ok(JSONObject rawResults)
    {
        profileActivity.result_update_profile(rawResults);
    }

    protected void confirm_email_ok(JSONObject rawResults)
    {
        settings_activty.result_confirmir_email(rawResults);
    }

    protected void ad_ok(JSONObject rawResults)
    {
        publicityRequest.result_data(rawResults);
    }

    /**
     * Closes the dialog if it is showing, then forwards the message to the screen of the current
     * step. Steps without a branch below, such as MEDICINES, PROFILE, GET_AD, the UNREAD steps and
     * steps 12, 13, 14, 15, 30 and 31, get only the dismissal.
     */
    protected void error(String message)
    {

        // Closing comes first, so the dialog is closed even when the step has no callback below.
        if(progressDialog != null){
            if (progressDialog.isShowing()) {
                Log.i(tag, "sendedCloseDialogOnError");
                progressDialog.dismiss();
            }

        }


        // Steps 6 and 61 both send errors to an after_register_error method, on premium2_activity
        // and children_activity respectively.
        if(this.thisAPIRequest.step == 6)
        {
            premium2_activity.after_register_error(message);
        }

        if(this.thisAPIRequest.step == 61)
        {
            children_activity.after_register_error(message);
        }

        if(this.thisAPIRequest.step == APIRequest.CREATE_HISTORY)
        {
            detail_infusion_activity.create_history_error(message);
        }

        if(this.thisAPIRequest.step == APIRequest.CREATE_FAVORITE)
        {
            history_activity.after_create_favorites_error(message);
        }

        if(this.thisAPIRequest.step == APIRequest.DELETE_FAVORITE)
        {
            favorites_activity.after_delete_favorites_error(message);
        }

        if(this.thisAPIRequest.step == APIRequest.HISTORIES)
        {
            history_activity.after_histories_error(message);
        }

        if(this.thisAPIRequest.step == APIRequest.FAVORITES)
        {
            favorites_activity.after_favorites_error(message);
        }

        if(this.thisAPIRequest.step == APIRequest.CONTACT_US)
        {
            settings_activty.after_contact_us_error(message);
        }

        if(this.thisAPIRequest.step == APIRequest.LOAD_TIPS)
        {
            tip_activity.after_load_tips_error(message);
        }

        if(this.thisAPIRequest.step == APIRequest.FACEBOOK_REGISTER)
        {
            register_activity.after_register_fb_error(message);
        }

        if(this.thisAPIRequest.step == APIRequest.REGISTER)
        {
            register_activity.after_register_error(message);
        }

        if(this.thisAPIRequest.step == APIRequest.LOGIN)
        {
            session_activity.after_login_error(message);
        }

        // Diagnostics errors appear as a long Toast on the client's context. The checks on client,
        // its context and the message mean nothing is shown when any of them is null.
        if(this.thisAPIRequest.step == APIRequest.DIAGNOSTICS){
            if(client != null) {
                if (client.context != null) {
                    if (message != null) {
                        Toast.makeText(client.context, message, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

    }
}
