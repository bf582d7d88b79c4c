/*
 * Shows five diet switches, copies each toggle into the AppPreferences diet-warning flags, and on
 * leaving sends the checked diets to the view model. The switches are first set from
 * AppPreferences in onCreate. They are set again once the user profile's diet interests arrive and
 * have been written to those same preferences. Every exit goes through onBackPressed, which the
 * toolbar and dialog handlers also call. The first exit with gluten, lactose or palm oil checked
 * can be held back by a one-time warning dialog. The companion functions take the activity as a
 * parameter and act on it or on AppPreferences.
 */
package io.talvilia.android.account.dietpreferences

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.analytics.Analytics
import io.talvilia.android.Model.Diet
import io.talvilia.android.R
import io.talvilia.android.Tools.AppPreferences
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.account.DietPrefsOtherActivity
import userprofile.UserProfile

class DietPreferencesActivity: DietPreferencesActivityBase() {

    /**
     * Recomputed on every back press and true only when gluten, lactose or palm oil is checked.
     */
    private var hasSelection = false
    /**
     * Set after the warning dialog appears, so the next back press saves and closes instead;
     * onLeaveDialogClick resets it.
     */
    private var warningShown = false
    /**
     * The switch fields stay null until onCreate looks them up, and every use checks for null
     * first.
     */
    private var glutenSwitch: SwitchCompat? = null
    private var lactoseSwitch: SwitchCompat? = null
    private var palmOilSwitch: SwitchCompat? = null
    private var vegetarianSwitch: SwitchCompat? = null
    private var veganSwitch: SwitchCompat? = null
    private val viewModel by viewModels<DietPreferencesViewModel>()

    /**
     * Builds the list in a fixed order and logs one select_diet event per checked switch. For
     * example, gluten and vegan checked gives [gluten, vegan] and two events. A null switch counts
     * as unchecked.
     */
    fun saveSelectedDiets() {
        val selectedDiets = ArrayList<Diet>()
        val analytics = Analytics.getInstance(this)

        if (glutenSwitch?.isChecked == true) {
            selectedDiets.add(Diet.gluten)
            val params = Bundle().apply { putString("diet_name", Diet.gluten.name) }
            analytics.logEvent("select_diet", params)
        }
        if (lactoseSwitch?.isChecked == true) {
            selectedDiets.add(Diet.lactose)
            val params = Bundle().apply { putString("diet_name", Diet.lactose.name) }
            analytics.logEvent("select_diet", params)
        }
        if (palmOilSwitch?.isChecked == true) {
            selectedDiets.add(Diet.palmOil)
            val params = Bundle().apply { putString("diet_name", Diet.palmOil.name) }
            analytics.logEvent("select_diet", params)
        }
        if (vegetarianSwitch?.isChecked == true) {
            selectedDiets.add(Diet.vegetarian)
            val params = Bundle().apply { putString("diet_name", Diet.vegetarian.name) }
            analytics.logEvent("select_diet", params)
        }
        if (veganSwitch?.isChecked == true) {
            selectedDiets.add(Diet.vegan)
            val params = Bundle().apply { putString("diet_name", Diet.vegan.name) }
            analytics.logEvent("select_diet", params)
        }

        // Called even with an empty list, so turning every switch off still sends an update.
        viewModel.updateUserDiet(selectedDiets)
    }

    fun setWarningShown(warningShown: Boolean) {
        this.warningShown = warningShown
    }

    /**
     * Each switch's checked state is set from its stored flag before the new listener is attached,
     * so that listener does not receive this programmatic change. onCreate calls this twice.
     */
    fun refreshSwitches() {
        glutenSwitch?.isChecked = AppPreferences.isDietWarning(this, Diet.gluten)
        glutenSwitch?.setOnCheckedChangeListener(GlutenSwitchListener(this))
        lactoseSwitch?.isChecked = AppPreferences.isDietWarning(this, Diet.lactose)
        lactoseSwitch?.setOnCheckedChangeListener(LactoseSwitchListener(this))
        palmOilSwitch?.isChecked = AppPreferences.isDietWarning(this, Diet.palmOil)
        palmOilSwitch?.setOnCheckedChangeListener(PalmOilSwitchListener(this))
        vegetarianSwitch?.isChecked = AppPreferences.isDietWarning(this, Diet.vegetarian)
        vegetarianSwitch?.setOnCheckedChangeListener(VegetarianSwitchListener(this))
        veganSwitch?.isChecked = AppPreferences.isDietWarning(this, Diet.vegan)
        veganSwitch?.setOnCheckedChangeListener(VeganSwitchListener(this))
    }

    override fun onBackPressed() {
        // Vegetarian or vegan on its own never triggers the warning.
        hasSelection = ((glutenSwitch != null && glutenSwitch!!.isChecked) ||
                (lactoseSwitch != null && lactoseSwitch!!.isChecked) ||
                (palmOilSwitch != null && palmOilSwitch!!.isChecked))

        // The dialog is skipped once AppPreferences reports the warning as seen.
        if (!AppPreferences.isDietWarningSeen(this) && !warningShown && hasSelection) {
            val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.important)
                .setMessage(R.string.diet_warning_msg)
                .setPositiveButton(R.string.diet_warning_validation, LeaveDialogListener(this))
            builder.show()
            // Set even if the dialog is dismissed without its button, so the next back press goes
            // straight to saving.
            warningShown = true
        } else {
            saveSelectedDiets()
            NavigationManager.getInstance()
                .putBoolean("diet_prefs_updated", true)
                .setCloseMode(3)
                .finishActivity(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.account_diet_preferences)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(ToolbarNavigationListener(this))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        glutenSwitch = findViewById(R.id.gluten_switch)
        lactoseSwitch = findViewById(R.id.lactose_switch)
        palmOilSwitch = findViewById(R.id.palm_oil_switch)
        vegetarianSwitch = findViewById(R.id.vegetarian_switch)
        veganSwitch = findViewById(R.id.vegan_switch)

        // Each returned interest sets its flag to true, and then the switches are refreshed. Flags
        // are never cleared here, so a profile interest can only turn a switch on.
        UserProfile.getDietInterests(object: ResultCallback<ArrayList<String>>() {
            override fun onSuccess(dietInterests: java.util.ArrayList<String>) {
                dietInterests.forEach { dietInterest ->
                    AppPreferences.setDietWarning(applicationContext, Diet(dietInterest), true)
                }
                refreshSwitches()
            }
        })
        // Shows the stored preferences without waiting for the profile callback.
        refreshSwitches()

        findViewById<View>(R.id.other_diets).setOnClickListener(OtherDietsClickListener(this))
    }

    companion object {
        /**
         * Each diet handler writes the new checked state straight to AppPreferences; the button
         * argument is unused.
         */
        @JvmStatic
        fun onGlutenChanged(activity: DietPreferencesActivity, button: CompoundButton, isChecked: Boolean) {
            AppPreferences.setDietWarning(activity, Diet.gluten, isChecked)
        }

        @JvmStatic
        fun onLactoseChanged(activity: DietPreferencesActivity, button: CompoundButton, isChecked: Boolean) {
            AppPreferences.setDietWarning(activity, Diet.lactose, isChecked)
        }

        @JvmStatic
        fun onPalmOilChanged(activity: DietPreferencesActivity, button: CompoundButton, isChecked: Boolean) {
            AppPreferences.setDietWarning(activity, Diet.palmOil, isChecked)
        }

        @JvmStatic
        fun onVegetarianChanged(activity: DietPreferencesActivity, button: CompoundButton, isChecked: Boolean) {
            AppPreferences.setDietWarning(activity, Diet.vegetarian, isChecked)
        }

        @JvmStatic
        fun onVeganChanged(activity: DietPreferencesActivity, button: CompoundButton, isChecked: Boolean) {
            AppPreferences.setDietWarning(activity, Diet.vegan, isChecked)
        }

        /**
         * Marks the warning as seen and clears warningShown before calling onBackPressed again, so
         * that the repeated call can skip the dialog and save and close.
         */
        @JvmStatic
        fun onLeaveDialogClick(activity: DietPreferencesActivity, dialog: DialogInterface, which: Int) {
            AppPreferences.setDietWarningSeen(activity, true)
            activity.setWarningShown(false)
            dialog.dismiss()
            activity.onBackPressed()
        }

        @JvmStatic
        fun onToolbarNavigationClick(activity: DietPreferencesActivity, view: View) {
            activity.onBackPressed()
        }

        /**
         * Opens the other-diets screen with transition type 2 and leaves this activity running.
         */
        @JvmStatic
        fun onOtherDietsButtonClick(activity: DietPreferencesActivity, view: View) {
            NavigationManager.getInstance()
                .withTransitionType(2)
                .startActivity(activity, DietPrefsOtherActivity::class.java)
        }
    }
}
