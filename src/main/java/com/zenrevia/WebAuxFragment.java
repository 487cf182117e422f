package com.zenrevia;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * One web page of the app in a WebView. The page is url_str (relative to R.string.local, or a full
 * http URL) or, when none is set, the forum tab chosen by index.
 */
public class WebAuxFragment extends Fragment {

    String tag = "WebAuxFragment";
    WebView webView;

    int index = 0;
    String url_str = null;
    /** The first url_str set; WebViewActivity restores it on "redirect". */
    String url_ori = null;
    String h_title = null;
    boolean launcher = false;
    boolean first_loaded = false;
    boolean reload_on_back = false;
    boolean is_root = false;
    /** True once this fragment's WebView has loaded its page. */
    boolean loaded = false;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLauncher(boolean launcher) {
        this.launcher = launcher;
    }

    public void setFirst_loaded(boolean first_loaded) {
        this.first_loaded = first_loaded;
    }

    public void setReload_on_back(boolean reload_on_back) {
        this.reload_on_back = reload_on_back;
    }

    public void setUrl_str(String url_str) {
        this.url_str = url_str;
        if (url_ori == null) {
            url_ori = url_str;
        }
    }

    public String getUrl_ori() {
        return url_ori;
    }

    public void setH_title(String h_title) {
        this.h_title = h_title;
    }

    public void set_root(boolean is_root) {
        this.is_root = is_root;
    }

    /**
     * Loads the page the first time; later calls leave the loaded page as it is.
     */
    public void Init() {
        if (!loaded) {
            LoadUrl();
        }
    }

    /**
     * Loads the current URL, or, before the view exists, has onViewCreated load it.
     */
    public void LoadUrl() {
        if (webView == null) {
            first_loaded = true;
            return;
        }
        String url = buildUrl();
        Log.i(tag, "LoadUrl=" + url);
        webView.loadUrl(url);
        loaded = true;
    }

    String buildUrl() {
        if (url_str != null) {
            return url_str.startsWith("http") ? url_str : getString(R.string.local) + url_str;
        }
        return getString(R.string.local) + "forum?tab=" + index;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment given its own URL (WebViewActivity) loads at once, as does one marked
        // first_loaded; the others wait for Init().
        if (first_loaded || url_str != null) {
            LoadUrl();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadIfAsked();
    }

    void reloadIfAsked() {
        if (reload_on_back) {
            reload_on_back = false;
            webView.reload();
        }
    }
}
