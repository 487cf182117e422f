/*
 * Builds the tab host by adding each tab through addTab, where every tab runs its own activity
 * started from an Intent, and then selects the tab to show first.
 */
package com.zenrevia;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.zenrevia.databinding.ActivityMenuBinding;
import com.zenrevia.optionsmenu.AdultsActivity;
import com.zenrevia.optionsmenu.ChildrenActivity;
import com.zenrevia.optionsmenu.FavoritesActivity;
import com.zenrevia.optionsmenu.HistoryActivity;
import com.zenrevia.optionsmenu.SettingsActivity;

/**
 * The tabs: 0 Adults, 1 Children, 2 History, 3 Favorites, 4 Settings. The tab_index extra picks
 * the one shown first.
 */
public class MenuActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMenuBinding binding = ActivityMenuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        TabHost tabHost = getTabHost();
        // The order of these calls fixes the tab indices that tab_index refers to, so reordering
        // them changes which tab a caller's index opens.
        addTab(tabHost, "adults", R.string.adults, AdultsActivity.class);
        addTab(tabHost, "children", R.string.children, ChildrenActivity.class);
        addTab(tabHost, "history", R.string.history, HistoryActivity.class);
        addTab(tabHost, "favorites", R.string.favorites, FavoritesActivity.class);
        addTab(tabHost, "settings", R.string.account, SettingsActivity.class);

        // With no extra the index defaults to 0, the first tab added.
        tabHost.setCurrentTab(getIntent().getIntExtra("tab_index", 0));
    }

    /**
     * The label is a string resource id resolved here; the tag names the tab spec within the host.
     */
    private void addTab(TabHost tabHost, String tag, int label, Class<?> activity) {
        tabHost.addTab(tabHost.newTabSpec(tag)
                .setIndicator(getResources().getString(label))
                .setContent(new Intent(this, activity)));
    }
}
