/*
 * RecyclerView adapter that lists categories, optionally preceded by a block of suggestions. When
 * suggestions is non-empty, the rows are a suggestions header, each suggestion, an all-categories
 * header, then every category; otherwise only categories appear. getItemViewType chooses the row
 * kind from the position, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * maps the position back to a list index. Each bound row reports taps to the
 * OnCategoryClickedListener along with a flag that marks suggestions.
 */
package io.talvilia.android.editProduct.category;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.talvilia.android.Model.Category;
import io.talvilia.android.R;
import io.talvilia.android.Tools.Tools;

import java.util.ArrayList;

import app.presentation.CategoryFilter;
import app.presentation.NutritionCountries;

public class CategoryAdapter
        extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * Either list may be null, and getItemCount counts a null list as empty. The setters only
     * store the reference and do not notify the adapter.
     */
    private ArrayList<Category> categories;
    private ArrayList<Category> suggestions;

    private OnCategoryClickedListener listener;
    /**
     * Boxed flag read in bindCategory; when it is true, every row's icon is hidden whatever the
     * category.
     */
    private Boolean iconsHidden = false;
    /**
     * Nesting level of the list. Its only effect is on icons: an "other" category that has a
     * parent loses its icon once depth is 1 or more.
     */
    private int depth = 0;

    private static final String TAG = "CategoryAdapter";
    public ArrayList<Category> getCategories() {
        return categories;
    }

    public ArrayList<Category> getSuggestions() {
        return suggestions;
    }

    /**
     * Called on row taps; isSuggestion is true only for rows bound from the suggestions list.
     */
    public interface OnCategoryClickedListener {
        void onCategoryClicked(Category category, Boolean isSuggestion);
    }

    public void setIconsHidden(Boolean shouldHideIcons)
    {
        iconsHidden = shouldHideIcons;
    }

    public CategoryAdapter(OnCategoryClickedListener onCategoryClickedListener) {
        listener = onCategoryClickedListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The row kind is recomputed from the position, so it matches the holder's layout only
        // while suggestions stays the same between creation and binding.
        switch (Type.values()[getItemViewType(position)]) {
            case BASE:
                // skip the suggestions and their two headers
                int pos = position - (CategoryAdapter.this.suggestions != null && !CategoryAdapter.this.suggestions.isEmpty() ? CategoryAdapter.this.suggestions.size() + 2 : 0);
                // With 3 suggestions, position 5 becomes categories index 0. With no suggestions,
                // the position is used as is.
                holder.bind(categories.get(Math.max(0, pos)));
                break;

            case SUGGESTION:
                // Suggestions start right after the header at position 0, so position 1 reads
                // suggestions[0].
                holder.bindCategory(suggestions.get(-1 + position), true);
                break;

            case HEADER:
                // Position 0 is the suggestions header; the only other header sits at
                // suggestions.size() + 1.
                if( position == 0)
                {
                    holder.setTitle(holder.itemView.getContext().getResources().getString(R.string._suggestions));
                }else{
                    holder.setTitle(holder.itemView.getContext().getResources().getString(R.string.all_categories));
                }
                break;
        }
    }

    @Override
    public int getItemCount() {

        // Example: 3 suggestions and 10 categories give 10 + 2 + 3 = 15 rows. An empty suggestions
        // list adds neither headers nor rows.
        return (categories == null ? 0 : categories.size()) + ( suggestions != null && !suggestions.isEmpty() ? 2 + suggestions.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {

        // With no suggestions, every row uses the plain category type.
        if(suggestions == null || suggestions.isEmpty()){
            return Type.BASE.ordinal();
        }

        // With 3 suggestions, positions 0 and 4 are headers, 1 to 3 are suggestions, and 5 onward
        // are categories.
        if (position == 0 || position == suggestions.size() + 1){

            return Type.HEADER.ordinal();

        }else if (position > 0 && position <= suggestions.size()  ){

            return Type.SUGGESTION.ordinal();

        }

        return Type.BASE.ordinal();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        // viewType is the ordinal returned by getItemViewType, decoded back into a Type here.
        switch (Type.values()[viewType]) {
            case BASE:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.category_item, parent, false);
                break;
            case SUGGESTION:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.category_suggestion_item, parent, false);
                break;
            case HEADER:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.category_header_item, parent, false);

                break;
        }
        return new ViewHolder(view);
    }

    public void setSuggestions(ArrayList<Category> suggestions){

        this.suggestions = suggestions;
    }

    public void setDepth(int depth) {
        Log.d(TAG, "depth= "+depth);

        // Stores the value only; rows that are already bound keep their icons until they are bound
        // again.
        this.depth = depth;
    }

    public void setCategories(ArrayList<Category> categories){
        this.categories = categories;
    }

    /**
     * Row kinds, handed to RecyclerView as ordinals and decoded with values() when views are
     * created and bound.
     */
    public enum Type {
        HEADER,
        SUGGESTION,
        BASE
    }

    /**
     * One holder class serves all three layouts. icon and arrow are null when the inflated layout
     * lacks those ids, and bindCategory skips them in that case.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        ImageView arrow;

        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.category_item_icon);

            arrow = (ImageView) itemView.findViewById(R.id.category_item_arrow);

            text = (TextView) itemView.findViewById(R.id.category_item_text );

        }

        public void bind(Category category) {
            bindCategory(category, false);

        }

        /**
         * Fills the label, icon, click handler and arrow for one category. A null category leaves
         * the row untouched, including any click listener from an earlier bind.
         */
        public void bindCategory(Category category, boolean isSuggestion) {

            if(category != null){

                try {

                    // If resolving the label throws, the catch shows the category's raw id instead
                    // and reports the error to Crashlytics.
                    int resource =  category.getStringResource(text.getContext()) ;

                    text.setText(resource);
                }catch (Exception error){
                    text.setText(category.getId());
                    Tools.logInfo("No resource found for category "+category.getId());
                    FirebaseCrashlytics.getInstance().recordException(error);
                }

                if(icon != null){
                    if (iconsHidden) {
                        icon.setVisibility(View.GONE);
                    }else if (category.getId().equals("other") && depth >= 1 && category.getParent() != null){
                        icon.setVisibility(View.GONE);
                    }else {

                        // When the category has no resource id, the icon's visibility and image
                        // stay as they were.
                        if (category.getResourceId() != null) {
                            // Looks the icon up by name among mipmap resources. getIdentifier
                            // returns 0 when nothing matches, and that hides the icon.
                            int resId = this.itemView.getResources()
                                    .getIdentifier(category.getResourceId(), "mipmap",
                                            this.itemView.getContext()
                                                    .getPackageName());
                            icon.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
                            if (resId > 0) {
                                icon.setImageResource(resId);
                            }
                        }
                    }

                }

                // Replaced on every bind, so a recycled row reports the category it currently
                // shows.
                this.itemView.setOnClickListener(v -> {

                    notifyClicked(category, isSuggestion, v);
                });

                if(arrow != null){

                    // The arrow shows only when the category has a child matching the device's
                    // detected country. INVISIBLE, unlike GONE, keeps the arrow's space in the
                    // layout.
                    String countryCode = NutritionCountries.Companion.detectCountryCode(this.itemView.getContext()) ;

                    Boolean matches = CategoryFilter.INSTANCE.hasMatchingChild(category, countryCode);

                    arrow.setVisibility(matches  ? View.VISIBLE : View.INVISIBLE);
                }
            }

        }

        /**
         * Used for header rows, which never get a click listener.
         */
        public void setTitle(String title) {

            this.text.setText(title);
        }

        private void notifyClicked(Category category, boolean isSuggestion, View v ) {

            listener.onCategoryClicked(category, isSuggestion);
        }
    }
}
