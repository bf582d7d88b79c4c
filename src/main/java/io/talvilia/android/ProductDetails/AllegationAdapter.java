/*
 * RecyclerView adapter that shows product allegations, one row per entry inflated from
 * cosmetic_allegation_item and filled by AllegationViewHolder.bind with a title, a teaser and an
 * icon. The list starts empty and is replaced as a whole by setAllegations. onBindViewHolder gives
 * each row a click listener built from the adapter and the row's position. dispatchClick lets
 * outside code report a click by position, and notifyAllegationClicked turns that position into
 * the allegation for the OnAllegationClickListener given to the constructor.
 */
package io.talvilia.android.ProductDetails;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.talvilia.android.Model.CosmeticProduct;
import io.talvilia.android.R;

import java.util.ArrayList;

public class AllegationAdapter extends RecyclerView.Adapter<AllegationAdapter.AllegationViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until setAllegations is called.
     */
    ArrayList<CosmeticProduct.Allegation> allegations = new ArrayList<>();
    OnAllegationClickListener listener;

    public interface OnAllegationClickListener {
        void onAllegationClick(CosmeticProduct.Allegation allegation);
    }

    /**
     * Static entry point for a click handler that holds only the adapter and a position. The view
     * argument is passed along but is not used to find the allegation.
     */
    public static void dispatchClick(AllegationAdapter allegationAdapter, int position, View view) {
        allegationAdapter.notifyAllegationClicked(position, view);
    }

    /**
     * Does nothing when the listener is null. Otherwise the position must still be a valid index
     * into the current list, or get throws IndexOutOfBoundsException.
     */
    private void notifyAllegationClicked(int position, View view) {
        OnAllegationClickListener onAllegationClickListener = this.listener;
        if (onAllegationClickListener != null) {
            onAllegationClickListener.onAllegationClick(this.allegations.get(position));
        }
    }

    public AllegationAdapter(OnAllegationClickListener onAllegationClickListener) {
        this.listener = onAllegationClickListener;
    }

    @Override
    public AllegationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (inflater == null) {
            return null;
        }
        return new AllegationViewHolder(inflater.inflate(R.layout.cosmetic_allegation_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(AllegationViewHolder allegationViewHolder, int position) {
        // A new listener is built on every bind, so each row carries the position it was last
        // bound at.
        allegationViewHolder.bind(this.allegations.get(position), new IngredientPositionClickListener(this, position));
    }

    public void setAllegations(ArrayList<CosmeticProduct.Allegation> allegations) {
        // Keeps the caller's list by reference and does not notify the RecyclerView, so the caller
        // must trigger a refresh. Passing null makes getItemCount throw.
        this.allegations = allegations;
    }

    @Override
    public int getItemCount() {
        return this.allegations.size();
    }

    public static class AllegationViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView descriptionView;

        public AllegationViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.allegation_title);
            this.descriptionView = view.findViewById(R.id.allegation_description);
            this.iconView = view.findViewById(R.id.allegation_icon);
        }

        /**
         * The title is the _without string resource, a space, then the allegation name. For
         * example, resource text "X" and name "Y" give "X Y". It goes through Html.fromHtml, so
         * markup in either part is rendered as styled text.
         */
        public void bind(CosmeticProduct.Allegation allegation, View.OnClickListener onClickListener) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.itemView.getContext().getResources().getString(R.string._without));
            sb.append(" ");
            sb.append(allegation.getName());
            this.titleView.setText(Html.fromHtml(sb.toString()));
            this.descriptionView.setText(allegation.getTeaser());
            // The allegation itself resolves the icon resource ID, using the icon view's context.
            this.iconView.setImageResource(allegation.getIconResId(this.iconView.getContext()));
            this.itemView.setOnClickListener(onClickListener);
        }
    }
}
