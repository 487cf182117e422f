/*
 * Hosts four WebAuxFragment pages in one container and switches between them from a bottom
 * navigation bar, hiding the shown page and showing the chosen one. The field active tracks the
 * visible page; each tab switch updates it, sets the page's index and calls Init on it. A "link"
 * extra on the launching or a later intent is split into fields and opened in WebViewActivity with
 * request code 1001. When that screen finishes, its callback extra either reloads the active page
 * or flags it to reload on back.
 */
package com.zenrevia

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenrevia.databinding.ActivityMain2Binding

class MainActivity2 : AppCompatActivity() {

    private lateinit var binding: ActivityMain2Binding

    private var mUploadMessage: ValueCallback<Uri>? = null
    private val FILECHOOSER_RESULTCODE = 1
    var cam_file_data: String? = null
    private val CAMERA_RESULTCODE = 2

    var fragment1 = WebAuxFragment()
    var fragment2 = WebAuxFragment()
    var fragment3 = WebAuxFragment()
    var fragment4 = WebAuxFragment()

    lateinit var floatButton1:ImageButton
    lateinit var floatButton2:ImageButton

    val fm: FragmentManager = supportFragmentManager
    /**
     * The fragment now visible. Every tab switch hides this one first, so it must always name the
     * fragment that is actually shown.
     */
    var active = fragment1

    /**
     * Handles three menu ids. Any other id returns false, so the bar does not mark that item as
     * selected.
     */
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.navigation_1-> {
                supportActionBar?.setTitle("Infusiones")

                // Selecting the tab already shown hides and shows the same fragment in one
                // transaction, so it stays visible and Init runs again.
                fm.beginTransaction().hide(active).show(fragment1).commit();
                active = fragment1

                // Indexes 0, 1 and 3 match the FixHeader argument. fragment3 is added in onCreate,
                // but no handled id shows it.
                fragment1.setIndex(0)
                fragment1.Init()

                FixHeader(0)

                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_2-> {

                supportActionBar?.setTitle("Infusiones")
                fm.beginTransaction().hide(active).show(fragment2).commit();
                active = fragment2

                fragment2.setIndex(1)
                fragment2.Init()

                FixHeader(1)

                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_4-> {

                supportActionBar?.setTitle("Infusiones")
                fm.beginTransaction().hide(active).show(fragment4).commit();
                active = fragment4

                fragment4.setIndex(3)
                fragment4.Init()

                FixHeader(3)

                return@OnNavigationItemSelectedListener true
            }
        }
        false
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMain2Binding.inflate(layoutInflater)

        setContentView(binding.root)

        FixHeader(0)

        //set-up bottom nav -------->

        val navView = binding.navigation
        // The listener only acts on later taps. The fragments it shows are added further down in
        // onCreate.
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        //initialize frag ---------->

        // A recreated activity gets its four fragments back from the fragment manager; the indexes
        // they were given are set again.
        if (savedInstanceState != null) {
            // Each tag must be present after recreation, since casting a null lookup to the
            // non-null type throws.
            fragment1 = fm.findFragmentByTag("1") as WebAuxFragment
            fragment2 = fm.findFragmentByTag("2") as WebAuxFragment
            fragment3 = fm.findFragmentByTag("3") as WebAuxFragment
            fragment4 = fm.findFragmentByTag("4") as WebAuxFragment
            fragment2.setIndex(1)
            fragment4.setIndex(3)
        }

        // Runs on both fresh and restored creation, so fragment1 is always marked as the launcher
        // page.
        fragment1.setLauncher(true)
        fragment1.setFirst_loaded(true)

        active = fragment1
        // Added in reverse order and hidden, leaving fragment1 added last and visible, which
        // matches active above. Restored fragments keep their own hidden state: the one shown
        // stays active and loads its page again.
        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.main_container,fragment4, "4").hide(fragment4).commit()
            fm.beginTransaction().add(R.id.main_container,fragment3, "3").hide(fragment3).commit()
            fm.beginTransaction().add(R.id.main_container,fragment2, "2").hide(fragment2).commit()
            fm.beginTransaction().add(R.id.main_container,fragment1, "1").commit()
        } else {
            // fragment3 is left out because the listener never shows it. first throws if all three
            // are hidden, so exactly one of them is expected to be visible after restore.
            active = listOf(fragment1, fragment2, fragment4).first { !it.isHidden }
            active.setFirst_loaded(true)
        }



        // Handles the intent that launched the activity. Intents that arrive later go through
        // onNewIntent.
        GetExtras(intent)
    }

    fun Button1Action(button: View){}

    fun Button2Action(button: View){}

    fun FixHeader(index: Int){
    }

    /**
     * For example, "a|home/x|Title|b|c|modal" splits into six parts, which gives url "home/x",
     * title "Title" and type "modal". With five parts or fewer, nothing opens.
     */
    fun GetExtras(intent: Intent){
        Log.d("MAIN ACTIVITY", "NOTI EXTRAS INIT");
        val extras = intent.extras
        if(extras != null){
            Log.d("MAIN ACTIVITY", "NOTI EXTRAS: "+extras.get("link"));

            // "link" holds '|'-separated fields: [1] url, [2] title, [5] activity type
            val link = extras.getString("link") ?: return
            val links = link.split("|")

            Log.d("MAIN ACTIVITY", "NOTI EXTRAS 2: "+link);

            if (links.size < 6) {
                return
            }

            val webIntent = Intent(this, WebViewActivity::class.java)
            webIntent.putExtra("url_str",links[1]);
            webIntent.putExtra("h_title",links[2])
            webIntent.putExtra("is_root",false)
            webIntent.putExtra("is_webview",false)
            webIntent.putExtra("activity_type",links[5])
            // Request code 1001 is the one whose callback extra onActivityResult reads.
            startActivityForResult(webIntent, 1001)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // getIntent still returns the launching intent because setIntent is never called. The new
        // intent is the one passed to GetExtras.
        if(getIntent() != null){
            GetExtras(intent);
        }
    }

    fun CheckSession(){
        // A missing TOKEN reads as the default, so it is treated the same as a stored empty one
        // and opens the login screen.
        val token = getSharedPreferences("USER_DATA", MODE_PRIVATE).getString("TOKEN","")
        if(token == "") {
            enterApp();
        }
    }

    fun enterApp(){
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url_str","sessions/form");
        intent.putExtra("h_title","Inicia Sesión")
        intent.putExtra("is_root",false)
        intent.putExtra("activity_type","modal")
        // Opens the session form as a modal WebViewActivity, which hides the action bar.
        startActivityForResult(intent, 2003)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {

                // The non-null assertion requires that an OK result for 1001 carries a data
                // intent.
                if(data!!.getStringExtra("callback") == "redirect"){
                    active.LoadUrl();
                }else if(data.getStringExtra("callback") == "reload_on_back"){
                    active.setReload_on_back(true);
                }

            }

            if (requestCode == FILECHOOSER_RESULTCODE) {
                // With no pending upload callback, there is nothing to answer.
                if (null == mUploadMessage) {
                    return
                }
                // taken from the activity's own intent
                var result =
                    if (intent == null || resultCode != RESULT_OK) null else intent.data

                mUploadMessage!!.onReceiveValue(result)
                // Cleared after use, so a callback is answered at most once.
                mUploadMessage = null
            }

        }


    }

    override fun onResume() {
        super.onResume()


    }

}
