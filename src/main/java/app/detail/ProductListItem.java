/*
 * Row model for a chart adapter, with the row shape chosen by constructor. One shape is a
 * nutrition-fact row whose visibilities come from the fact and an opinion. Another is a pinned row
 * built from given visibilities and labels. The rest are a row wrapping a NutritionItem and
 * category rows described by kind, level, code and counts. The first two pass 1001 to the base
 * item and the others pass 1000. compareTo orders by rank, highest first, with unranked rows last
 * and highlighted rows first on ties.
 */
package app.detail;

import android.view.View;

import io.talvilia.android.Model.NutritionFact;
import io.talvilia.android.Model.NutritionItem;

import adapter.ChartAdapter;

public class ProductListItem extends ChartAdapter.ItemBase implements Comparable<ProductListItem> {
	NutritionFact nutritionFact = null;
	NutritionItem nutritionItem = null;
	/**
	 * Stays null unless a constructor sets it, and a null rank sorts the row after every ranked
	 * row.
	 */
	Integer rank = null;
	/**
	 * Set to true only by the visibility-and-label constructor.
	 */
	Boolean pinned = false;
	/**
	 * Boxed and defaulting to false. Only the eight-argument category constructor changes it.
	 * compareTo calls equals on it and unboxes it, so it must stay non-null.
	 */
	private Boolean highlighted = false;
    public float score;
    public int position;
    public String title;
    public String subtitle;
    public String description;
    public String detailA;
    public String detailB;
    public int visibilityC;
    public int visibilityD;
    public int visibilityE;
    public int visibilityF;
    public int visibilityG;
    public int visibilityH;
    public int visibilityI;
    public int visibilityJ;
    public int visibilityK;
    public int visibilityL;
    public String kind;
    public int level;
    public String code;
    public String name;
    public int count;
    public int order;
    /**
     * Defaults to true. Only the constructor that takes selectable before rank changes it.
     */
    public boolean selectable = true;
    public String labelO;
    public String labelP;
    public String labelQ;
    public String labelR;
    public String labelS;
    public String labelT;
    public String labelU;
    public String labelV;

	public NutritionItem getNutritionItem() {
		return nutritionItem;
	}

	@Override
	public int compareTo(ProductListItem another) {
		// Items without a rank sort after ranked items; two unranked items are equal.
		if (this.rank == null) return another.rank == null ? 0 : 1;
		if (another.rank == null) return -1;
		// Descending order: with this.rank 3 and another.rank 5 the result is 2, so the rank-5
		// item sorts first.
		int relevanceDiff = another.rank - rank;
		if (relevanceDiff != 0) return relevanceDiff;
		// On equal ranks a highlighted item goes first. If both or neither are highlighted, 0 is returned.
		if (highlighted.equals(another.highlighted)) return 0;
		if (highlighted) return -1;
		return 1;
	}

	/**
	 * amount must not be null because isInverted(), isBeneficial() and basePriority() are called on it. A null weight simply
	 * never matches Bad.
	 */
	public ProductListItem(float sample, int sampleDesc, String target, String desc, String value, String title, String expTrait, NutritionFact amount, NutritionAdapter.Opinion weight) {
		super(1001);
        this.nutritionFact = amount;
        this.score = sample;
        this.position = sampleDesc;
        // Arguments do not match the field names: target fills title, desc fills subtitle, value
        // fills description, and the parameter named title fills detailA.
        this.title = target;
        this.subtitle = desc;
        this.description = value;
        this.detailA = title;
        this.detailB = expTrait;
        // C and G are always visible for this row shape.
        this.visibilityC = View.VISIBLE;
        // D is hidden exactly when the fact is inverted. For an inverted fact with basePriority()
        // 4, D is GONE while F is VISIBLE.
        this.visibilityD = (amount.isInverted() ? View.GONE : View.VISIBLE);
        // With a Bad opinion, this shows when isBeneficial() is false. Otherwise it shows only when
        // isInverted() is true and basePriority() is 2.
        this.visibilityE = (weight == NutritionAdapter.Opinion.Bad ? !amount.isBeneficial() : amount.isInverted() && amount.basePriority() == 2) ?
                View.VISIBLE : View.GONE;
        // Needs isInverted() to be true, and either a Bad opinion or basePriority() equal to 4.
        this.visibilityF = amount.isInverted() && (weight == NutritionAdapter.Opinion.Bad || amount.basePriority() == 4) ?
                View.VISIBLE : View.GONE;
        this.visibilityG = View.VISIBLE;
        // Only the Cacao constant shows H, and it is matched by reference equality.
        this.visibilityH = (amount == NutritionFact.Cacao ? View.VISIBLE : View.GONE);
        this.visibilityI = View.GONE;
        this.visibilityJ = View.GONE;
        this.visibilityK = View.GONE;
        this.visibilityL = View.GONE;
        this.labelO = "";
        this.labelP = "";
        this.labelQ = "";
        this.labelR = "";
        this.labelS = "";
        this.labelT = "";
        this.labelU = "";
        this.labelV = "";
	}

	public ProductListItem(int productsVisibility, int supplementsVisibility, int categorisableVisibility, int uncategorisableVisibility, String weightsLabel, String unCategoryLabel, String labelQ, String labelR,
						   String calibrationLabel, String labelT,
						   String labelU, String labelV) {
		super(1001);
		pinned = true;
        this.score = 0;
        // No nutritionFact or rank is set, so this row stays unranked and sorts after all ranked
        // rows.
        position = -1;
        this.title = "";
        this.subtitle = "";
        this.description = "";
        this.detailA = "";
        this.detailB = "";
        this.visibilityC = View.GONE;
        this.visibilityD = View.GONE;
        this.visibilityE = View.GONE;
        this.visibilityF = View.GONE;
        this.visibilityG = View.GONE;
        this.visibilityH = View.VISIBLE;
        this.visibilityI = productsVisibility;
        this.visibilityJ = supplementsVisibility;
        this.visibilityK = categorisableVisibility;
        this.visibilityL = uncategorisableVisibility;
        this.labelO = weightsLabel;
        this.labelP = unCategoryLabel;
        this.labelQ = labelQ;
        this.labelR = labelR;
        this.labelS = calibrationLabel;
        this.labelT = labelT;
        this.labelU = labelU;
        this.labelV = labelV;
	}

	/**
	 * nutritionItem must not be null. Its rank() value becomes the sort rank.
	 */
	public ProductListItem(NutritionItem nutritionItem) {
		super(1000);
		// Display strings stay null and the visibility ints stay 0, which equals View.VISIBLE.
		this.nutritionItem = nutritionItem;
		rank = nutritionItem.rank();
	}

	public ProductListItem(String kind, int level, String code, String name, int count, int order, Integer rank) {
		super(1000);
		this.kind = kind;
		this.level = level;
		this.code = code;
		this.name = name;
		this.count = count;
		this.order = order;
		// rank may be null here, which places the row after every ranked row.
		this.rank = rank;
	}

	public ProductListItem(String kind, int level, String code, String name, int count, int order, Integer rank, boolean highlighted) {
		super(1000);
		this.kind = kind;
		this.level = level;
		this.code = code;
		this.name = name;
		this.count = count;
		this.order = order;
		this.rank = rank;
		// Because the argument is a primitive boolean, highlighted can never become null through
		// this path.
		this.highlighted = highlighted;
	}

	/**
	 * Takes the same fields as the seven-argument form, with selectable placed before rank.
	 * Swapping this with the highlighted overload sets a different field.
	 */
	public ProductListItem(String kind, int level, String code, String name, int count, int order, boolean selectable, Integer rank) {
		super(1000);
		this.kind = kind;
		this.level = level;
		this.code = code;
		this.name = name;
		this.count = count;
		this.order = order;
		this.selectable = selectable;
		this.rank = rank;
	}

}
