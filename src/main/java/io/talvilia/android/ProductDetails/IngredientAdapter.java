/*
 * Lists ingredients in a RecyclerView, each row showing name, risk text and risk icon. A row is
 * clickable only when a click listener was supplied and the ingredient's dangerosity is below 4; a
 * click goes through IngredientRowClickListener and onItemClicked to the listener with the
 * ingredient at the bound position. The view holder can also bind a summary row for the remaining
 * ingredients whose click toggles a separate layout, keeping the expanded state in the info icon's
 * tag and reporting each new state through a ResultCallback.
 */
package io.talvilia.android.ProductDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.talvilia.android.Model.Ingredient;
import io.talvilia.android.R;
import io.talvilia.android.Tools.ResultCallback;

import java.util.ArrayList;

public class IngredientAdapter extends RecyclerView.Adapter<IngredientAdapter.IngredientViewHolder> {

    /**
     * Starts empty so getItemCount works before setIngredients, which replaces this reference with
     * the caller's list.
     */
    ArrayList<Ingredient> ingredients = new ArrayList<>();
    boolean showMoreInfo = false;
    private OnIngredientClickListener listener;

    public IngredientAdapter(OnIngredientClickListener listener) {
        this.listener = listener;
    }

    /**
     * Static entry point that IngredientRowClickListener uses.
     */
    public static void onItemClicked(IngredientAdapter adapter, int position, View view) {
        adapter.notifyItemClicked(position, view);
    }

    private void notifyItemClicked(int position, View view) {
        if (listener != null) {
            // The position is the one captured when the row was bound, so it indexes the list as
            // it was at that time.
            listener.onIngredientClick(ingredients.get(position));
        }
    }

    /**
     * Swaps the backing list only and sends no change notification itself.
     */
    public void setIngredients(ArrayList<Ingredient> ingredients){
        this.ingredients = ingredients;
    }

    public static class IngredientViewHolder extends RecyclerView.ViewHolder {
        TextView ingredientName;
        TextView ingredientInfo;
        ImageView ingredientRound;
        ImageView moreInfoIcon;
        View divider;


        public IngredientViewHolder(View itemView) {
            super(itemView);

            ingredientName = itemView.findViewById(R.id.ingredient_name);
            ingredientInfo = itemView.findViewById(R.id.ingredient_info);
            ingredientRound = itemView.findViewById(R.id.ingredient_round);
            moreInfoIcon = itemView.findViewById(R.id.more_info);
            divider = itemView.findViewById(R.id.divider);
        }

        public static void onToggleClicked(IngredientViewHolder holder, View view, ResultCallback callback, View clicked) {
            holder.onInfoToggle(view, callback, clicked);
        }

        public void bindIngredient(Ingredient ingredient, View.OnClickListener onClickListener) {
            ingredientName.setText(ingredient.getName());
            ingredientInfo.setText(ingredient.getRiskText(ingredientInfo.getContext()));
            ingredientRound.setImageResource(ingredient.getRiskIconResId());

            moreInfoIcon.setVisibility(View.VISIBLE);
            if (onClickListener != null) {
                moreInfoIcon.setImageResource(R.mipmap.ic_info_outline);
                itemView.setOnClickListener(onClickListener);
                moreInfoIcon.setVisibility(View.VISIBLE);
            } else {
                // setOnClickListener marks a view clickable even when given null, so clickability
                // is switched off explicitly afterwards.
                itemView.setOnClickListener(null);
                itemView.setClickable(false);
                moreInfoIcon.setVisibility(View.INVISIBLE);
            }
        }

        public void toggleExpand(View view, ResultCallback<Boolean> callback) {
            // The tag holds the current state, true meaning expanded, and must already be a
            // Boolean (bindOtherIngredients sets it) for this cast. Example: tag false becomes
            // true, the arrow turns to 90, view and divider show, and the callback receives true.
            boolean expand = (boolean) moreInfoIcon.getTag();
            moreInfoIcon.setTag(!expand);

            // Rotate the arrow
            moreInfoIcon.animate()
                    .rotation(expand ? 0 : 90)
                    .setDuration(150)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();

            // Show or hide the list of other ingredients
            if (expand) {
                view.setVisibility(View.GONE);
                divider.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            }

            callback.onSuccess(!expand);
        }

        /**
         * Turns the row into a collapsed summary: the count in the title, the level 4 risk label
         * and icon, a down arrow, and a click that toggles otherIngredientsLayout through
         * IngredientInfoClickListener.
         */
        public void bindOtherIngredients(Context ctx, int nOtherIngredients, View otherIngredientsLayout, ResultCallback<Boolean> callback) {
            ingredientName.setText(ctx.getString(R.string.d_other_ingredients, nOtherIngredients));
            ingredientInfo.setText(Ingredient.riskLabelFor(ingredientInfo.getContext(), 4));
            ingredientRound.setImageResource(Ingredient.riskIconResFor(4));

            moreInfoIcon.setVisibility(View.VISIBLE);
            // Collapsed start state that toggleExpand reads and flips on each click.
            moreInfoIcon.setTag(false);
            moreInfoIcon.setImageResource(R.mipmap.ic_down_arrow);
            itemView.setOnClickListener(new IngredientInfoClickListener(IngredientViewHolder.this, otherIngredientsLayout, callback));
            divider.setVisibility(View.INVISIBLE);
        }

        private void onInfoToggle(View view, ResultCallback<Boolean> callback, View root) {
            toggleExpand(view, callback);
        }
    }

    @Override
    public IngredientAdapter.IngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Without an inflater the adapter returns null instead of a holder.
        if (inflater == null) {
            return null;
        }

        View ingredientView = inflater.inflate(R.layout.cosmetic_ingredient_item, parent, false);
        return new IngredientViewHolder(ingredientView);
    }

    public void setShowMoreInfo(boolean showMoreInfo) {
        this.showMoreInfo = showMoreInfo;
    }

    @Override
    public void onBindViewHolder(final IngredientAdapter.IngredientViewHolder holder, final int position) {
        // 1 makes the row clickable, 0 leaves it inert. Example: dangerosity 3 with a listener
        // gives 1 and an IngredientRowClickListener for this position; dangerosity 4, or no
        // listener, gives 0 and a null click listener.
        int risk = this.listener != null && ingredients.get(position).getDangerosity() < 4 ? 1 : 0;
        holder.bindIngredient(ingredients.get(position),
                risk == 0 ? null: new IngredientRowClickListener(IngredientAdapter.this, position)
        );
        // Only in this mode does binding touch the divider: GONE on the last row and visible on
        // every other, so the list ends without a trailing divider.
        if (showMoreInfo) {
            holder.divider.setVisibility(position == ingredients.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return ingredients.size();
    }

    public interface OnIngredientClickListener {
        void onIngredientClick(Ingredient ingredient);
    }
}
