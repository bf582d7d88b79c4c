/*
 * Guides the user through camera access problems. If the camera permission is missing, the button
 * lets the user grant it, through the system prompt or through the app's settings page. If it is
 * granted, an AppUpdateHelper checks for an update and its callback rewrites the screen: an update
 * button when an update exists, otherwise a network message with a contact button for reporting
 * the problem. Click listeners receive the activity and reach the private helpers through the
 * companion's static functions.
 */
package io.talvilia.android.Help

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import io.talvilia.android.Help.enhancedemail.EnhancedEmailActivity
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class GrantCameraPermissionActivity : AppCompatActivity() {
    /**
     * Null until checkForAppUpdate runs, which happens only when onCreate finds the permission
     * already granted.
     */
    private var appUpdateHelper: AppUpdateHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_allow_camera_permission)
        val toolbar = findViewById<View>(R.id.pToolbar) as Toolbar?
        setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener(GrantCameraPermissionBackClickListener(this))
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        }

        // Permission already granted: check whether an app update is available
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            checkForAppUpdate()
        } else {
            // Only on this path is the button shown and wired to the settings handler; on the
            // granted path it gets a listener only if the update check reports an update.
            findViewById<Button>(R.id.button).visibility = View.VISIBLE
            findViewById<Button>(R.id.button).setOnClickListener(GrantCameraPermissionSettingsClickListener(this))
        }
    }

    /**
     * The toolbar home item goes through onBackPressed, so it closes the screen the same way as
     * the back key and the toolbar listener.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        NavigationManager.getInstance().finishActivity(this)
    }

    /**
     * The result arrives in the callback, which passes it through onUpdateCheckResult to
     * updateContent. The helper is kept in the field so that a later update click can start the
     * flow.
     */
    private fun checkForAppUpdate() {
        appUpdateHelper = AppUpdateHelper(this)
        appUpdateHelper!!.checkForUpdate { shouldUpdate ->
            onUpdateCheckResult(this, shouldUpdate)
        }
    }

    /**
     * With an update, the main button is reused for updating and the contact area is hidden.
     * Without one, the contact area appears with a network-related description and the main button
     * is not changed.
     */
    private fun updateContent(shouldUpdate: Boolean) {
        if (shouldUpdate) {
            findViewById<Button>(R.id.button).visibility = View.VISIBLE
            findViewById<View>(R.id.contact_container).visibility = View.GONE
            findViewById<TextView>(R.id.textView2).setText(R.string.help_camera_permission_desc_update)
            findViewById<Button>(R.id.button).setText(R.string.update_app)
            findViewById<Button>(R.id.button).setOnClickListener(GrantCameraPermissionUpdateClickListener(this))
        } else {
            findViewById<View>(R.id.contact_container).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textView2).setText(R.string.help_camera_permission_desc_network)
            findViewById<Button>(R.id.button_contact).setOnClickListener(GrantCameraPermissionReportClickListener(this))
        }
    }

    companion object {
        @JvmStatic
        fun onSettingsClick(activity: GrantCameraPermissionActivity, view: View) {
            openSettingsOrRequest(activity, view)
        }

        @JvmStatic
        fun onReportClick(activity: GrantCameraPermissionActivity, view: View) {
            reportScanIssue(activity, view)
        }

        @JvmStatic
        fun onBackClick(activity: GrantCameraPermissionActivity, view: View) {
            navigateBack(activity, view)
        }

        @JvmStatic
        fun onUpdateClick(activity: GrantCameraPermissionActivity, view: View) {
            startAppUpdate(activity, view)
        }

        @JvmStatic
        fun onUpdateCheckResult(activity: GrantCameraPermissionActivity, shouldUpdate: Boolean) {
            activity.updateContent(shouldUpdate)
        }

        /**
         * Does nothing if the permission is already granted. When Android reports that a rationale
         * should be shown, the system request dialog is shown again with request code 0. When it
         * reports false, the app details settings page opens instead. That happens after a
         * permanent denial and also before any request was ever made.
         */
        private fun openSettingsOrRequest(activity: GrantCameraPermissionActivity, view: View) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                val shouldShowRationale: Boolean = ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.CAMERA
                )
                if (shouldShowRationale) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.CAMERA),
                        0
                    )
                } else {
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.packageName, null)
                    )
                    // NEW_TASK starts the settings screen in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                }
            }
        }

        private fun navigateBack(activity: GrantCameraPermissionActivity, view: View) {
            activity.onBackPressed()
        }

        /**
         * Opens the email form tagged with the caller scan_issue and the AppProblem subject.
         */
        private fun reportScanIssue(activity: GrantCameraPermissionActivity, view: View) {
            NavigationManager.getInstance()
                .putString("ARG_CALLER", "scan_issue")
                .withTransitionType(2)
                .setCloseMode(3)
                .putSerializable(
                    "param_subject_slug",
                    EnhancedEmailActivity.ReportReason.AppProblem
                )
                .startFromFragment(activity, EnhancedEmailActivity::class.java)
        }

        /**
         * Passes request code 1221 to the update flow; the safe call means a click before any
         * update check created a helper does nothing.
         */
        private fun startAppUpdate(activity: GrantCameraPermissionActivity, view: View) {
            val helper = activity.appUpdateHelper
            helper?.startUpdateFlow(activity, 1221)
        }
    }
}
