package com.zenrevia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrevia.databinding.ActivityPayuBinding;

import org.json.JSONObject;

/**
 * Shows the payment page. The page URL comes from the "url" extra when one is given, otherwise it
 * is asked for with step 15 (payments.json) and arrives in after_register_referal_url.
 */
public class PayUActivity extends AppCompatActivity {

    String tag = "PayUActivity";
    ActivityPayuBinding binding;

    SharedPreferences settings;
    String session_token, session_email, session_user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPayuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The layout has its own header with a back control.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        binding.tvTitle.setText(getResources().getString(R.string.subscribe));
        binding.rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.getSettings().setDomStorageEnabled(true);
        binding.webview.setWebViewClient(new WebViewClient());

        settings = getSharedPreferences("USER_DATA", MODE_PRIVATE);
        session_token = settings.getString("TOKEN", "");
        session_email = settings.getString("EMAIL", "");
        session_user_id = settings.getString("USERID", "");

        String url = getIntent().getStringExtra("url");
        if (url != null && url.trim().length() > 0) {
            Log.i(tag, "url from intent=" + url);
            binding.webview.loadUrl(url);
            return;
        }

        ServerAPIAsyncTask task = new ServerAPIAsyncTask(new APIRequest(APIRequest.REFERAL_URL, RestClient.RequestMethod.POST));
        task.payu_activity = this;
        task.init_client();
        task.client.AddParam("user_email", session_email);
        task.client.AddParam("user_token", session_token);
        task.client.AddParam("user_id", session_user_id);
        task.client.AddParam("locale", "es");
        task.execute();
    }

    /**
     * Step 15 answer: loads the page named under "url".
     */
    public void after_register_referal_url(JSONObject json) {
        Log.i(tag, "after_register_referal_url==>" + json.toString());
        String url = json.optString("url", "");
        if (url.trim().length() == 0 || url.equals("null")) {
            Toast.makeText(this, getResources().getString(R.string.url_not_found), Toast.LENGTH_LONG).show();
            return;
        }
        binding.webview.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
