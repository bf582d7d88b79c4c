/*
 * Shows a language help text built from a format string, filled with the default locale's display
 * name, then a blank line and instructions that differ on Android 7.0 and older. On newer versions
 * a button opens the system language settings; on older ones that button is hidden. Back and the
 * toolbar arrow both finish through the navigation manager with close mode 3.
 */
package io.talvilia.android.Help

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import java.util.Locale

class HelpChangeLanguageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_language)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar?
        setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener(LanguageChangeBackClickListener(this))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        }

        // SDK_INT <= N means Android 7.0 (API 24) or older; those devices get the older
        // instructions and no settings button.
        val legacy = Build.VERSION.SDK_INT <= Build.VERSION_CODES.N

        // INVISIBLE hides the button but keeps its space, and an invisible view receives no taps,
        // so the listener set below has no effect there.
        findViewById<View>(R.id.button).visibility = if (legacy) View.INVISIBLE else View.VISIBLE

        val desc = getString(R.string.help_language_not_available)
        // The format string takes the display name as its one argument, and that name is localized
        // for the default locale.
        val display = java.lang.String.format(desc, Locale.getDefault().getDisplayName())
        val sb = StringBuilder(display)

        sb.append("\n\n")
        if (legacy) {
            sb.append(getString(R.string.help_change_language_desc))
        } else {
            sb.append(getString(R.string.help_change_language_desc_new))
        }
        findViewById<TextView>(R.id.description).text = sb.toString()

        findViewById<Button>(R.id.button).setOnClickListener(LanguageChangeLocaleClickListener(this))
    }

    override fun onBackPressed() {
        NavigationManager.getInstance().finishWithTransition(this, 3)
    }

    companion object {
        @JvmStatic
        fun onBackClick(activity: HelpChangeLanguageActivity, view: View) {
            goBack(activity, view)
        }

        @JvmStatic
        fun onLocaleClick(activity: HelpChangeLanguageActivity, view: View) {
            openLocaleSettings(activity, view)
        }

        private fun openLocaleSettings(activity: HelpChangeLanguageActivity, view: View) {
            // Starts the system locale settings for a result with request code 0.
            activity.startActivityForResult(
                Intent(Settings.ACTION_LOCALE_SETTINGS),
                0
            )
        }

        private fun goBack(activity: HelpChangeLanguageActivity, view: View) {
            activity.onBackPressed()
        }
    }
}
