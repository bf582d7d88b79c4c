/*
 * Fills an ingredient detail screen from one Ingredient: name, comma-joined family names, risk
 * line and icon, detail text, health effects and a list of sources. bind(root) looks up each view
 * in root by id and shows, hides or fills each section. The see-more link's
 * ExpandableSectionClickListener comes back through onSeeMoreClicked to collapseSourceRows, which
 * lets the source rows wrap and scrolls down. bind ends by posting a ScrollViewRunnable, and
 * resetScroll scrolls to the top.
 */
package io.talvilia.android.ProductDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import io.talvilia.android.Model.Ingredient;
import io.talvilia.android.Model.Source;
import io.talvilia.android.R;
import io.talvilia.android.Tools.StringUtils;

import java.util.ArrayList;

public class IngredientDetailsView {
    Ingredient ingredient;
    public IngredientDetailsView(Ingredient ingredient) {
        this.ingredient = ingredient;
    }

    /**
     * Static entry point that ExpandableSectionClickListener uses for the "see more" link.
     */
    public static void onSeeMoreClicked(IngredientDetailsView detailsView, LinearLayout sourceList, TextView seeMoreLink, View root, View container) {
        detailsView.collapseSourceRows(sourceList, seeMoreLink, root, container);
    }

    /**
     * Scrolls the view all the way to the top through scrollSlightly.
     */
    public static void resetScroll(NestedScrollView scrollView) {
        scrollSlightly(scrollView);
    }

    /**
     * Inflates one source row against container for its layout params but leaves it unattached for
     * the caller to add. Example: title "A" and URL "u" give label "- A • " and URL text "- A •
     * u"; a null title prints as "- null" with no separator.
     */
    private View createSourceItem(View container, Source source) {
        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sourceItem = inflater.inflate(R.layout.cosmetic_ingredients_source_item, (ViewGroup) container, false);

        TextView label = sourceItem.findViewById(R.id.label);
        label.setText(
                String.format("- %1$s%2$s",
                        source.getTitle(),
                        (!(StringUtils.isNullOrEmpty(source.getUrl()) || StringUtils.isNullOrEmpty(source.getTitle())) ? " • " : "")
                )
        );
        if (!StringUtils.isNullOrEmpty(source.getUrl())) {
            TextView url = sourceItem.findViewById(R.id.url);
            // The URL line repeats the label text before the URL; without a URL it keeps the
            // layout's own text.
            url.setText(label.getText() + source.getUrl());
        }

        return sourceItem;
    }

    /**
     * Lets every source row's label and URL wrap over several lines, blanks the see-more text,
     * then scrolls to the bottom; each child must contain both the url and label ids, as
     * createSourceItem rows do.
     */
    private void collapseSourceRows(LinearLayout sourceList, TextView seeMoreLink, View root, View container) {
        for (int i = 0; i < sourceList.getChildCount(); i++) {
            TextView url = sourceList.getChildAt(i).findViewById(R.id.url);
            url.setSingleLine(false);
            url.clearFocus();
            TextView label = sourceList.getChildAt(i).findViewById(R.id.label);
            label.setSingleLine(false);
        }
        seeMoreLink.setText("");
        final NestedScrollView scrollView = root.findViewById(R.id.nested_scroll_view);
        // Posted rather than run inline, so the scroll happens on a later turn of the UI thread
        // instead of during the click.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private static void scrollSlightly(final NestedScrollView scrollView) {
        scrollView.fullScroll(View.FOCUS_UP);
    }

    /**
     * root must hold every view id used below, including the nested scroll view.
     */
    public void bind(final View root) {

        TextView name = root.findViewById(R.id.ingredient_name);
        name.setText(ingredient.getName());

        StringBuilder profilesStr = new StringBuilder();
        Context ctx = root.getContext();
        // Joins family names with ", ", so ["A", "B"] gives "A, B"; with no names the description
        // is hidden.
        for (String profile : ingredient.getFamilyNames(ctx)) {
            if (profilesStr.length() != 0)
                profilesStr.append(", ");
            profilesStr.append(profile);
        }

        TextView desc = root.findViewById(R.id.ingredient_desc);
        if (profilesStr.length() > 0) {
            desc.setText(profilesStr.toString());
            desc.setVisibility(View.VISIBLE);
        } else {
            desc.setVisibility(View.GONE);
        }

        TextView risk = root.findViewById(R.id.ingredient_risk);
        String unitName = ingredient.getRinsedDescription();
        // Appends the rinsed description in parentheses when present, so risk text "R" with "x"
        // gives "R (x)".
        risk.setText(
                ingredient.getRiskText(risk.getContext()) + (unitName == null ? "" : " (" + unitName + ")")
        );
        // The risk icon is drawn at its intrinsic size to the left of the text.
        risk.setCompoundDrawablesWithIntrinsicBounds(root.getResources().getDrawable(ingredient.getRiskIconResId()), null, null, null);

        if (ingredient.getDetail() != null && !ingredient.getDetail().isEmpty()) {
            root.findViewById(R.id.ingredient_details_container).setVisibility(View.VISIBLE);
            TextView details = root.findViewById(R.id.ingredient_details);
            details.setText(ingredient.getDetail());
        } else {
            root.findViewById(R.id.ingredient_details_container).setVisibility(View.GONE);
        }

        RecyclerView ingredientsFactsRecyclView = root.findViewById(R.id.ingredient_facts_recycler_view);
        // The effects list wins; otherwise the fallback text is shown; if neither exists the whole
        // facts container is hidden. Each branch hides the view the other one uses.
        if (ingredient.getHealthEffects() != null && ingredient.getHealthEffects().size() > 0) {
            root.findViewById(R.id.ingredient_facts_container).setVisibility(View.VISIBLE);
            root.findViewById(R.id.other_health_effects).setVisibility(View.GONE);
            ingredientsFactsRecyclView.setVisibility(View.VISIBLE);
            ingredientsFactsRecyclView.setAdapter(new HealthEffectAdapter(ingredient));
        } else {
            String otherHealthEffects = ingredient.getOtherHealthEffectText(root.getContext());
            if (otherHealthEffects != null && !otherHealthEffects.isEmpty()) {
                TextView healthEffectsTxt = root.findViewById(R.id.other_health_effects);
                healthEffectsTxt.setText(otherHealthEffects);
                healthEffectsTxt.setVisibility(View.VISIBLE);
                root.findViewById(R.id.ingredient_facts_container).setVisibility(View.VISIBLE);
                ingredientsFactsRecyclView.setVisibility(View.GONE);
            } else {
                root.findViewById(R.id.ingredient_facts_container).setVisibility(View.GONE);
            }
        }

        ArrayList<Source> sources = ingredient.getSources();
        if (sources == null || sources.isEmpty()) {
            // INVISIBLE keeps the sources block's space in the layout instead of collapsing it as
            // GONE would.
            root.findViewById(R.id.ingredient_sources_container).setVisibility(View.INVISIBLE);
            root.findViewById(R.id.ingredient_sources_divider).setVisibility(View.INVISIBLE);
        } else {
            root.findViewById(R.id.ingredient_sources_container).setVisibility(View.VISIBLE);
            root.findViewById(R.id.ingredient_sources_divider).setVisibility(View.VISIBLE);

            LinearLayout sourceList = root.findViewById(R.id.ingredient_sources_list_container);
            // Cleared first so binding again does not append a second copy of the rows.
            sourceList.removeAllViews();
            for (Source source : sources) {
                sourceList.addView(createSourceItem(sourceList, source));
            }

            TextView seeMoreLink = root.findViewById(R.id.sources_more);
            // Resets the link text, which collapseSourceRows blanks after a click.
            seeMoreLink.setText(seeMoreLink.getContext().getString(R.string._see_more));
            seeMoreLink.setOnClickListener(new ExpandableSectionClickListener(this, sourceList, seeMoreLink, root));
        }

        final NestedScrollView scrollView = root.findViewById(R.id.nested_scroll_view);
        // Posted so it runs after the current binding work on the UI thread.
        scrollView.post(new ScrollViewRunnable(scrollView));
    }
}
