/*
 * Screen for choosing diet interests: checkboxes inside a container layout, plus an "other"
 * checkbox that shows a free-text field. On create, it asks UserProfile for the stored interests.
 * DietSelectionCallback then ticks each box whose resource entry name is stored and puts one
 * unmatched entry back into the text field. Tapping the OK menu item turns the checked boxes and
 * the typed text into Diet objects, logs each one to analytics, saves them through UserProfile and
 * closes through NavigationManager. Back navigation closes through NavigationManager with the same
 * close mode.
 */
package io.talvilia.android.account

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import app.analytics.Analytics
import io.talvilia.android.Model.Diet
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.ResultCallback
import java.util.Locale
import userprofile.UserProfile

class DietPrefsOtherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_diet_preferences_other)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The toolbar's navigation icon goes through onBackPressed, so it closes the screen the
        // same way as the back key.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                goBack(this@DietPrefsOtherActivity, view)
            }
        })
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)


        val otherDietInput = findViewById<EditText>(R.id.edit_text_other_diet)
        val container = findViewById<LinearLayout>(R.id.container)
        // Results come back through DietSelectionCallback, which reads the container's checkboxes,
        // so this must run after setContentView has inflated them.
        UserProfile.getOtherDietInterests(DietSelectionCallback(container, this))
        val otherDietCheckbox = findViewById<AppCompatCheckBox>(R.id.checkbox_other_diet)

        // Ticking "other" shows the text field and unticking it hides the field; the typed text
        // stays in the field either way.
        otherDietCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            updateOtherTextVisibility(otherDietInput, buttonView, isChecked)
        }
    }

    override fun onBackPressed() {
        // Close mode 3 is set on NavigationManager before the default back handling;
        // saveSelectedDiets ends with the same call.
        NavigationManager.getInstance()
            .setCloseMode(3).finishActivity(this)
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_ok, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // OK saves the selection and consumes the event; any other item falls to the default
        // handling.
        if (item.getItemId() == R.id.action_ok) {
            saveSelectedDiets()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Holds the container and the activity so the stored diet names can be applied to the
     * checkboxes once UserProfile returns them.
     */
    private class DietSelectionCallback(
        private val layout: LinearLayout,
        private val activity: DietPrefsOtherActivity
    ) : ResultCallback<ArrayList<String?>?>() {
        override fun onSuccess(result: ArrayList<String?>?) {
            // The unmatched entry is restored first, then the loop visits every child from index 0
            // to childCount - 1. It ticks a checkbox when its entry name is in the result (a box
            // with id vegan matches "vegan"). Boxes are only ever ticked, never cleared; a null
            // result ticks nothing, and an empty container skips the loop.
            restoreOtherDiet(result)
            val childCount = layout.childCount
            if (childCount > 0) {
                var i = 0
                while (true) {
                    val next = i + 1
                    val v = layout.getChildAt(i)
                    if (v is AppCompatCheckBox) {
                        if (result != null && result.contains(activity.getResources()
                                .getResourceEntryName(v.id))
                        ) {
                            v.setChecked(true)
                        }
                    }
                    if (next >= childCount) {
                        return
                    } else {
                        i = next
                    }
                }
            }
        }

        // A stored entry that matches no checkbox is the typed diet, so it goes back into the text
        // field with the "other" box ticked.
        private fun restoreOtherDiet(result: ArrayList<String?>?) {
            if (result == null) return
            val known = (0 until layout.childCount).map { layout.getChildAt(it) }
                .filterIsInstance<AppCompatCheckBox>()
                .map { activity.getResources().getResourceEntryName(it.id) }
            // The known names are the entry names of all checkbox children. Only the first
            // non-null entry that matches none of them is restored; if there is none, the views
            // are left untouched.
            val custom = result.firstOrNull { it != null && it !in known } ?: return
            val otherInput = activity.findViewById<EditText>(R.id.edit_text_other_diet)
            otherInput.setText(custom)
            otherInput.visibility = View.VISIBLE
            activity.findViewById<AppCompatCheckBox>(R.id.checkbox_other_diet).setChecked(true)
        }
    }

    private fun saveSelectedDiets() {
        val container = findViewById<LinearLayout>(R.id.container)

        val dietInterests = ArrayList<Diet>()

        // Builds one Diet per checked checkbox in the container, skipping the "other" box, whose
        // value comes from the text field instead.
        val childCount = container.childCount
        if (childCount > 0) {
            var i = 0
            do {
                val childAt = container.getChildAt(i)
                if ((childAt is AppCompatCheckBox) && childAt.isChecked()) {
                    if (childAt.getId() != R.id.checkbox_other_diet) {
                        val entryName = getResources().getResourceEntryName(childAt.getId())
                        val bundle = Bundle()
                        // Each selection is logged as an add_to_wishlist event with its entry name
                        // as item_id.
                        bundle.putString("item_id", entryName)
                        Analytics.getInstance(this).logEvent("add_to_wishlist", bundle)
                        dietInterests.add(Diet(entryName))
                        Log.d(TAG, "added new diet to wishlist : $entryName")
                    }
                }
                val next = i + 1
                if (next < childCount) {
                    i = next
                } else {
                    break
                }
            } while (true)
        }
        if (this.findViewById<AppCompatCheckBox>(R.id.checkbox_other_diet).isChecked()) {
            val bundle = Bundle()
            // The typed text is lower-cased with the default locale, so "Paleo" is saved as
            // "paleo".
            val entryName =
                findViewById<EditText>(R.id.edit_text_other_diet).getText()
                    .toString().lowercase(Locale.getDefault())
            bundle.putString("item_id", entryName)
            Analytics.getInstance(this).logEvent("add_to_wishlist", bundle)
            dietInterests.add(Diet(entryName))
            Log.d(TAG, "added new diet to wishlist : $entryName")
        }
        // The whole list goes in one call, which is an empty list when nothing is checked.
        UserProfile.saveDietInterests(dietInterests)
        NavigationManager.getInstance()
            .setCloseMode(3).finishActivity(this)
    }

    companion object {
        private const val TAG = "DietPrefsOtherActivity"

        private fun goBack(diePrefsOtherActivyty: DietPrefsOtherActivity, v: View) {
            diePrefsOtherActivyty.onBackPressed()
        }

        private fun updateOtherTextVisibility(
            otherDietEditText: EditText,
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            // GONE rather than INVISIBLE, so the hidden field takes up no space in the layout.
            otherDietEditText.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
    }
}
