/*
 * Lets the user pick one fish group for an ingredient and returns the choice to the caller.
 * createIntent packs the ingredient slug, name and group slugs as extras. onCreate reads them,
 * puts the name in the toolbar title and lists the groups through FishTypeAdapter. Tapping a row
 * sets RESULT_OK with the chosen group slug and the ingredient slug, then finishes.
 */
package io.talvilia.android.editProduct.origins

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.R

@AndroidEntryPoint
class FishTypeActivity : Hilt_FishTypeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fish_type)
        // A missing extra becomes an empty string, which is still sent back in the result.
        val ingredientSlug = intent.getStringExtra(ARGS_INGREDIENT_SLUG) ?: ""
        val ingredientName = intent.getStringExtra(ARGS_INGREDIENT_NAME) ?: ""
        // With no group slugs the list is empty, so the screen can only be left by going back.
        val groupSlugs = intent.getStringArrayListExtra(ARGS_GROUP_SLUGS) ?: emptyList()
        val topAppBar = findViewById<Toolbar>(R.id.topAppBar)
        setSupportActionBar(topAppBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ingredientName
        val adapter = FishTypeAdapter(ingredientName, groupSlugs) { groupSlug ->
            val resultIntent = Intent()
            resultIntent.putExtra(RES_GROUP_SLUG, groupSlug)
            resultIntent.putExtra(RES_INGREDIENT_SLUG, ingredientSlug)
            // The result is set before finishing so the caller receives it. Leaving through back
            // or up sets no result.
            setResult(Activity.RESULT_OK, resultIntent)
            finishAfterTransition()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val RES_GROUP_SLUG = "RES_GROUP_SLUG"
        const val RES_INGREDIENT_SLUG = "RES_INGREDIENT_SLUG"
        const val ARGS_INGREDIENT_SLUG = "ARGS_INGREDIENT_SLUG"
        const val ARGS_INGREDIENT_NAME = "ARGS_INGREDIENT_NAME"
        const val ARGS_GROUP_SLUGS = "ARGS_GROUP_SLUGS"

        fun createIntent(
            context: Context,
            ingredientSlug: String?,
            ingredientName: String?,
            groupSlugs: List<String>
        ): Intent {
            val intent = Intent(context, FishTypeActivity::class.java)
            intent.putExtra(ARGS_INGREDIENT_SLUG, ingredientSlug)
            intent.putExtra(ARGS_INGREDIENT_NAME, ingredientName)
            // Copied into an ArrayList because putExtra has no overload for a plain List, and
            // onCreate reads it back with getStringArrayListExtra.
            intent.putExtra(ARGS_GROUP_SLUGS, ArrayList(groupSlugs))
            return intent
        }
    }
}
