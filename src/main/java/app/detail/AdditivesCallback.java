/*
 * Receives the loaded additive list for a product and builds its two nutrition charts. For each
 * one it creates a NutritionAdapter: one for the "bad" opinion and one for the "good" opinion. It
 * stores both adapters on the shared ProductNutritionSection, because the section's unit menu
 * later resizes them. The product's grade decides which adapter goes in the first RecyclerView and
 * which in the second, and which legend text each gets. Each list container is shown or hidden by
 * whether its adapter has items.
 */
package app.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.presentation.NutritionCountries;

import io.talvilia.android.Model.Additive;
import io.talvilia.android.Model.Category;
import io.talvilia.android.R;

import java.util.ArrayList;

class AdditivesCallback extends io.talvilia.android.Tools.ResultCallback<ArrayList<Additive>> {

    /**
     * Owner of the adapters, product, host activity and category repository; onSuccess writes
     * badChart and goodChart back into it.
     */
    final ProductNutritionSection section;
    /**
     * Root view searched for the legends, unit labels and list containers.
     */
    final View container;
    final RecyclerView firstRecycler;
    final RecyclerView secondRecycler;

    AdditivesCallback(ProductNutritionSection section,
                      View container,
                      RecyclerView firstRecycler,
                      RecyclerView secondRecycler
                      ) {
        this.section = section;
        this.container = container;
        this.firstRecycler = firstRecycler;
        this.secondRecycler = secondRecycler;
    }

    /**
     * Both chart setups delegate to the same section method with the section's product, so the two
     * unit labels get the same menu entries.
     */
    private void setupFirstChart(final TextView tvUnit, final TextView tvUnitText) {
        section.setupChartUnitMenu(tvUnit, tvUnitText, section.product);
    }

    private void setupSecondChart(final TextView tvUnit, final TextView tvUnitText) {
        section.setupChartUnitMenu(tvUnit, tvUnitText, section.product);
    }

    /**
     * Static entry points that give other classes in the package access to the private setup
     * methods.
     */
    public static void invokeFirstChartSetup(AdditivesCallback callback, TextView tvUnit, TextView tvUnitText) {
        callback.setupFirstChart(tvUnit, tvUnitText);
    }

    public static void invokeSecondChartSetup(AdditivesCallback callback, TextView tvUnit, TextView tvUnitText) {
        callback.setupSecondChart(tvUnit, tvUnitText);
    }

    @Override
    public void onSuccess(ArrayList<Additive> additiveArrayList) {
        // Without a host activity no adapter is built, so badChart and goodChart keep their
        // previous values.
        if (section.host == null) return;
        Boolean isWater = section.categoryRepository.isWater(section.product.getCategory());
        Category category = section.categoryRepository.findCategory(section.product.getCategory());
        section.badChart = new NutritionAdapter(section.host, section.product, additiveArrayList, NutritionAdapter.Opinion.Bad, category, isWater);
        section.badChart.setAdditivesListener(section);
        section.badChart.setAnalysisListener(section);

        section.goodChart = new NutritionAdapter(section.host, section.product, additiveArrayList, NutritionAdapter.Opinion.Good, category, isWater);
        section.goodChart.setAdditivesListener(section);
        section.goodChart.setAnalysisListener(section);
        final TextView tvLegendBad = container.findViewById(R.id.chart_legend1);
        final TextView tvLegendGood = container.findViewById(R.id.chart_legend2);

        final TextView tvUnit1 = container.findViewById(R.id.tvUnit1);
        final TextView tvUnit2 = container.findViewById(R.id.tvUnit2);
        // getChartUnit also wires the help dialogs for reconstituted products, so calling it twice
        // does that wiring twice.
        tvUnit1.setText(section.getChartUnit(container));
        tvUnit2.setText(section.getChartUnit(container));

        final LinearLayout goodList = container.findViewById(R.id.food_first_list);
        final LinearLayout badList = container.findViewById(R.id.food_second_list);

        // Runs only after both adapters exist: setupChartUnitMenu calls updateCharts, which
        // dereferences both. Posting to each view's queue defers the work until this callback has
        // returned.
        if (NutritionCountries.Companion.isNotHundred(section.product)){
            tvUnit1.post(new FirstChartUnitMenuTask(this, tvUnit1, tvUnit2));
            tvUnit2.post(new SecondChartUnitMenuTask(this, tvUnit2, tvUnit1));
        }
        int grade = section.product.getGrade().getNumber();
        // Example: a grade of 72 puts the good adapter first, while a grade of 30 puts the bad
        // adapter first. The legend texts swap to match.
        if (grade >= 50) {
            firstRecycler.setAdapter(section.goodChart);
            secondRecycler.setAdapter(section.badChart);
            tvLegendBad.setText(R.string.product_nutrition_good_header);
            tvLegendGood.setText(R.string.product_details_chart_legend_bad);
            // food_second_list follows the adapter on the second recycler, and food_first_list
            // follows the first.
            if (section.badChart == null || section.badChart.getItemCount() == 0) {
                badList.setVisibility(View.GONE);
            } else {
                badList.setVisibility(View.VISIBLE);
            }

            if (section.goodChart == null || section.goodChart.getItemCount() == 0) {
                goodList.setVisibility(View.GONE);
            } else {
                goodList.setVisibility(View.VISIBLE);
            }
        } else {
            firstRecycler.setAdapter(section.badChart);
            secondRecycler.setAdapter(section.goodChart);
            tvLegendBad.setText(R.string.product_details_chart_legend_bad);
            tvLegendGood.setText(R.string.product_nutrition_good_header);
            if (section.badChart.getItemCount() == 0) {
                goodList.setVisibility(View.GONE);
            } else {
                goodList.setVisibility(View.VISIBLE);
            }
            if (section.goodChart.getItemCount() == 0) {
                badList.setVisibility(View.GONE);
            } else {
                badList.setVisibility(View.VISIBLE);
            }

            // The spacers between the two lists are updated only in this branch, and only show
            // when both adapters have items.
            container.findViewById(R.id.food_list_spacers).setVisibility(section.badChart.getItemCount() == 0 || section.goodChart.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
