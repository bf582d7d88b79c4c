/*
 * Shows five diet switches whose states are read from and written to DietPrefsStore, and each
 * toggle is saved at once. On creation the switches load from the local store straight away, and
 * load again once DietRepository.fetchDiets has marked the returned diets as enabled. Pressing
 * back checks whether gluten, lactose or palm oil is on. If so, and the diet warning was never
 * accepted, it shows a warning dialog once. Confirming that dialog stores the acceptance and
 * repeats the back press. The back press then sends the checked diets to DietRepository, logs one
 * analytics event per checked diet, and finishes with a result flag.
 */
package io.talvilia.android.account

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.Model.Diet
import io.talvilia.android.R
import app.analytics.Analytics
import core.AppController
import core.BooleanCallback
import core.DietPrefsStore

class DietPreferencesActivity : AppCompatActivity() {

    private var glutenSwitch: SwitchCompat? = null
    private var lactoseSwitch: SwitchCompat? = null
    private var palmOilSwitch: SwitchCompat? = null
    private var vegetarianSwitch: SwitchCompat? = null
    private var veganSwitch: SwitchCompat? = null
    /**
     * Stops the warning from showing again on later back presses within this activity, even if the
     * dialog was dismissed without confirming.
     */
    var warningShown = false
    /**
     * Set only in onBackPressed, to whether any of the three warning diets is checked.
     */
    private var dietChanged = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_diet_preferences)

        // set toolbar
        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(View.OnClickListener { navigateBack(it) })
        supportActionBar?.v(true)

        //  Diet switches
        glutenSwitch = findViewById(R.id.gluten_switch)
        lactoseSwitch = findViewById(R.id.lactose_switch)
        palmOilSwitch = findViewById(R.id.palm_oil_switch)

        //  Diet switches
        vegetarianSwitch = findViewById(R.id.vegetarian_switch)
        veganSwitch = findViewById(R.id.vegan_switch)

        // The callback only enables the diets it returns and never disables others, so a locally
        // enabled diet stays on after the fetch.
        DietRepository.fetchDiets(object : BooleanCallback<ArrayList<String>> {
            override fun onResult(result: ArrayList<String>) {
                for (s: String in result) {
                    DietPrefsStore.setDietEnabled(applicationContext, Diet(s), true)
                }
                // Reloads the switches so diets enabled by the fetch show as checked.
                loadSwitchStates()
            }
        })

        // Fills the switches from the local store now, without waiting for the fetch.
        loadSwitchStates()

        //  Button other diets
        findViewById<View>(R.id.other_diets).setOnClickListener(View.OnClickListener { openOtherDietsScreen(it) })
    }

    /**
     * On the first call each switch is set before its listener exists, so nothing is written. On
     * later calls the old listener fires only if the state changes, and then it writes back the
     * value just read from the store.
     */
    fun loadSwitchStates() {
        glutenSwitch?.isChecked = (DietPrefsStore.isDietEnabled(this, Diet.gluten()))
        glutenSwitch?.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { switch, checked -> saveGluten(switch, checked) })

        lactoseSwitch?.isChecked = (DietPrefsStore.isDietEnabled(this, Diet.lactose()))
        lactoseSwitch?.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { switch, checked -> saveLactose(switch, checked) })

        palmOilSwitch?.isChecked = (DietPrefsStore.isDietEnabled(this, Diet.palmOil()))
        palmOilSwitch?.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { switch, checked -> savePalmOil(switch, checked) })

        vegetarianSwitch?.isChecked = (DietPrefsStore.isDietEnabled(this, Diet.vegetarian()))
        vegetarianSwitch?.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { switch, checked -> saveVegetarian(switch, checked) })

        veganSwitch?.isChecked = (DietPrefsStore.isDietEnabled(this, Diet.vegan()))
        veganSwitch?.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { switch, checked -> saveVegan(switch, checked) })
    }

    // click listener for other diets view
    private fun openOtherDietsScreen(view: View) {
        AppController.getInstance().setOpenAnimation(2).startActivity(this, DietPrefsOtherActivity::class.java)
    }

    // click listener for gluten switch view
    private fun saveGluten(switch: CompoundButton, checked: Boolean) {
        // Every toggle is stored immediately, so the store matches the switches even if the screen
        // is left another way.
        DietPrefsStore.setDietEnabled(this, Diet.gluten(), checked)
    }

    // click listener for lactose switch view
    private fun saveLactose(switch: CompoundButton, checked: Boolean) {
        DietPrefsStore.setDietEnabled(this, Diet.lactose(), checked)
    }

    // click listener for palm oil switch view
    private fun savePalmOil(switch: CompoundButton, checked: Boolean) {
        DietPrefsStore.setDietEnabled(this, Diet.palmOil(), checked)
    }

    // click listener for vegetarian switch view
    private fun saveVegetarian(switch: CompoundButton, checked: Boolean) {
        DietPrefsStore.setDietEnabled(this, Diet.vegetarian(), checked)
    }

    // click listener for vegan switch view
    private fun saveVegan(switch: CompoundButton, checked: Boolean) {
        DietPrefsStore.setDietEnabled(this, Diet.vegan(), checked)
    }

    /**
     * Collects checked diets in the fixed order gluten, lactose, palm oil, vegetarian, vegan. For
     * example, gluten and vegan checked give the list [gluten, vegan] and two select_diet events.
     * With nothing checked, an empty list is saved and no event is logged.
     */
    fun saveDietSelections() {
        val selectedDiets = ArrayList<Diet>()
        val analytics = Analytics.getInstance(this)
        if (glutenSwitch?.isChecked == true) {
            selectedDiets.add(Diet.gluten())
            analytics.logEvent("select_diet", Bundle().apply {
                putString("diet_name", Diet.gluten().name)
            })
        }
        if (lactoseSwitch?.isChecked == true) {
            selectedDiets.add(Diet.lactose())
            analytics.logEvent("select_diet", Bundle().apply {
                putString("diet_name", Diet.lactose().name)
            })
        }
        if (palmOilSwitch?.isChecked == true) {
            selectedDiets.add(Diet.palmOil())
            analytics.logEvent("select_diet", Bundle().apply {
                putString("diet_name", Diet.palmOil().name)
            })
        }
        if (vegetarianSwitch?.isChecked == true) {
            selectedDiets.add(Diet.vegetarian())
            analytics.logEvent("select_diet", Bundle().apply {
                putString("diet_name", Diet.vegetarian().name)
            })
        }
        if (veganSwitch?.isChecked == true) {
            selectedDiets.add(Diet.vegan())
            analytics.logEvent("select_diet", Bundle().apply {
                putString("diet_name", Diet.vegan().name)
            })
        }
        DietRepository.saveDiets(selectedDiets)
    }

    // click listener for navigation view
    private fun navigateBack(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
      // Check if gluten, lactose or palm oil is enabled
        val hasDiet = (glutenSwitch?.isChecked ?: false) || (lactoseSwitch?.isChecked ?: false) || (palmOilSwitch?.isChecked ?: false)
        dietChanged = hasDiet
        //  Diet has changed (0 to anything): show alert
        if ((!DietPrefsStore.isDietWarningAccepted(this)) && !warningShown && dietChanged) {
            AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .q(R.string.important)
                .g(R.string.diet_warning_msg)
                .m(R.string.diet_warning_validation, DialogInterface.OnClickListener { dialog, which -> confirmDietWarning(dialog, which) })
                .u()
            // Set after showing the dialog, so another back press without confirming skips the
            // warning and saves.
            warningShown = true
        } else {
            saveDietSelections()
            // The result always carries diet_prefs_updated as true, whether or not any switch
            // changed.
            AppController.getInstance()
                    .putBoolean("diet_prefs_updated", true)
                    .setCloseAnimation(3)
                    .finishWithResult(this)
        }
    }

    // click listener for Warning confirm validation button dialog
    private fun confirmDietWarning(dialog: DialogInterface, which: Int) {
        // remember that the warning was accepted
        DietPrefsStore.setDietWarningAccepted(this, true)
        // Acceptance is now stored, so the repeated onBackPressed fails the warning check and
        // takes the save-and-finish branch.
        warningShown = false
        dialog.dismiss()
        onBackPressed()
    }

}
