/*
 * Supplies a RecyclerView with exactly four fixed category rows, each showing an icon, a label and
 * a pluralized count. The view holder looks up its four views once, onBindViewHolder fills them by
 * position from parallel arrays, and setCounts swaps in the numbers shown.
 */
package app.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.talvilia.android.R;

public class ChartQualityAdapter extends RecyclerView.Adapter<ChartQualityAdapter.ChartQualityViewHolder>{

    /**
     * Read at indexes 0 to 3, so it needs at least four non-null entries, or binding throws.
     */
    private Integer[] counts;

    /**
     * Parallel to labels and counts: index 0 is the first row, index 3 the last.
     */
    private Integer[] icons = {
            R.drawable.round_excellent,
            R.drawable.round_good,
            R.drawable.round_poor,
            R.drawable.round_bad};

    private int[] labels = {
            R.string.excellent,
            R.string.good,
            R.string.poor,
            R.string.bad};


    public static class ChartQualityViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView label, count;
        ImageView divider;

        public ChartQualityViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_category_round);
            label = itemView.findViewById(R.id.tv_category_name);
            count = itemView.findViewById(R.id.tv_category_number);
            divider = itemView.findViewById(R.id.iv_divider1);

        }

    }

    public ChartQualityAdapter (Integer[] mData){
        this.counts = new Integer[]{0, 0, 0, 0};
        // Keeps the caller's array reference, so later writes into that array appear at the next
        // bind.
        this.counts = mData;
    }

    @Override
    public void onBindViewHolder(final ChartQualityViewHolder holder, final int position) {

        holder.icon.setImageResource(icons[position]);
        holder.label.setText(labels[position]);

        // The count both selects the plural form and fills the format argument; for example, 1
        // picks the "one" form formatted with 1.
        holder.count.setText(holder.itemView.getResources().getQuantityString(R.plurals.x_product, counts[position], counts[position]));

        holder.divider.setImageResource(R.drawable.divider);

    }

    @Override
    public ChartQualityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.chart_quality_item, parent, false);

        return new ChartQualityViewHolder(view);
    }

    /**
     * Only the reference changes; rows already on screen keep old numbers until they are bound
     * again.
     */
    public void setCounts(Integer[] data){
        this.counts = data;
    }

    @Override
    public int getItemCount() {
        // Fixed at four from labels, regardless of how long counts is.
        return labels.length;
    }
}
