/*
 * Shows a single WebAuxFragment whose URL, title and root flag come from the launching intent's
 * extras. An activity_type of "modal" hides the action bar and uses the modal layout. The fragment
 * gets its values before it is added, and a recreated activity reuses the fragment stored under
 * the "show" tag. Results from child screens are routed back to the fragment: a redirect restores
 * its original URL and loads it, while the other callback sets it to reload on back.
 */
package com.zenrevia

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.ValueCallback
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

class WebViewActivity : AppCompatActivity() {

    private var mUploadMessage: ValueCallback<Array<Uri>>? = null
    private val FILECHOOSER_RESULTCODE = 1
    var fragment = WebAuxFragment();
    val fm: FragmentManager = supportFragmentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity gets its fragment back from the fragment manager and drives that one.
        (fm.findFragmentByTag("show") as WebAuxFragment?)?.let { fragment = it }

        // The non-null assertion requires a theme that supplies an action bar, even on the modal
        // path where it is then hidden.
        val actionBar = supportActionBar!!
        val extras = intent.extras

        // Asked on every creation while the permission is missing. Request code 1 is the one
        // matched in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val permission = arrayOf(android.Manifest.permission.CAMERA)
            ActivityCompat.requestPermissions(this, permission, 1)
        }

        if (extras != null) {

            val activity_type = extras.getString("activity_type")
            val url_str = extras.getString("url_str")
            val h_title = extras.getString("h_title")
            // A missing key reads as false.
            val is_root = extras.getBoolean("is_root")

            // Any other type, including a missing one, gets the up arrow and the title.
            if(activity_type == "modal"){
                actionBar.hide()
                setContentView(R.layout.activity_web_view_modal);
            }else {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(h_title);
                setContentView(R.layout.activity_web_view);
            }

            if(url_str != null) {
                fragment.setUrl_str(url_str);
            }

            if(h_title != null) {
                fragment.setH_title(h_title);
            }

            // Always applied when extras exist, so a missing is_root sets the fragment as
            // non-root.
            fragment.set_root(is_root);

        }else{
            // With no extras, the fragment keeps its defaults and only the layout is set.
            setContentView(R.layout.activity_web_view);
        }

        //initialize frag ---------->

        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.main_container,fragment, "show").commit()
        }

    }

    /**
     * Every menu item, including the home arrow, acts as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

    override fun onRequestPermissionsResult( requestCode:Int,
                                             permissions:Array<String>,  grantResults:IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1-> {
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "permission granted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "permission not granted", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {

                if(intent!!.getStringExtra("callback") == "redirect"){
                    // Resets the URL to the one returned by getUrl_ori before loading it.
                    fragment.setUrl_str(fragment.getUrl_ori())
                    fragment.LoadUrl();
                }else if(intent.getStringExtra("callback") == "reload_on_back"){
                    fragment.setReload_on_back(true);
                }

            }

            if(requestCode == FILECHOOSER_RESULTCODE){

                // Stays null when no data string came back, and null is delivered to the callback
                // as is.
                var results: Array<Uri>? = null

                if (intent != null) {
                    val dataString = intent.dataString
                    if (dataString != null) {
                        results = arrayOf(Uri.parse(dataString))
                    }
                }

                // The non-null assertion requires a pending upload callback. Clearing it
                // afterwards means it is answered only once.
                mUploadMessage!!.onReceiveValue(results)
                mUploadMessage = null
            }

        }



    }
}
