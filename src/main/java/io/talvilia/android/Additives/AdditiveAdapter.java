/*
 * Binds a list of Additive objects to RecyclerView rows inflated from additive_item. Each row's
 * icon and two text views are filled from the Additive's getters, and a tap on a row goes to the
 * listener. The adapter keeps the list it was given, not a copy, so a caller that changes that
 * list must notify the adapter itself.
 */
package io.talvilia.android.Additives;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import io.talvilia.android.Model.Additive;
import io.talvilia.android.R;

/**
 * Rows of the additives list: the risk icon, the code and name, and the risk label. A tap on a row
 * tells the listener which additive was chosen.
 */
public class AdditiveAdapter extends RecyclerView.Adapter<AdditiveAdapter.AdditiveViewHolder> {

    public interface OnAdditiveClickListener {
        void onAdditiveClick(Additive additive);
    }

    private final Context context;
    private final ArrayList<Additive> additives;
    /**
     * The listener is called on every row tap and is never checked for null, so a null listener
     * fails at the first tap.
     */
    private final OnAdditiveClickListener listener;

    public AdditiveAdapter(Context context, ArrayList<Additive> additives, OnAdditiveClickListener listener) {
        this.context = context;
        this.additives = additives;
        this.listener = listener;
    }

    @Override
    public AdditiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdditiveViewHolder(LayoutInflater.from(context).inflate(R.layout.additive_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AdditiveViewHolder holder, int position) {
        // The additive is captured when the row is bound. A recycled holder gets a fresh click
        // listener on every bind, so a tap reports the additive the row currently shows.
        final Additive additive = additives.get(position);
        holder.round.setImageResource(additive.getRound());
        // The row text is the code, a spaced hyphen, then the name for this context. For example,
        // code E330 with name Citric acid gives "E330 - Citric acid".
        holder.name.setText(additive.getCode() + " - " + additive.getName(context));
        holder.risk.setText(additive.getDangerousnessLabel(context));
        holder.itemView.setOnClickListener(v -> listener.onAdditiveClick(additive));
    }

    @Override
    public int getItemCount() {
        // The count follows the live list size, so an empty list shows no rows.
        return additives.size();
    }

    static class AdditiveViewHolder extends RecyclerView.ViewHolder {
        final ImageView round;
        final TextView name;
        final TextView risk;

        AdditiveViewHolder(View itemView) {
            super(itemView);
            round = itemView.findViewById(R.id.additive_round);
            name = itemView.findViewById(R.id.additive_name);
            risk = itemView.findViewById(R.id.additive_risk);
        }
    }
}
