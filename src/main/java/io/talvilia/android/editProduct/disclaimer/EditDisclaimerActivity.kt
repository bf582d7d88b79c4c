/*
 * Shows the edit disclaimer as its own screen. It sets up the toolbar with an up button and adds
 * the disclaimer fragment into the container. When the fragment reports dismissal, it records that
 * in private preferences, returns RESULT_OK and finishes with the exit transition. createIntent
 * builds the intent that starts it.
 */
package io.talvilia.android.editProduct.disclaimer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import io.talvilia.android.R
import io.talvilia.android.Tools.ResultCallback

class EditDisclaimerActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.edit_disclamer_activity)

        setSupportActionBar(findViewById<Toolbar>(R.id.topAppBar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val sharedPreferences = applicationContext
            .getSharedPreferences(
                "io.talvilia.android.PREFERENCE_FILE_KEY", MODE_PRIVATE
            )

        // once the disclaimer is dismissed, remember it and close with a success result
        var fragment: Fragment = EditDisclaimerFragment.newInstance(object : ResultCallback<Boolean>() {
            override fun onSuccess(result: Boolean?) {

                // apply writes the flag asynchronously, so finishing does not wait on disk.
                sharedPreferences.edit().putBoolean("DISCLAIMER_SHOWN", true).apply()


                setResult(RESULT_OK)
                finishAfterTransition()
            }
        })

        val bundle = Bundle()

        // Only the caller tag goes into the arguments; the fragment's product-type key is absent,
        // so its rule text depends only on the product itself.
        bundle.putString("ARG_CALLER", "edit")
        fragment.arguments = bundle
        supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, R.anim.slide_out_left)
                .add(R.id.fragment_container, fragment)
                .commit()



    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up acts like back, which leaves without setting RESULT_OK.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, EditDisclaimerActivity::class.java)
        }
    }
}
