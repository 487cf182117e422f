/*
 * Runs one HTTP request per instance. The constructor fixes the full URL, AddParam collects
 * name-value pairs, and Execute URL-encodes them as UTF-8, opens an HttpURLConnection, sends them
 * and reads the whole reply. isOnline only checks the device's active network and does not depend
 * on the other methods.
 */
package com.zenrevia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * One call to the app's API. The URL is R.string.local + R.string.api + path. GET sends the params
 * as the query string; POST and PUT send them as a form-encoded body.
 */
public class RestClient {
    String tag = "RestClient";
    /**
     * Milliseconds, used as both the connect and the read timeout.
     */
    private static final int TIMEOUT = 15000;

    public Context context;
    public ArrayList<NameValuePair> params;
    private String url;

    public enum RequestMethod {
        GET,
        POST,
        PUT
    }

    public RestClient(String path, Context context) {
        this.context = context;
        this.url = context.getString(R.string.local) + context.getString(R.string.api) + path;
        this.params = new ArrayList<>();
    }

    public void AddParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    /**
     * Returns {status code as text, body}. For a non-2xx status the body is the error stream, so
     * the server's "message" reaches the caller. A network failure throws.
     */
    public String[] Execute(RequestMethod method) throws Exception {
        // Each pair is URL-encoded and joined with "&"; for example, the pair ("user[email]", "a
        // b") becomes "user%5Bemail%5D=a+b". The same string serves as the GET query or the
        // POST/PUT body.
        String query = URLEncodedUtils.format(params, "UTF-8");
        HttpURLConnection connection;

        if (method == RequestMethod.GET) {
            // With no params the query is empty and no "?" is appended.
            String getUrl = query.length() > 0 ? url + "?" + query : url;
            // Only the base URL is logged, not the query.
            Log.i(tag, "GET==>" + url);
            connection = (HttpURLConnection) new URL(getUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("GET");
        } else {
            Log.i(tag, method.name() + "==>" + url);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(method.name());
            // Output has to be enabled before getOutputStream can send the body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] body = query.getBytes("UTF-8");
            OutputStream out = connection.getOutputStream();
            // The stream is closed even if the write fails; the exception still propagates to the
            // caller.
            try {
                out.write(body);
            } finally {
                out.close();
            }
        }

        try {
            int statusCode = connection.getResponseCode();
            // A 2xx status reads the normal stream and any other reads the error stream; for
            // example, a 422 reply's body comes back instead of an exception from getInputStream.
            InputStream in = (statusCode >= 200 && statusCode < 300)
                    ? connection.getInputStream() : connection.getErrorStream();
            String response = "";
            // getErrorStream can return null when the server sent no body, in which case the
            // response stays "".
            if (in != null) {
                try {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int read;
                    // Bytes are gathered in 4096-byte chunks and decoded once at the end, so a
                    // multi-byte UTF-8 character split across two chunks still decodes correctly.
                    while ((read = in.read(chunk)) != -1) {
                        buffer.write(chunk, 0, read);
                    }
                    response = buffer.toString("UTF-8");
                } finally {
                    in.close();
                }
            }
            return new String[]{String.valueOf(statusCode), response};
        } finally {
            // The connection is released even when reading the reply throws.
            connection.disconnect();
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network gives false.
        return netInfo != null && netInfo.isConnected();
    }
}
