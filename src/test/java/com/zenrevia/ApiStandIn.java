package com.zenrevia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/**
 * Test helper: runs stubs/api/server.py on the address R.string.local names, logs the demo user in
 * and waits for the app's AsyncTasks.
 */
public final class ApiStandIn {

    static final String DEMO_EMAIL = "demo@zenrevia.test";
    static final String DEMO_PASSWORD = "demo1234";
    private static final int PORT = 18080;
    private static Process process;

    private ApiStandIn() {
    }

    /** Starts a fresh server (new state), stopping a running one first. */
    public static synchronized void restart() throws Exception {
        stop();
        File script = new File("stubs/api/server.py");
        process = new ProcessBuilder("python3", script.getAbsolutePath(), "--port", String.valueOf(PORT))
                .redirectErrorStream(true)
                .redirectOutput(new File("target/api-stand-in.log"))
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(ApiStandIn::stop));
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            try (Socket ignored = new Socket("127.0.0.1", PORT)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("API stand-in did not start");
    }

    public static synchronized void stop() {
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException ignored) {
            }
            process = null;
        }
    }

    /** Logs the demo user in over HTTP and stores the session as the login screen does. */
    public static JSONObject signIn(Context context) throws Exception {
        JSONObject user = post("api/sessions/login.json",
                "user%5Bemail%5D=" + DEMO_EMAIL + "&user%5Bpassword%5D=" + DEMO_PASSWORD);
        context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE).edit()
                .putString("TOKEN", user.getString("token"))
                .putString("EMAIL", user.getString("email"))
                .putString("USERNAME", user.getString("name"))
                .putString("USERID", String.valueOf(user.getLong("id")))
                .putString("JSON_USER", user.toString())
                .putBoolean("CONFIRMED", user.getBoolean("confirmed"))
                .putBoolean("COMPLETED", user.getBoolean("completed"))
                .commit();
        return user;
    }

    /** A raw form POST to the stand-in; answers the JSON body. */
    public static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(scanner.next());
        }
    }

    /** Runs the main looper until the condition holds (AsyncTasks finish on a background thread). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }
}
