/*
 * Shows the referees loaded by ReferralFriendsViewModel: onCreate subscribes to its loading and
 * friends LiveData and then calls fetchFriends, so the progress bar and the list follow whatever
 * the view model posts. An empty-state layout is shown when the list comes back null or empty.
 */
package io.talvilia.android.account.referral

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class ReferralFriendsActivity : BaseActivity() {
    private val viewModel: ReferralFriendsViewModel by viewModels()
    private var adapter = ReferralFriendsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_referral_friends)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel.loading.observe(this) { onLoadingChanged(it) }
        viewModel.friends.observe(this) { onFriendsChanged(it) }
        // Called after both observers are attached; loading starts at true, so the progress bar
        // shows until the fetch posts false.
        viewModel.fetchFriends()
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> false
    }

    /**
     * Back, and the toolbar's up arrow through onOptionsItemSelected, both go through NavigationManager
     * rather than the default finish.
     */
    override fun onBackPressed() {
        NavigationManager.getInstance().finishWithTransition(this, 3)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        updateProgress(isLoading)
    }

    private fun onFriendsChanged(friends: List<Referee>?) {
        showFriends(friends)
    }

    private fun updateProgress(isLoading: Boolean) {
        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun showFriends(friends: List<Referee>?) {
        val emptyState = findViewById<LinearLayout>(R.id.refered_empty_state)
        // Null and empty lists are treated alike: the empty state shows and the adapter receives
        // an empty list.
        emptyState.visibility = if (friends.isNullOrEmpty()) View.VISIBLE else View.GONE
        // A fresh mutable copy goes to the adapter each time, so it never holds the LiveData's own
        // list object.
        adapter.submitList(friends?.toMutableList() ?: emptyList())
        val recycler = findViewById<RecyclerView>(R.id.friends_recycler)
        // The same adapter instance is attached again on every friends update.
        recycler.adapter = adapter
    }
}
