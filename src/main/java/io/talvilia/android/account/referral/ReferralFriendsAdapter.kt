/*
 * A ListAdapter over Referee items: submitted lists are diffed through DIFF off the main thread.
 * Each row inflates referral_friend_item and shows the referee's name.
 */
package io.talvilia.android.account.referral

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.talvilia.android.R

/**
 * The referred friends, one row each with the friend's first name.
 */
class ReferralFriendsAdapter : ListAdapter<Referee, ReferralFriendsAdapter.FriendViewHolder>(DIFF) {

    class FriendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so binding only sets the text.
         */
        val name: TextView = itemView.findViewById(R.id.friend_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FriendViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.referral_friend_item, parent, false)
    )

    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
        holder.name.text = getItem(position).name
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Referee>() {
            // Identity uses full equality, so any changed field makes DiffUtil treat the row as
            // removed and re-added. areContentsTheSame is then only asked about items that are
            // already equal.
            override fun areItemsTheSame(oldItem: Referee, newItem: Referee) = oldItem == newItem
            override fun areContentsTheSame(oldItem: Referee, newItem: Referee) = oldItem == newItem
        }
    }
}
