/*
 * Shows an ingredient's health effects in a RecyclerView, one row per effect with its description
 * text and icon, inflated from the facts item layout. The list is read once from the ingredient in
 * the constructor, and IngredientDetailsView sets this adapter only when that list is non-empty.
 */
package io.talvilia.android.ProductDetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.talvilia.android.Model.HealthEffect;
import io.talvilia.android.Model.Ingredient;
import io.talvilia.android.R;

import java.util.ArrayList;

public class HealthEffectAdapter extends RecyclerView.Adapter<HealthEffectAdapter.HealthEffectViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never reached with
     * a null list.
     */
    private ArrayList<HealthEffect> effects;
    public HealthEffectAdapter(Ingredient ingredient) {
        effects = ingredient.getHealthEffects();
    }

    public class HealthEffectViewHolder extends RecyclerView.ViewHolder {
        TextView effectName;
        ImageView effectIcon;

        public HealthEffectViewHolder(View itemView) {
            super(itemView);

            effectName = itemView.findViewById(R.id.ingredient_facts_item_name);
            effectIcon = itemView.findViewById(R.id.ingredient_facts_item_icon);
        }

        public void bind(HealthEffect effect) {
            // getDescription needs a Context, which is taken here from the row's own name view.
            effectName.setText(effect.getDescription(effectName.getContext()));
            effectIcon.setImageResource(effect.getIconResId());
        }
    }

    @Override
    public HealthEffectAdapter.HealthEffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (inflater == null) {
            return null;
        }

        // Not attached here; RecyclerView adds the row itself, and parent only supplies the layout
        // params.
        View ingredientView = inflater.inflate(R.layout.cosmetic_ingredients_facts_item, parent, false);
        return new HealthEffectViewHolder(ingredientView);
    }

    @Override
    public void onBindViewHolder(final HealthEffectAdapter.HealthEffectViewHolder holder, final int position) {
        holder.bind(effects.get(position));
    }

    @Override
    public int getItemCount() {
        return effects == null ? 0 : effects.size();
    }

}
