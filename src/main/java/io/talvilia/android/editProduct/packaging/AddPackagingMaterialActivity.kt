/*
 * Runs a stepwise packaging flow, one fragment per step: format, then material, then associated
 * formats if the format has any. The view model picks the next fragment from the slugs chosen so
 * far. Each fragment reports through the RES_FRAGMENT_KEY fragment result, which updates the view
 * model and moves to the next step. When the view model has no fragment left, the activity
 * finishes with the collected slugs in its result intent. An intent with a nonzero key asks only
 * for the material and returns that key.
 */
package io.talvilia.android.editProduct.packaging

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.R
import java.io.Serializable

@AndroidEntryPoint
class AddPackagingMaterialActivity : Hilt_AddPackagingMaterialActivity() {

    private val viewModel: AddPackagingMaterialViewModel by viewModels()

    companion object {
        const val RES_FRAGMENT_KEY = "RES_FRAGMENT_KEY"
        // Bundle flag read in onFragmentResult; when true, the current step is popped from the
        // back stack before the next one is shown.
        const val ARGS_SHOULD_POP_BACKSTACK = "ARGS_FRAGMENT_TO_REMOVE"

        const val ARGS_KEY = "ARGS_KEY"
        const val ARGS_CATEGORY_SLUG = "ARGS_CATEGORY_SLUG"
        const val ARGS_ADDED_FORMAT_SLUGS = "ARGS_ADDED_FORMAT_SLUGS"
        const val ARGS_FORMAT_SLUG = "ARGS_FORMAT_SLUG"
        const val ARGS_MATERIAL_SLUG = "ARGS_MATERIAL_SLUG"
        const val ARGS_ASSOCIATED_FORMATS = "ARGS_ASSOCIATED_FORMATS"

        // A key of 0 counts as "no key" in the view model, so passing 0 leads to the format-first
        // path instead.
        fun createIntentForKey(context: Context, key: Long, formatSlug: String?) =
            Intent(context, AddPackagingMaterialActivity::class.java).apply {
                putExtra(ARGS_KEY, key)
                putExtra(ARGS_FORMAT_SLUG, formatSlug)
            }

        // No key extra is set, so getLongExtra returns 0 and the view model starts with format
        // selection.
        fun createIntentForCategory(
            context: Context,
            categorySlug: String?,
            addedFormatSlugs: Array<String>?
        ) =
            Intent(context, AddPackagingMaterialActivity::class.java).apply {
                putExtra(ARGS_CATEGORY_SLUG, categorySlug)
                putExtra(ARGS_ADDED_FORMAT_SLUGS, addedFormatSlugs)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_packaging_material)
        initToolbar()

        // All four extras are read whichever factory built the intent; any that are missing arrive
        // as 0 or null.
        viewModel.initSelection(
            intent.getLongExtra(ARGS_KEY, 0),
            intent.getStringExtra(ARGS_FORMAT_SLUG),
            intent.getStringExtra(ARGS_CATEGORY_SLUG),
            intent.getStringArrayExtra(ARGS_ADDED_FORMAT_SLUGS)
        )

        // Tied to this activity's lifecycle, so results are delivered only while it is at least
        // started.
        supportFragmentManager.setFragmentResultListener(
            RES_FRAGMENT_KEY,
            this,
            AddPackagingMaterialResultListener(this)
        )

        // The first step is not added to the back stack, so pressing back from it leaves the
        // activity instead of showing an empty container.
        showFragmentOrFinish(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Order matters: a new format clears the material, and a new material clears the associated
     * formats. A bundle with material "glass" plus an associated-formats array first clears the
     * selection, then sets it from the array.
     */
    fun onFragmentResult(requestKey: String, bundle: Bundle) {
        if (requestKey == RES_FRAGMENT_KEY) {
            bundle.getString(ARGS_FORMAT_SLUG)?.let {
                viewModel.formatSlug = it
                viewModel.materialSlug = null
            }
            bundle.getString(ARGS_MATERIAL_SLUG)?.let {
                viewModel.materialSlug = it
                viewModel.selectedAssociatedFormats = null
            }
            (bundle.getSerializable(ARGS_ASSOCIATED_FORMATS) as? Array<Pair<String, String?>>)?.let {
                viewModel.selectedAssociatedFormats = it
            }

            if (bundle.getBoolean(ARGS_SHOULD_POP_BACKSTACK)) {
                supportFragmentManager.popBackStackImmediate()
            }

            showFragmentOrFinish()
        }
    }

    private fun initToolbar() {
        findViewById<Toolbar>(R.id.topAppBar).also {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * Shows the view model's next step with slide animations. If there is no next step, it
     * finishes with the result instead.
     */
    fun showFragmentOrFinish(addToBackStack: Boolean = true) {
        viewModel.getCurrentFragment()?.let {
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                replace(R.id.fragment_container, it)
                setReorderingAllowed(true)
                if (addToBackStack) {
                    addToBackStack(null)
                }
                commit()
            }
        } ?: run {
            // With a nonzero key, the result carries the material and the key. Otherwise it
            // carries the material, the format and the associated formats.
            val resultIntent = Intent().apply {
                putExtra(ARGS_MATERIAL_SLUG, viewModel.materialSlug)
                if (viewModel.key != 0L) {
                    putExtra(ARGS_KEY, viewModel.key)
                } else {
                    putExtra(ARGS_FORMAT_SLUG, viewModel.formatSlug)
                    putExtra(ARGS_ASSOCIATED_FORMATS, viewModel.selectedAssociatedFormats as Serializable?)
                }
            }
            setResult(RESULT_OK, resultIntent)
            finishAfterTransition()
        }
    }
}
