/*
 * Shows a pie chart and a four-row table of how many scanned products fell into each grade
 * (excellent, good, poor, bad) within a date window, for either food or cosmetics. fetchChartData
 * asks a ChartFetcher for products, and its onChartLoaded callback updates the date label.
 * categorizeProducts then sorts the products into eight grade lists, and refreshChart animates the
 * chart, updates the table and writes counts and a rating-ready flag to shared preferences. The
 * first fetch learns the earliest product date (minDate), which then limits the back arrow and
 * decides whether the empty state shows. setupChart creates the four pie entries that refreshChart
 * later reads as animation start values, so it has to run first.
 */
package app.chart;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import io.talvilia.android.Main.RootActivity;
import io.talvilia.android.Model.FoodProduct;
import io.talvilia.android.Model.Product;
import io.talvilia.android.ProductByGrade.ProductByGradeActivity;
import io.talvilia.android.R;
import io.talvilia.android.Tools.AppRatingHelper;
import io.talvilia.android.Tools.CacheHelper;
import io.talvilia.android.Tools.Tools;
import io.talvilia.android.network.ChartFetcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.presentation.ProductRepository;
import recyclertouch.RecyclerItemClickListener;

public class ChartQualityFragment extends HiltBaseFragment implements ChartFetcher.ChartListener {

    /**
     * Set by ChartQualityFieldInjector and passed to every ChartFetcher request.
     */
    ProductRepository productRepository;

    /**
     * The stored context is what getPreferences, saveProductList and the food unknown-legend text
     * use, and it is only held between attach and detach.
     */
    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Once this is cleared, getPreferences returns null unless the preferences were already
        // loaded while attached.
        context = null;
        super.onDetach();
    }

    /**
     * Package-private, like root and checkedId, because CheckedChangeListener slides these icons
     * and writes the selected type.
     */
    ImageView forkIcon;
    ImageView knifeIcon;
    View root;
    private TextView datesText;
    /**
     * Bounds of the shown window, handed to each new ChartFetcher. The arrow handlers shift them
     * by one month, and stepping forward clamps the end to the end of today.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Earliest product date reported by the first successful fetch. While it is null,
     * fetchChartData asks for it and refreshChart keeps the empty view.
     */
    private Date minDate;
    private SimpleDateFormat dateFormat;
    private ImageView backArrow;
    private ImageView nextArrow;
    private PieChart pieChart;
    private RecyclerView tableRecycler;
    private View datesSpinner;
    private View loadingSpinner;
    private Context context;
    /**
     * Table row position of the last tap, read by openProductList.
     */
    private Integer category;
    private ProgressDialog progressDialog;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    /**
     * setupChart sets this to false and refreshChart sets it to true at its end; a table tap in
     * between shows a loading dialog instead of opening the list.
     */
    private Boolean loaded;
    private ChartQualityAdapter adapter;
    private Date today = new Date();
    /**
     * Latest list from onChartLoaded, which may be null; categorizeProducts reads it.
     */
    private ArrayList<Product> products;
    /**
     * Grade lists rebuilt by categorizeProducts on every load; openProductList picks one by table
     * row and selected type.
     */
    private ArrayList<Product> foodExcellent = new ArrayList<>();
    private ArrayList<Product> foodGood = new ArrayList<>();
    private ArrayList<Product> foodPoor = new ArrayList<>();
    private ArrayList<Product> foodBad = new ArrayList<>();
    private ArrayList<Product> cosmeticExcellent = new ArrayList<>();
    private ArrayList<Product> cosmeticGood = new ArrayList<>();
    private ArrayList<Product> cosmeticPoor = new ArrayList<>();
    private ArrayList<Product> cosmeticBad = new ArrayList<>();
    private TextView unknownLegend;
    /**
     * Read once when the fragment object is constructed; if it is null, onActivityCreated leaves
     * for RootActivity.
     */
    private final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
    /**
     * Marks a row tap that came before data was loaded, so refreshChart opens that list once
     * counts are ready; onStop cancels the dialog and resets this.
     */
    private Boolean loadingShown = false;
    private Boolean visibleToUser = false;

    /**
     * Products graded NoGrade or Unknown are only counted, not listed, and drive the unknown
     * legend for their type.
     */
    private int unknownFoodCount = 0;
    private int unknownCosmeticCount = 0;
    /**
     * Id of the selected type button; it starts as food to match the initial check in
     * onCreateView.
     */
    int checkedId = R.id.radio_food;

    /**
     * Loads the private preference file lazily and returns null while no context is attached and
     * nothing was loaded earlier.
     */
    private SharedPreferences getPreferences(){
        if (preferences == null) {
            if (context != null) {
                preferences = context.getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
            }
        }
        return preferences;
    }

    /**
     * Stores the chosen grade list in the cache under "product_by_grade" just before the list
     * activity starts; nothing is stored when no activity is attached.
     */
    private void saveProductList(ArrayList<Product> products){
        if (getActivity() != null) {
            new CacheHelper().saveSerializableList(context, products, "product_by_grade");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // endDate is the end of today, and startDate is the current moment one month back. For
        // example, at 10:00 the window runs from 10:00 one month ago to 23:59:59.999 today.
        final Calendar cal = Calendar.getInstance(Locale.getDefault());
        endDate = endOfDay(cal.getTime());

        cal.add(Calendar.MONTH, -1);
        startDate = cal.getTime();
    }

    /**
     * Calendar.add keeps the day valid, so moving one month back from the 31st lands on the last
     * day of a shorter previous month.
     */
    private Date addMonths(Date date, int monthsToAdd) {
        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, monthsToAdd);
        return c.getTime();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_tab_chart, container, false);

        pieChart = root.findViewById(R.id.pieChart);
        forkIcon = root.findViewById(R.id.fork);
        knifeIcon = root.findViewById(R.id.knife);
        datesText = root.findViewById(R.id.dates);
        tableRecycler = root.findViewById(R.id.table_recycler);
        datesSpinner = root.findViewById(R.id.dates_spinner);
        loadingSpinner = root.findViewById(R.id.loading_spinner);
        backArrow = root.findViewById(R.id.iv_arrow_back);
        nextArrow = root.findViewById(R.id.iv_arrow_next);
        unknownLegend = root.findViewById(R.id.unknown_legend);

        RadioGroup toggleRadioGroup = root.findViewById(R.id.radio_group);
        // The check happens before the listener is attached, so this initial selection triggers no
        // refresh or icon animation.
        toggleRadioGroup.check(R.id.radio_food);
        toggleRadioGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));

        // The chart stays hidden behind the spinner until onChartLoaded or refreshChart shows it.
        pieChart.setVisibility(View.INVISIBLE);
        loadingSpinner.setVisibility(View.VISIBLE);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // Without a signed-in user, this starts RootActivity and returns before arrows, table and
        // chart are set up, so setupChart does not run on this path.
        if (user == null){
            startActivity(new Intent(getContext(), RootActivity.class));
            return;
        }

        forkIcon.setImageResource(R.mipmap.ic_fork);
        knifeIcon.setImageResource(R.mipmap.ic_knife);

        // The format has only day and month, so the year never appears in the label.
        dateFormat = new SimpleDateFormat("dd MMMM", Locale.getDefault());
        String text = dateFormat.format(startDate) + " - " + dateFormat.format(endDate);
        datesText.setText(text);

        pieChart.getLegend().setEnabled(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setUsePercentValues(false);
        pieChart.setTransparentCircleRadius(72f);
        pieChart.setTransparentCircleColor(ColorTemplate.rgb("#000000"));
        pieChart.setTransparentCircleAlpha(10);
        pieChart.setDrawEntryLabels(false); //labels on the chart
        pieChart.setHoleRadius(0f);
        pieChart.setCenterTextOffset(0, 0);
        pieChart.setRotationEnabled(false);
        pieChart.setCenterText("");
        // This later call overrides the false above, so slice values reach PercentValueFormatter
        // as percentages of the total.
        pieChart.setUsePercentValues(true);
        pieChart.setTouchEnabled(false);
        pieChart.setNoDataText(getString(R.string._no_products));
        pieChart.setCenterTextSize(12f);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This arrow stays unclickable until onChartLoaded re-enables both arrows, so
                // repeated taps start no further fetch before the current one returns.
                backArrow.setClickable(false);
                datesText.setVisibility(View.INVISIBLE);
                datesSpinner.setVisibility(View.VISIBLE);
                showPreviousMonth();
            }
        });

        nextArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextArrow.setClickable(false);
                datesText.setVisibility(View.INVISIBLE);
                datesSpinner.setVisibility(View.VISIBLE);
                showNextMonth();
            }
        });

        tableRecycler.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        tableRecycler.setLayoutManager(mLayoutManager);

        tableRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 0 to 3 map to excellent, good, poor and bad in openProductList.
                category = position;
                if (!loaded) {
                    showLoading();
                } else {
                    openProductList();
                }
            }
        }));

        // Draws the stored counts first, so the chart already has four entries for refreshChart to
        // animate from when fresh data arrives.
        setupChart();
    }

    private void showLoading(){
        loadingShown = true;
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string._loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * CATEGORY carries the row position and TYPE the selected type. A position outside 0 to 3
     * stores no list but still starts the activity.
     */
    private void openProductList(){
        Intent intent = new Intent(getContext(), ProductByGradeActivity.class);
        intent.putExtra("CATEGORY", category);

        Boolean isFood = (checkedId == R.id.radio_food);
        intent.putExtra("TYPE", isFood ? "FOOD" : "COSMETIC");

        ArrayList<Product> products;
        switch (category) {
            case 0:
                products = isFood ? foodExcellent : cosmeticExcellent;
                saveProductList(products);
                break;
            case 1:
                products = isFood ? foodGood : cosmeticGood;
                saveProductList(products);
                break;
            case 2:
                products = isFood ? foodPoor : cosmeticPoor;
                saveProductList(products);
                break;
            case 3:
                products = isFood ? foodBad : cosmeticBad;
                saveProductList(products);
                break;
        }

        startActivity(intent);
    }

    /**
     * Builds the chart and table from the counts the last food refresh stored, so something shows
     * before a fetch returns. It returns without drawing when no preferences are available.
     */
    private void setupChart(){
        loaded = false;
        SharedPreferences sharedPref = getPreferences();
        if (sharedPref == null){
            return;
        }

        // Only food counts are ever stored, which matches the food selection the radio group
        // starts with.
        Integer excellentFood = sharedPref.getInt("EXCELLENT_FOOD", 0);
        Integer goodFood = sharedPref.getInt("GOOD_FOOD", 0);
        Integer poorFood = sharedPref.getInt("POOR_FOOD", 0);
        Integer badFood = sharedPref.getInt("BAD_FOOD", 0);

        PieEntry excellentEntry = new PieEntry(excellentFood, getString(R.string.excellent));
        PieEntry goodEntry = new PieEntry(goodFood, getString(R.string.good));
        PieEntry poorEntry = new PieEntry(poorFood, getString(R.string.poor));
        PieEntry badEntry = new PieEntry(badFood, getString(R.string.bad));

        List<PieEntry> entries = new ArrayList<>();
        entries.add(excellentEntry);
        entries.add(goodEntry);
        entries.add(poorEntry);
        entries.add(badEntry);

        PercentValueFormatter formatter = new PercentValueFormatter();

        // The entry order (excellent, good, poor, bad) has to match the color order below and the
        // indexes 0 to 3 used by refreshChart and applyAnimatedValues.
        PieDataSet set = new PieDataSet(entries, getString(R.string.quality_chart_pie_label));
        set.setValueFormatter(formatter);

        set.setColors(ColorTemplate.rgb("#47A25D"), ColorTemplate.rgb("#2ECC71"), ColorTemplate.rgb("#E67E22"),
                ColorTemplate.rgb("#E74C3C"));

        PieData chartData = new PieData(set);
        chartData.setValueTextSize(0f);
        chartData.setValueTextColor(Color.WHITE);
        pieChart.setData(chartData);

        pieChart.invalidate();
        // Same order as the entries; ChartQualityAdapter receives the counts in this order.
        Integer[] counters = new Integer[]{ excellentFood, goodFood, poorFood, badFood};

        //RecyclerView
        adapter = new ChartQualityAdapter(counters);
        tableRecycler.setAdapter(adapter);
    }

    /**
     * Recomputes the four counts for the selected type from the grade lists and animates the chart
     * to them over 500 ms. Only the food branch writes its counts to preferences. It then sets the
     * rating flag, updates the table and opens any pending product list.
     */
    final void refreshChart(){
        // Skips all work without an activity, since the later steps need preferences, resources
        // and the attached views.
        if (isDetached() || getActivity() == null){
            return;
        }

        //COUNT EACH WITH ITS TYPE
        int excellent;
        int good;
        int poor;
        int bad;
        if (checkedId == R.id.radio_food){
            //FOOD
            excellent = foodExcellent.size();
            good = foodGood.size();
            poor = foodPoor.size();
            bad = foodBad.size();

            SharedPreferences sharedPref = getPreferences();
            if (sharedPref != null){
                // The editor is kept in the field and reused below for the rating flag; the
                // cosmetic branch only finds one if a food refresh ran earlier.
                preferencesEditor = sharedPref.edit();
                preferencesEditor.putInt("EXCELLENT_FOOD", excellent);
                preferencesEditor.putInt("GOOD_FOOD", good);
                preferencesEditor.putInt("POOR_FOOD", poor);
                preferencesEditor.putInt("BAD_FOOD", bad);
                preferencesEditor.apply();
            }

            if (unknownFoodCount > 0){
                unknownLegend.setVisibility(View.VISIBLE);
                if (isAdded()) {
                    // The count is passed both to choose the plural form and as the format
                    // argument, so 3 unknown products yields the plural text containing 3.
                    unknownLegend.setText(context.getResources().getQuantityString(R.plurals.x_unknown_product, unknownFoodCount, unknownFoodCount));
                }
            }else{
                unknownLegend.setVisibility(View.GONE);
            }

        }else{
            //BEAUTY
            excellent = cosmeticExcellent.size();
            good = cosmeticGood.size();
            poor = cosmeticPoor.size();
            bad = cosmeticBad.size();

            if (unknownCosmeticCount > 0){
                unknownLegend.setVisibility(View.VISIBLE);
                if (isAdded()) {
                    unknownLegend.setText(getResources().getQuantityString(R.plurals.x_unknown_product, unknownCosmeticCount, unknownCosmeticCount));
                }
            }else{
                unknownLegend.setVisibility(View.GONE);
            }
        }

        //ANIMATE
        float actualExcellent = pieChart.getData().getDataSet().getEntryForIndex(0).getValue();
        float actualGood = pieChart.getData().getDataSet().getEntryForIndex(1).getValue();
        float actualPoor = pieChart.getData().getDataSet().getEntryForIndex(2).getValue();
        float actualBad = pieChart.getData().getDataSet().getEntryForIndex(3).getValue();

        // The animated fraction runs from 0 to 1, and each frame sets every entry to start +
        // (target - start) * fraction.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ChartAnimationListener(this, actualExcellent, excellent, actualGood, good, actualPoor, poor, actualBad, bad));
        animator.start();

        //FOR RECYCLER
        loadingSpinner.setVisibility(View.GONE);
        pieChart.setVisibility(View.VISIBLE);
        Integer[] counters = new Integer[]{ excellent, good, poor, bad};

        // The flag is set only with more than 20 graded products, of which more than 6 are
        // excellent or good. For example, 15 excellent or good plus 7 poor or bad gives 22 and
        // passes, while 6 excellent or good never does. Unknown products are not counted.
        Integer excellentGood = excellent + good;
        Integer sum = excellentGood + poor + bad;
        if (preferencesEditor != null) {
            if (sum > 20 && excellentGood > 6) {
                preferencesEditor.putBoolean("ASK_RATING_READY", true);
            } else {
                preferencesEditor.putBoolean("ASK_RATING_READY", false);
            }
            preferencesEditor.apply();
        }

        // setupChart returns before creating the adapter when preferences were unavailable.
        if (adapter == null){
            adapter = new ChartQualityAdapter(counters);
            tableRecycler.setAdapter(adapter);

        }else {
            adapter.setCounts(counters);
        }
        adapter.notifyDataSetChanged();
        // Set before opening the pending list, so later row taps open directly.
        loaded = true;
        if (loadingShown){
            openProductList();
        }

        // The empty view stays until some fetch has reported a first product date.
        setEmptyState(minDate == null);
    }

    /**
     * Switches between the empty and full layouts and fills the empty image and texts only when
     * showing the empty one. Does nothing before the view exists.
     */
    private void setEmptyState(boolean empty) {
        if (root == null) return;
        View emptyViewRoot = root.findViewById(R.id.empty_view);
        View fullViewRoot = root.findViewById(R.id.full_view);

        emptyViewRoot.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
        fullViewRoot.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        if (empty) {
            ((ImageView) emptyViewRoot.findViewById(R.id.empty_state_image)).setImageResource(R.mipmap.empty_state_chart);
            ((TextView) emptyViewRoot.findViewById(R.id.empty_state_text_1)).setText(R.string.quality_chart_empty_label_1);
            ((TextView) emptyViewRoot.findViewById(R.id.empty_state_text_2)).setText(R.string.quality_chart_empty_label_2);
        }
    }

    /**
     * Same calendar day at 23:59:59.999, so the window covers all of its last day and comparisons
     * of these values ignore the time of day.
     */
    private Date endOfDay(Date date) {
        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime();
    }

    /**
     * The new window starts where the previous one ended. When the end date reaches today, it is
     * set to the end of today and the next arrow is hidden.
     */
    private void showNextMonth(){
        backArrow.setVisibility(View.VISIBLE);
        startDate = endDate;
        endDate = addMonths(endDate, 1);
        // Both sides are taken to end of day, so any new end date on today or later is clamped.
        if (!endOfDay(endDate).before(endOfDay(today))){
            endDate = endOfDay(today);
            nextArrow.setVisibility(View.GONE);
        }
        fetchChartData();
    }

    /**
     * Moves the window back one month, with the old start as the new end. The back arrow hides
     * once the new start is before minDate, and while minDate is unknown it stays.
     */
    private void showPreviousMonth(){
        nextArrow.setVisibility(View.VISIBLE);
        endDate = startDate;
        startDate = addMonths(startDate, -1);
        if (minDate != null && startDate.compareTo(minDate) < 0){
            backArrow.setVisibility(View.GONE);
        }
        fetchChartData();
    }

    public void maybeShowRating(){
        // Prompts only while visible; when no preferences are available, it prompts without
        // checking the flag.
        if (visibleToUser && (getPreferences() == null || getPreferences().getBoolean("ASK_RATING_READY", false))){
            AppRatingHelper.askRating(getActivity());
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        Tools.logDebug("ChartQualityFragment", "onStart");
        backArrow.setAlpha(1f);
        maybeShowRating();
    }

    /**
     * The window dates are fixed when the fetcher is created, so they must be set before calling.
     * The first call asks for the first product date, and later ones load scan-log products.
     */
    public void fetchChartData(){
        ChartFetcher fetcher = new ChartFetcher(this.startDate, this.endDate, this);
        if (minDate == null) {
            fetcher.fetchFirstProductDate(productRepository);
        } else {
            fetcher.fetchScanLogProducts(productRepository);
        }
    }

    @Override
    public void onChartLoaded(ArrayList<Product> products, Date minDate) {
        this.products = products;
        if (this.minDate == null && minDate != null) {
            this.minDate = minDate;
            setEmptyState(false);
            // Enable back arrow
            if (startDate.compareTo(this.minDate) > 0) {
                backArrow.setVisibility(View.VISIBLE);
            }
        } else if (this.minDate == null) {
            setEmptyState(true);
        }

        datesSpinner.setVisibility(View.GONE);
        loadingSpinner.setVisibility(View.GONE);
        pieChart.setVisibility(View.VISIBLE);

        backArrow.setClickable(true);
        nextArrow.setClickable(true);

        String text = dateFormat.format(startDate) + " - " + dateFormat.format(endDate);
        datesText.setText(text);
        datesText.setVisibility(View.VISIBLE);

        categorizeProducts();
    }

    /**
     * All eight lists and both unknown counters restart from zero on every load, so nothing
     * carries over between windows. A null list leaves them empty and still refreshes.
     */
    private void categorizeProducts(){
        foodExcellent.clear();
        foodGood.clear();
        foodPoor.clear();
        foodBad.clear();
        cosmeticExcellent.clear();
        cosmeticGood.clear();
        cosmeticPoor.clear();
        cosmeticBad.clear();
        unknownFoodCount = 0;
        unknownCosmeticCount = 0;

        if (products == null){
            refreshChart();
            return;
        }
        for (Product p : products) {
            if (p instanceof FoodProduct){
                switch (p.getGrade().getCategory()) {
                    case Excellent:
                        foodExcellent.add(p);
                        break;
                    case Good:
                        foodGood.add(p);
                        break;
                    case Poor:
                        foodPoor.add(p);
                        break;
                    case Bad:
                        foodBad.add(p);
                        break;
                    case NoGrade:
                    case Unknown:
                        unknownFoodCount++;
                        break;
                }
            }else{
                switch (p.getGrade().getCategory()) {
                    case Excellent:
                        cosmeticExcellent.add(p);
                        break;
                    case Good:
                        cosmeticGood.add(p);
                        break;
                    case Poor:
                        cosmeticPoor.add(p);
                        break;
                    case Bad:
                        cosmeticBad.add(p);
                        break;
                    case NoGrade:
                    case Unknown:
                        unknownCosmeticCount++;
                        break;
                }
            }
        }
        refreshChart();
    }

    /**
     * Food shows the fork and knife images and the other type shows the shaver and toothbrush.
     * CheckedChangeListener calls this before sliding the icons back.
     */
    final void updateTypeIcons() {
        if (checkedId == R.id.radio_food) {
            forkIcon.setImageResource(R.mipmap.ic_fork);
            knifeIcon.setImageResource(R.mipmap.ic_knife);
        } else {
            forkIcon.setImageResource(R.mipmap.shaver);
            knifeIcon.setImageResource(R.mipmap.toothbrush);
        }
    }

    /**
     * Static entry that forwards one animation frame, with start values, targets and the running
     * animator, to the private applyAnimatedValues.
     */
    public static void applyAnimationFrame(ChartQualityFragment owner, float currentExcellent, int finalExcellent, float currentGood, int finalGood, float currentPoor, int finalPoor,
            float currentBad, int finalBad, ValueAnimator animation) {
        owner.applyAnimatedValues(currentExcellent, finalExcellent, currentGood, finalGood, currentPoor, finalPoor, currentBad, finalBad, animation);
    }

    private void applyAnimatedValues(float currentExcellent, int finalExcellent, float currentGood, int finalGood, float currentPoor, int finalPoor,
            float currentBad, int finalBad, ValueAnimator animation) {
        // Example: a start of 4, a target of 10 and a fraction of 0.5 give 7.
        float newVE = currentExcellent + (finalExcellent - currentExcellent) * (float)animation.getAnimatedValue();
        pieChart.getData().getDataSet().getEntryForIndex(0).setY(newVE);

        float newVG = currentGood + (finalGood - currentGood) * (float)animation.getAnimatedValue();
        pieChart.getData().getDataSet().getEntryForIndex(1).setY(newVG);

        float newVP = currentPoor + (finalPoor - currentPoor) * (float)animation.getAnimatedValue();
        pieChart.getData().getDataSet().getEntryForIndex(2).setY(newVP);

        float newVB = currentBad + (finalBad - currentBad) * (float)animation.getAnimatedValue();
        pieChart.getData().getDataSet().getEntryForIndex(3).setY(newVB);

        // Lets the chart recompute its totals after the entry values change; the redraw happens
        // only while visible to the user.
        pieChart.notifyDataSetChanged();

        if (visibleToUser) {
            pieChart.invalidate();
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        // progressDialog is set whenever loadingShown is true, since showLoading sets both.
        if (loadingShown){
            progressDialog.cancel();
            loadingShown = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        // The stored flag gates the rating prompt and chart redraws.
        visibleToUser = isVisibleToUser;
        maybeShowRating();
    }
}
