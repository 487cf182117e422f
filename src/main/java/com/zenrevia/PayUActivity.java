package com.zenrevia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrevia.databinding.ActivityPayuBinding;

import org.json.JSONObject;

/**
 * Shows the payment page: asks for it with step 15 (payments.json) and loads the "url" of the
 * answer in after_register_referal_url.
 */
public class PayUActivity extends AppCompatActivity {

    String tag = "PayUActivity";
    ActivityPayuBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPayuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The layout has its own header with a back control.
        getSupportActionBar().hide();
        binding.rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setWebViewClient(new WebViewClient());

        SharedPreferences settings = getSharedPreferences("USER_DATA", MODE_PRIVATE);
        ServerAPIAsyncTask task = new ServerAPIAsyncTask(new APIRequest(APIRequest.REFERAL_URL, RestClient.RequestMethod.POST));
        task.payu_activity = this;
        task.init_client();
        task.client.AddParam("user_email", settings.getString("EMAIL", ""));
        task.client.AddParam("user_token", settings.getString("TOKEN", ""));
        task.client.AddParam("locale", "es");
        task.execute();
    }

    /**
     * Step 15 answer: loads the page named under "url".
     */
    public void after_register_referal_url(JSONObject json) {
        Log.i(tag, "after_register_referal_url==>" + json.toString());
        binding.webview.loadUrl(json.optString("url"));
    }
}
