/*
 * Each int array is an ordered list of attribute resource ids, and each index constant names one
 * position in its array, so reading an attribute's id is array[INDEX]. Every array here is in
 * strictly ascending numeric order, and each constant equals the position it names. The two must
 * therefore be edited together: inserting an id shifts every later position, and every later
 * constant must then be renumbered. Not every position has a constant. The int constants are
 * compile-time values, while the arrays are shared objects whose reference alone is final, so
 * their elements must not be written by readers.
 */
package app.resource;

/**
 * Styleable attribute sets. Each STYLEABLE_n array lists attribute resource ids;
 * each STYLEABLE_n_INDEX_i constant is the position i of an attribute in that array.
 */
public final class StyleableIds {

    /**
     * Eight ids, with the three smaller values first; positions 0 through 7 each have a constant
     * below. 16842964 at position 0 also opens STYLEABLE_21.
     */
    public static final int[] STYLEABLE_1 = new int[]{16842964, 16843919, 16844096, 2130903478, 2130903498, 2130903702,
            2130903703, 2130903966};

    /**
     * Holds 0 and selects 16842964. In every constant of this class the numeric suffix equals the
     * value, so a name alone tells which slot it reads.
     */
    public static final int STYLEABLE_1_INDEX_0 = 0;

    public static final int STYLEABLE_1_INDEX_1 = 1;

    public static final int STYLEABLE_1_INDEX_2 = 2;

    public static final int STYLEABLE_1_INDEX_3 = 3;

    public static final int STYLEABLE_1_INDEX_4 = 4;

    /**
     * Worked example: STYLEABLE_1[STYLEABLE_1_INDEX_5] reads position 5, which is 2130903702; its
     * neighbour 2130903703 sits at position 6.
     */
    public static final int STYLEABLE_1_INDEX_5 = 5;

    public static final int STYLEABLE_1_INDEX_6 = 6;

    public static final int STYLEABLE_1_INDEX_7 = 7;

    /**
     * Two consecutive ids, 2130903699 and 2130903700, at positions 0 and 1.
     */
    public static final int[] STYLEABLE_2 = new int[]{2130903699, 2130903700};

    public static final int STYLEABLE_2_INDEX_0 = 0;

    public static final int STYLEABLE_2_INDEX_1 = 1;

    /**
     * Seven ascending ids; every position from 0 to 6 is named below, the last being 2130904107 at
     * index 6.
     */
    public static final int[] STYLEABLE_3 = new int[]{2130903099, 2130903109, 2130903111, 2130903577, 2130903773,
            2130903825, 2130904107};

    public static final int STYLEABLE_3_INDEX_0 = 0;

    public static final int STYLEABLE_3_INDEX_1 = 1;

    public static final int STYLEABLE_3_INDEX_2 = 2;

    public static final int STYLEABLE_3_INDEX_3 = 3;

    public static final int STYLEABLE_3_INDEX_4 = 4;

    public static final int STYLEABLE_3_INDEX_5 = 5;

    public static final int STYLEABLE_3_INDEX_6 = 6;

    /**
     * Nine ids; position 0, holding 16843065, has no index constant in this class, so the
     * constants below start at 1.
     */
    public static final int[] STYLEABLE_4 = new int[]{16843065, 2130903567, 2130903594, 2130903784, 2130903917,
            2130903919, 2130904087, 2130904090, 2130904092};

    /**
     * Reads 2130903567, the first id in this array after the one smaller value.
     */
    public static final int STYLEABLE_4_INDEX_1 = 1;

    public static final int STYLEABLE_4_INDEX_2 = 2;

    public static final int STYLEABLE_4_INDEX_3 = 3;

    public static final int STYLEABLE_4_INDEX_4 = 4;

    public static final int STYLEABLE_4_INDEX_5 = 5;

    public static final int STYLEABLE_4_INDEX_6 = 6;

    public static final int STYLEABLE_4_INDEX_7 = 7;

    /**
     * Last slot: nine elements give a highest valid index of 8, which reads 2130904092; any larger
     * index would throw ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_4_INDEX_8 = 8;

    /**
     * Thirteen ids; the constants cover positions 0 to 11, leaving position 12 (2130903907)
     * without a name. The last two ids, 2130903904 and 2130903907, also make up STYLEABLE_28 and
     * appear together in several other sets here.
     */
    public static final int[] STYLEABLE_5 = new int[]{16843840, 2130903107, 2130903118, 2130903119, 2130903120,
            2130903121, 2130903122, 2130903124, 2130903125, 2130903126, 2130903557, 2130903904, 2130903907};

    public static final int STYLEABLE_5_INDEX_0 = 0;

    public static final int STYLEABLE_5_INDEX_1 = 1;

    public static final int STYLEABLE_5_INDEX_2 = 2;

    public static final int STYLEABLE_5_INDEX_3 = 3;

    public static final int STYLEABLE_5_INDEX_4 = 4;

    public static final int STYLEABLE_5_INDEX_5 = 5;

    public static final int STYLEABLE_5_INDEX_6 = 6;

    public static final int STYLEABLE_5_INDEX_7 = 7;

    public static final int STYLEABLE_5_INDEX_8 = 8;

    public static final int STYLEABLE_5_INDEX_9 = 9;

    public static final int STYLEABLE_5_INDEX_10 = 10;

    /**
     * Selects 2130903904, the highest named slot of this array.
     */
    public static final int STYLEABLE_5_INDEX_11 = 11;

    /**
     * Thirteen ids, yet only one position has a constant below; the other twelve slots have no
     * name in this class.
     */
    public static final int[] STYLEABLE_6 = new int[]{16843071, 16843072, 2130903205, 2130903206, 2130903207,
            2130903209, 2130903210, 2130903211, 2130903316, 2130903317, 2130903319, 2130903320, 2130903322};

    /**
     * Position 3 holds 2130903206, the middle of the run 2130903205 to 2130903207 at positions 2
     * to 4.
     */
    public static final int STYLEABLE_6_INDEX_3 = 3;

    /**
     * Forty-two ids, the largest set after STYLEABLE_41; seven smaller ids lead, then the larger
     * ones ascend. Positions 0 to 41 are named except 38, which holds 2130903907.
     */
    public static final int[] STYLEABLE_7 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
            16843237, 2130903217, 2130903218, 2130903221, 2130903222, 2130903224, 2130903225, 2130903226, 2130903228,
            2130903229, 2130903230, 2130903231, 2130903232, 2130903233, 2130903234, 2130903239, 2130903240, 2130903241,
            2130903243, 2130903252, 2130903253, 2130903254, 2130903255, 2130903256, 2130903257, 2130903258, 2130903489,
            2130903568, 2130903580, 2130903584, 2130903887, 2130903904, 2130903907, 2130903921, 2130904040,
            2130904044};

    /**
     * Selects 16842804, the same id that opens STYLEABLE_30, STYLEABLE_42 and STYLEABLE_43. A
     * shared id has its own position in each array, so an index from one set must never be applied
     * to another.
     */
    public static final int STYLEABLE_7_INDEX_0 = 0;

    public static final int STYLEABLE_7_INDEX_1 = 1;

    public static final int STYLEABLE_7_INDEX_2 = 2;

    public static final int STYLEABLE_7_INDEX_3 = 3;

    public static final int STYLEABLE_7_INDEX_4 = 4;

    public static final int STYLEABLE_7_INDEX_5 = 5;

    public static final int STYLEABLE_7_INDEX_6 = 6;

    /**
     * Index 7 reads 2130903217, the first larger id here; the same id sits at position 2 in
     * STYLEABLE_25, which shows that positions differ from set to set.
     */
    public static final int STYLEABLE_7_INDEX_7 = 7;

    public static final int STYLEABLE_7_INDEX_8 = 8;

    public static final int STYLEABLE_7_INDEX_9 = 9;

    public static final int STYLEABLE_7_INDEX_10 = 10;

    public static final int STYLEABLE_7_INDEX_11 = 11;

    public static final int STYLEABLE_7_INDEX_12 = 12;

    public static final int STYLEABLE_7_INDEX_13 = 13;

    public static final int STYLEABLE_7_INDEX_14 = 14;

    public static final int STYLEABLE_7_INDEX_15 = 15;

    public static final int STYLEABLE_7_INDEX_16 = 16;

    public static final int STYLEABLE_7_INDEX_17 = 17;

    public static final int STYLEABLE_7_INDEX_18 = 18;

    public static final int STYLEABLE_7_INDEX_19 = 19;

    public static final int STYLEABLE_7_INDEX_20 = 20;

    public static final int STYLEABLE_7_INDEX_21 = 21;

    public static final int STYLEABLE_7_INDEX_22 = 22;

    public static final int STYLEABLE_7_INDEX_23 = 23;

    public static final int STYLEABLE_7_INDEX_24 = 24;

    public static final int STYLEABLE_7_INDEX_25 = 25;

    public static final int STYLEABLE_7_INDEX_26 = 26;

    public static final int STYLEABLE_7_INDEX_27 = 27;

    public static final int STYLEABLE_7_INDEX_28 = 28;

    public static final int STYLEABLE_7_INDEX_29 = 29;

    public static final int STYLEABLE_7_INDEX_30 = 30;

    public static final int STYLEABLE_7_INDEX_31 = 31;

    public static final int STYLEABLE_7_INDEX_32 = 32;

    public static final int STYLEABLE_7_INDEX_33 = 33;

    public static final int STYLEABLE_7_INDEX_34 = 34;

    public static final int STYLEABLE_7_INDEX_35 = 35;

    public static final int STYLEABLE_7_INDEX_36 = 36;

    /**
     * Reads 2130903904. Position 38 follows without a constant, so the next declared index is 39.
     */
    public static final int STYLEABLE_7_INDEX_37 = 37;

    /**
     * Skips 38: index 39 reads 2130903921, and this gap means the constants do not form an
     * unbroken run from 0 to 41.
     */
    public static final int STYLEABLE_7_INDEX_39 = 39;

    public static final int STYLEABLE_7_INDEX_40 = 40;

    /**
     * Highest slot of the 42-element array, reading 2130904044.
     */
    public static final int STYLEABLE_7_INDEX_41 = 41;

    /**
     * Seven ids with all positions 0 to 6 named; 2130903902 and 2130903928 also appear in
     * STYLEABLE_22, at positions 1 and 2 there against 4 and 6 here.
     */
    public static final int[] STYLEABLE_8 = new int[]{2130903216, 2130903235, 2130903236, 2130903237, 2130903902,
            2130903927, 2130903928};

    public static final int STYLEABLE_8_INDEX_0 = 0;

    public static final int STYLEABLE_8_INDEX_1 = 1;

    public static final int STYLEABLE_8_INDEX_2 = 2;

    public static final int STYLEABLE_8_INDEX_3 = 3;

    public static final int STYLEABLE_8_INDEX_4 = 4;

    public static final int STYLEABLE_8_INDEX_5 = 5;

    public static final int STYLEABLE_8_INDEX_6 = 6;

    /**
     * Three ascending ids; since 2130903596 is not among them, index 1 reads 2130903597.
     */
    public static final int[] STYLEABLE_9 = new int[]{2130903595, 2130903597, 2130903598};

    public static final int STYLEABLE_9_INDEX_0 = 0;

    public static final int STYLEABLE_9_INDEX_1 = 1;

    public static final int STYLEABLE_9_INDEX_2 = 2;

    public static final int[] STYLEABLE_10 = new int[]{2130903248, 2130903251};

    public static final int STYLEABLE_10_INDEX_0 = 0;

    public static final int STYLEABLE_10_INDEX_1 = 1;

    /**
     * Three ids; 2130903765 at position 1 is also the only member of STYLEABLE_32, where it sits
     * at position 0.
     */
    public static final int[] STYLEABLE_11 = new int[]{2130903249, 2130903765, 2130903903};

    public static final int STYLEABLE_11_INDEX_0 = 0;

    public static final int STYLEABLE_11_INDEX_1 = 1;

    public static final int STYLEABLE_11_INDEX_2 = 2;

    /**
     * Seventeen ids with every position 0 to 16 named. Positions 3 to 9 hold the consecutive run
     * 2130903500 to 2130903506, so inside that run the id equals 2130903497 plus the index.
     */
    public static final int[] STYLEABLE_12 = new int[]{2130903263, 2130903264, 2130903323, 2130903500, 2130903501,
            2130903502, 2130903503, 2130903504, 2130903505, 2130903506, 2130903777, 2130903893, 2130903895, 2130903967,
            2130904065, 2130904066, 2130904076};

    public static final int STYLEABLE_12_INDEX_0 = 0;

    public static final int STYLEABLE_12_INDEX_1 = 1;

    public static final int STYLEABLE_12_INDEX_2 = 2;

    public static final int STYLEABLE_12_INDEX_3 = 3;

    public static final int STYLEABLE_12_INDEX_4 = 4;

    /**
     * Example: index 5 gives 2130903497 + 5 = 2130903502, matching the array.
     */
    public static final int STYLEABLE_12_INDEX_5 = 5;

    public static final int STYLEABLE_12_INDEX_6 = 6;

    public static final int STYLEABLE_12_INDEX_7 = 7;

    public static final int STYLEABLE_12_INDEX_8 = 8;

    public static final int STYLEABLE_12_INDEX_9 = 9;

    public static final int STYLEABLE_12_INDEX_10 = 10;

    public static final int STYLEABLE_12_INDEX_11 = 11;

    public static final int STYLEABLE_12_INDEX_12 = 12;

    public static final int STYLEABLE_12_INDEX_13 = 13;

    public static final int STYLEABLE_12_INDEX_14 = 14;

    public static final int STYLEABLE_12_INDEX_15 = 15;

    /**
     * Last of 17 slots, reading 2130904076.
     */
    public static final int STYLEABLE_12_INDEX_16 = 16;

    /**
     * Two consecutive ids at positions 0 and 1.
     */
    public static final int[] STYLEABLE_13 = new int[]{2130903642, 2130903643};

    public static final int STYLEABLE_13_INDEX_0 = 0;

    public static final int STYLEABLE_13_INDEX_1 = 1;

    /**
     * Two ids, 2130903116 and 2130903117; STYLEABLE_16 holds only the first, so both sets read
     * that id at index 0.
     */
    public static final int[] STYLEABLE_14 = new int[]{2130903116, 2130903117};

    public static final int STYLEABLE_14_INDEX_0 = 0;

    public static final int STYLEABLE_14_INDEX_1 = 1;

    /**
     * Seventeen ids; positions 0 to 12, 15 and 16 are named, while 13 and 14, holding 2130903904
     * and 2130903907, are not.
     */
    public static final int[] STYLEABLE_15 = new int[]{16842766, 2130903107, 2130903108, 2130903127, 2130903478,
            2130903489, 2130903514, 2130903515, 2130903568, 2130903578, 2130903776, 2130903870, 2130903887, 2130903904,
            2130903907, 2130903921, 2130904104};

    public static final int STYLEABLE_15_INDEX_0 = 0;

    public static final int STYLEABLE_15_INDEX_1 = 1;

    public static final int STYLEABLE_15_INDEX_2 = 2;

    public static final int STYLEABLE_15_INDEX_3 = 3;

    public static final int STYLEABLE_15_INDEX_4 = 4;

    public static final int STYLEABLE_15_INDEX_5 = 5;

    public static final int STYLEABLE_15_INDEX_6 = 6;

    public static final int STYLEABLE_15_INDEX_7 = 7;

    public static final int STYLEABLE_15_INDEX_8 = 8;

    public static final int STYLEABLE_15_INDEX_9 = 9;

    public static final int STYLEABLE_15_INDEX_10 = 10;

    public static final int STYLEABLE_15_INDEX_11 = 11;

    /**
     * Index 12 reads 2130903887; the two unnamed slots come next, so the following constant is 15.
     */
    public static final int STYLEABLE_15_INDEX_12 = 12;

    /**
     * Reads 2130903921 at position 15.
     */
    public static final int STYLEABLE_15_INDEX_15 = 15;

    public static final int STYLEABLE_15_INDEX_16 = 16;

    public static final int[] STYLEABLE_16 = new int[]{2130903116};

    public static final int STYLEABLE_16_INDEX_0 = 0;

    /**
     * Seven ids, of which only positions 3 and 5 have constants; the remaining five slots are
     * unnamed here.
     */
    public static final int[] STYLEABLE_17 = new int[]{16842927, 16842948, 2130903443, 2130903620, 2130903636,
            2130903706, 2130904117};

    /**
     * Reads 2130903620.
     */
    public static final int STYLEABLE_17_INDEX_3 = 3;

    /**
     * Reads 2130903706, the next-to-last id.
     */
    public static final int STYLEABLE_17_INDEX_5 = 5;

    /**
     * Three ids, all named: two smaller ids, then 2130903554.
     */
    public static final int[] STYLEABLE_18 = new int[]{16843017, 16843264, 2130903554};

    public static final int STYLEABLE_18_INDEX_0 = 0;

    public static final int STYLEABLE_18_INDEX_1 = 1;

    public static final int STYLEABLE_18_INDEX_2 = 2;

    /**
     * Four consecutive ids, 2130903100 to 2130903103, so each value equals 2130903100 plus its
     * index.
     */
    public static final int[] STYLEABLE_19 = new int[]{2130903100, 2130903101, 2130903102, 2130903103};

    public static final int STYLEABLE_19_INDEX_0 = 0;

    public static final int STYLEABLE_19_INDEX_1 = 1;

    public static final int STYLEABLE_19_INDEX_2 = 2;

    public static final int STYLEABLE_19_INDEX_3 = 3;

    /**
     * A single id; its only valid index is 0.
     */
    public static final int[] STYLEABLE_20 = new int[]{16843296};

    public static final int STYLEABLE_20_INDEX_0 = 0;

    /**
     * Twenty-one ids; positions 0 to 16, 19 and 20 are named, while 17 and 18, holding 2130903904
     * and 2130903907, have no constants. The four ids 16843191 to 16843194 at positions 1 to 4
     * also open STYLEABLE_24 at positions 0 to 3.
     */
    public static final int[] STYLEABLE_21 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130903107, 2130903108, 2130903332, 2130903478, 2130903579, 2130903581, 2130903582, 2130903583, 2130903585,
            2130903586, 2130903887, 2130903904, 2130903907, 2130903968, 2130903969};

    public static final int STYLEABLE_21_INDEX_0 = 0;

    public static final int STYLEABLE_21_INDEX_1 = 1;

    public static final int STYLEABLE_21_INDEX_2 = 2;

    public static final int STYLEABLE_21_INDEX_3 = 3;

    public static final int STYLEABLE_21_INDEX_4 = 4;

    public static final int STYLEABLE_21_INDEX_5 = 5;

    public static final int STYLEABLE_21_INDEX_6 = 6;

    public static final int STYLEABLE_21_INDEX_7 = 7;

    public static final int STYLEABLE_21_INDEX_8 = 8;

    public static final int STYLEABLE_21_INDEX_9 = 9;

    public static final int STYLEABLE_21_INDEX_10 = 10;

    public static final int STYLEABLE_21_INDEX_11 = 11;

    public static final int STYLEABLE_21_INDEX_12 = 12;

    public static final int STYLEABLE_21_INDEX_13 = 13;

    public static final int STYLEABLE_21_INDEX_14 = 14;

    public static final int STYLEABLE_21_INDEX_15 = 15;

    /**
     * Reads 2130903586; the next two slots are unnamed, so the next constant jumps to 19.
     */
    public static final int STYLEABLE_21_INDEX_16 = 16;

    public static final int STYLEABLE_21_INDEX_19 = 19;

    /**
     * Last slot of 21, reading 2130903969.
     */
    public static final int STYLEABLE_21_INDEX_20 = 20;

    /**
     * Three ids; two of them are shared with STYLEABLE_8 but sit at different positions there.
     */
    public static final int[] STYLEABLE_22 = new int[]{2130903215, 2130903902, 2130903928};

    public static final int STYLEABLE_22_INDEX_0 = 0;

    public static final int STYLEABLE_22_INDEX_1 = 1;

    public static final int STYLEABLE_22_INDEX_2 = 2;

    /**
     * Ten ids; positions 0 (16843277) and 5 (2130903824) have no constants, and the rest do.
     */
    public static final int[] STYLEABLE_23 = new int[]{16843277, 2130903439, 2130903440, 2130903441, 2130903442,
            2130903824, 2130903877, 2130904128, 2130904129, 2130904130};

    public static final int STYLEABLE_23_INDEX_1 = 1;

    public static final int STYLEABLE_23_INDEX_2 = 2;

    public static final int STYLEABLE_23_INDEX_3 = 3;

    /**
     * Index 4 reads 2130903442, the end of the run 2130903439 to 2130903442 at positions 1 to 4.
     */
    public static final int STYLEABLE_23_INDEX_4 = 4;

    /**
     * Jumps past unnamed position 5; index 6 reads 2130903877.
     */
    public static final int STYLEABLE_23_INDEX_6 = 6;

    public static final int STYLEABLE_23_INDEX_7 = 7;

    public static final int STYLEABLE_23_INDEX_8 = 8;

    public static final int STYLEABLE_23_INDEX_9 = 9;

    /**
     * Ten ids, all named; the four smaller ids come first and match positions 1 to 4 of
     * STYLEABLE_21.
     */
    public static final int[] STYLEABLE_24 = new int[]{16843191, 16843192, 16843193, 16843194, 2130903604, 2130903613,
            2130903614, 2130903621, 2130903622, 2130903626};

    public static final int STYLEABLE_24_INDEX_0 = 0;

    public static final int STYLEABLE_24_INDEX_1 = 1;

    public static final int STYLEABLE_24_INDEX_2 = 2;

    public static final int STYLEABLE_24_INDEX_3 = 3;

    public static final int STYLEABLE_24_INDEX_4 = 4;

    public static final int STYLEABLE_24_INDEX_5 = 5;

    public static final int STYLEABLE_24_INDEX_6 = 6;

    public static final int STYLEABLE_24_INDEX_7 = 7;

    public static final int STYLEABLE_24_INDEX_8 = 8;

    public static final int STYLEABLE_24_INDEX_9 = 9;

    /**
     * Twelve ids; positions 7 to 9, holding 2130903904, 2130903907 and 2130903962, are unnamed,
     * while 0 to 6, 10 and 11 are named.
     */
    public static final int[] STYLEABLE_25 = new int[]{16843237, 2130903208, 2130903217, 2130903219, 2130903220,
            2130903221, 2130903887, 2130903904, 2130903907, 2130903962, 2130903968, 2130903969};

    public static final int STYLEABLE_25_INDEX_0 = 0;

    public static final int STYLEABLE_25_INDEX_1 = 1;

    public static final int STYLEABLE_25_INDEX_2 = 2;

    public static final int STYLEABLE_25_INDEX_3 = 3;

    public static final int STYLEABLE_25_INDEX_4 = 4;

    public static final int STYLEABLE_25_INDEX_5 = 5;

    public static final int STYLEABLE_25_INDEX_6 = 6;

    /**
     * Reads 2130903968 after three unnamed slots; STYLEABLE_21 ends with the same two ids,
     * 2130903968 and 2130903969.
     */
    public static final int STYLEABLE_25_INDEX_10 = 10;

    public static final int STYLEABLE_25_INDEX_11 = 11;

    /**
     * Two ids at positions 0 and 1.
     */
    public static final int[] STYLEABLE_26 = new int[]{2130903203, 2130904105};

    public static final int STYLEABLE_26_INDEX_0 = 0;

    public static final int STYLEABLE_26_INDEX_1 = 1;

    /**
     * Same two ids in the same order as STYLEABLE_26, so its constants select the same values, but
     * it is a separate array object; writing into one leaves the other unchanged.
     */
    public static final int[] STYLEABLE_27 = new int[]{2130903203, 2130904105};

    public static final int STYLEABLE_27_INDEX_0 = 0;

    public static final int STYLEABLE_27_INDEX_1 = 1;

    /**
     * Holds only 2130903904 and 2130903907, the pair that recurs near the end of several larger
     * sets here.
     */
    public static final int[] STYLEABLE_28 = new int[]{2130903904, 2130903907};

    public static final int STYLEABLE_28_INDEX_0 = 0;

    public static final int STYLEABLE_28_INDEX_1 = 1;

    /**
     * Three ids; the last two match the last two of STYLEABLE_30, which differs only in its first
     * id.
     */
    public static final int[] STYLEABLE_29 = new int[]{16843958, 16844159, 2130903705};

    public static final int STYLEABLE_29_INDEX_0 = 0;

    public static final int STYLEABLE_29_INDEX_1 = 1;

    public static final int STYLEABLE_29_INDEX_2 = 2;

    /**
     * Opens with 16842804 where STYLEABLE_29 has 16843958; indices 1 and 2 read the same values in
     * both arrays.
     */
    public static final int[] STYLEABLE_30 = new int[]{16842804, 16844159, 2130903705};

    public static final int STYLEABLE_30_INDEX_0 = 0;

    public static final int STYLEABLE_30_INDEX_1 = 1;

    public static final int STYLEABLE_30_INDEX_2 = 2;

    public static final int[] STYLEABLE_31 = new int[]{2130903819};

    public static final int STYLEABLE_31_INDEX_0 = 0;

    /**
     * Single id 2130903765, which is also position 1 of STYLEABLE_11.
     */
    public static final int[] STYLEABLE_32 = new int[]{2130903765};

    public static final int STYLEABLE_32_INDEX_0 = 0;

    public static final int[] STYLEABLE_33 = new int[]{2130903123};

    public static final int STYLEABLE_33_INDEX_0 = 0;

    /**
     * Ten ids covering 2130903327 to 2130903337 with 2130903332 left out, so indices 0 to 4 read
     * 2130903327 plus the index and indices 5 to 9 read 2130903328 plus the index.
     */
    public static final int[] STYLEABLE_34 = new int[]{2130903327, 2130903328, 2130903329, 2130903330, 2130903331,
            2130903333, 2130903334, 2130903335, 2130903336, 2130903337};

    public static final int STYLEABLE_34_INDEX_0 = 0;

    public static final int STYLEABLE_34_INDEX_1 = 1;

    public static final int STYLEABLE_34_INDEX_2 = 2;

    public static final int STYLEABLE_34_INDEX_3 = 3;

    public static final int STYLEABLE_34_INDEX_4 = 4;

    /**
     * Example: index 5 reads 2130903333, the first id after the missing 2130903332, which appears
     * at position 8 of STYLEABLE_21 instead.
     */
    public static final int STYLEABLE_34_INDEX_5 = 5;

    public static final int STYLEABLE_34_INDEX_6 = 6;

    public static final int STYLEABLE_34_INDEX_7 = 7;

    public static final int STYLEABLE_34_INDEX_8 = 8;

    public static final int STYLEABLE_34_INDEX_9 = 9;

    /**
     * Twenty-two ids; position 1 (16842788) is the only unnamed slot, so the constants run 0, then
     * 2 to 21.
     */
    public static final int[] STYLEABLE_35 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130903559,
            2130903560, 2130903630, 2130903631, 2130904048, 2130904049, 2130904050, 2130904051, 2130904052, 2130904056,
            2130904057, 2130904058, 2130904062, 2130904087, 2130904088, 2130904089, 2130904091};

    public static final int STYLEABLE_35_INDEX_0 = 0;

    /**
     * Skips position 1; index 2 reads 16843078.
     */
    public static final int STYLEABLE_35_INDEX_2 = 2;

    public static final int STYLEABLE_35_INDEX_3 = 3;

    public static final int STYLEABLE_35_INDEX_4 = 4;

    public static final int STYLEABLE_35_INDEX_5 = 5;

    public static final int STYLEABLE_35_INDEX_6 = 6;

    public static final int STYLEABLE_35_INDEX_7 = 7;

    public static final int STYLEABLE_35_INDEX_8 = 8;

    public static final int STYLEABLE_35_INDEX_9 = 9;

    public static final int STYLEABLE_35_INDEX_10 = 10;

    public static final int STYLEABLE_35_INDEX_11 = 11;

    public static final int STYLEABLE_35_INDEX_12 = 12;

    public static final int STYLEABLE_35_INDEX_13 = 13;

    public static final int STYLEABLE_35_INDEX_14 = 14;

    public static final int STYLEABLE_35_INDEX_15 = 15;

    public static final int STYLEABLE_35_INDEX_16 = 16;

    public static final int STYLEABLE_35_INDEX_17 = 17;

    public static final int STYLEABLE_35_INDEX_18 = 18;

    public static final int STYLEABLE_35_INDEX_19 = 19;

    public static final int STYLEABLE_35_INDEX_20 = 20;

    /**
     * Highest of 22 slots, reading 2130904091.
     */
    public static final int STYLEABLE_35_INDEX_21 = 21;

    /**
     * Eight ids, all named: one smaller id followed by seven larger ones.
     */
    public static final int[] STYLEABLE_36 = new int[]{16843039, 2130903072, 2130903084, 2130903104, 2130903107,
            2130903108, 2130903478, 2130903771};

    public static final int STYLEABLE_36_INDEX_0 = 0;

    public static final int STYLEABLE_36_INDEX_1 = 1;

    public static final int STYLEABLE_36_INDEX_2 = 2;

    public static final int STYLEABLE_36_INDEX_3 = 3;

    public static final int STYLEABLE_36_INDEX_4 = 4;

    public static final int STYLEABLE_36_INDEX_5 = 5;

    public static final int STYLEABLE_36_INDEX_6 = 6;

    public static final int STYLEABLE_36_INDEX_7 = 7;

    /**
     * Three ids, all from the smaller range, at positions 0 to 2.
     */
    public static final int[] STYLEABLE_37 = new int[]{16842754, 16842994, 16843087};

    public static final int STYLEABLE_37_INDEX_0 = 0;

    public static final int STYLEABLE_37_INDEX_1 = 1;

    public static final int STYLEABLE_37_INDEX_2 = 2;

    /**
     * Twenty-six ids forming a near-consecutive run from 2130903984 in which 2130904007 is absent,
     * so indices 0 to 22 read 2130903984 plus the index and indices 23 to 25 read 2130903985 plus
     * the index.
     */
    public static final int[] STYLEABLE_38 = new int[]{2130903984, 2130903985, 2130903986, 2130903987, 2130903988,
            2130903989, 2130903990, 2130903991, 2130903992, 2130903993, 2130903994, 2130903995, 2130903996, 2130903997,
            2130903998, 2130903999, 2130904000, 2130904001, 2130904002, 2130904003, 2130904004, 2130904005, 2130904006,
            2130904008, 2130904009, 2130904010};

    public static final int STYLEABLE_38_INDEX_0 = 0;

    public static final int STYLEABLE_38_INDEX_1 = 1;

    public static final int STYLEABLE_38_INDEX_2 = 2;

    public static final int STYLEABLE_38_INDEX_3 = 3;

    public static final int STYLEABLE_38_INDEX_4 = 4;

    public static final int STYLEABLE_38_INDEX_5 = 5;

    public static final int STYLEABLE_38_INDEX_6 = 6;

    public static final int STYLEABLE_38_INDEX_7 = 7;

    public static final int STYLEABLE_38_INDEX_8 = 8;

    public static final int STYLEABLE_38_INDEX_9 = 9;

    public static final int STYLEABLE_38_INDEX_10 = 10;

    public static final int STYLEABLE_38_INDEX_11 = 11;

    public static final int STYLEABLE_38_INDEX_12 = 12;

    public static final int STYLEABLE_38_INDEX_13 = 13;

    public static final int STYLEABLE_38_INDEX_14 = 14;

    public static final int STYLEABLE_38_INDEX_15 = 15;

    public static final int STYLEABLE_38_INDEX_16 = 16;

    public static final int STYLEABLE_38_INDEX_17 = 17;

    public static final int STYLEABLE_38_INDEX_18 = 18;

    public static final int STYLEABLE_38_INDEX_19 = 19;

    public static final int STYLEABLE_38_INDEX_20 = 20;

    public static final int STYLEABLE_38_INDEX_21 = 21;

    /**
     * Example: index 22 reads 2130903984 + 22 = 2130904006.
     */
    public static final int STYLEABLE_38_INDEX_22 = 22;

    /**
     * Example: index 23 reads 2130904008, one more than the first rule gives, because of the
     * absent id.
     */
    public static final int STYLEABLE_38_INDEX_23 = 23;

    public static final int STYLEABLE_38_INDEX_24 = 24;

    /**
     * Last of 26 slots, reading 2130904010.
     */
    public static final int STYLEABLE_38_INDEX_25 = 25;

    /**
     * Sixteen ids; positions 0 to 10, 12 and 14 are named, while 11 (16844165), 13 (2130903552)
     * and 15 (2130904043) are not.
     */
    public static final int[] STYLEABLE_39 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903543, 2130903552, 2130904015,
            2130904043};

    public static final int STYLEABLE_39_INDEX_0 = 0;

    public static final int STYLEABLE_39_INDEX_1 = 1;

    public static final int STYLEABLE_39_INDEX_2 = 2;

    public static final int STYLEABLE_39_INDEX_3 = 3;

    public static final int STYLEABLE_39_INDEX_4 = 4;

    public static final int STYLEABLE_39_INDEX_5 = 5;

    public static final int STYLEABLE_39_INDEX_6 = 6;

    public static final int STYLEABLE_39_INDEX_7 = 7;

    public static final int STYLEABLE_39_INDEX_8 = 8;

    public static final int STYLEABLE_39_INDEX_9 = 9;

    /**
     * Reads 16843692; position 11 after it has no constant.
     */
    public static final int STYLEABLE_39_INDEX_10 = 10;

    /**
     * Reads 2130903543; position 13 after it has no constant.
     */
    public static final int STYLEABLE_39_INDEX_12 = 12;

    /**
     * Reads 2130904015, the highest named slot; the array's last position, 15, is unnamed.
     */
    public static final int STYLEABLE_39_INDEX_14 = 14;

    /**
     * Single id at position 0.
     */
    public static final int[] STYLEABLE_40 = new int[]{2130904041};

    public static final int STYLEABLE_40_INDEX_0 = 0;

    /**
     * Sixty-three ids, the largest set in this class; every position 0 to 62 is named except 53
     * and 54, which hold 2130903904 and 2130903907. The ids come in short consecutive runs, so the
     * value minus the index changes from run to run.
     */
    public static final int[] STYLEABLE_41 = new int[]{16842766, 16842906, 16843088, 2130903146, 2130903147,
            2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903153, 2130903154, 2130903155, 2130903156,
            2130903338, 2130903339, 2130903340, 2130903341, 2130903342, 2130903343, 2130903481, 2130903482, 2130903483,
            2130903484, 2130903485, 2130903486, 2130903490, 2130903491, 2130903492, 2130903493, 2130903494, 2130903495,
            2130903496, 2130903499, 2130903563, 2130903564, 2130903565, 2130903566, 2130903571, 2130903572, 2130903573,
            2130903574, 2130903845, 2130903846, 2130903847, 2130903848, 2130903849, 2130903858, 2130903859, 2130903860,
            2130903866, 2130903867, 2130903868, 2130903904, 2130903907, 2130903954, 2130903955, 2130903956, 2130903957,
            2130903958, 2130903976, 2130903977, 2130903978};

    public static final int STYLEABLE_41_INDEX_0 = 0;

    public static final int STYLEABLE_41_INDEX_1 = 1;

    public static final int STYLEABLE_41_INDEX_2 = 2;

    /**
     * Index 3 reads 2130903146, the start of the run 2130903146 to 2130903156 at positions 3 to
     * 13.
     */
    public static final int STYLEABLE_41_INDEX_3 = 3;

    public static final int STYLEABLE_41_INDEX_4 = 4;

    public static final int STYLEABLE_41_INDEX_5 = 5;

    public static final int STYLEABLE_41_INDEX_6 = 6;

    public static final int STYLEABLE_41_INDEX_7 = 7;

    public static final int STYLEABLE_41_INDEX_8 = 8;

    public static final int STYLEABLE_41_INDEX_9 = 9;

    public static final int STYLEABLE_41_INDEX_10 = 10;

    public static final int STYLEABLE_41_INDEX_11 = 11;

    public static final int STYLEABLE_41_INDEX_12 = 12;

    public static final int STYLEABLE_41_INDEX_13 = 13;

    public static final int STYLEABLE_41_INDEX_14 = 14;

    public static final int STYLEABLE_41_INDEX_15 = 15;

    public static final int STYLEABLE_41_INDEX_16 = 16;

    public static final int STYLEABLE_41_INDEX_17 = 17;

    public static final int STYLEABLE_41_INDEX_18 = 18;

    public static final int STYLEABLE_41_INDEX_19 = 19;

    public static final int STYLEABLE_41_INDEX_20 = 20;

    public static final int STYLEABLE_41_INDEX_21 = 21;

    public static final int STYLEABLE_41_INDEX_22 = 22;

    public static final int STYLEABLE_41_INDEX_23 = 23;

    public static final int STYLEABLE_41_INDEX_24 = 24;

    public static final int STYLEABLE_41_INDEX_25 = 25;

    public static final int STYLEABLE_41_INDEX_26 = 26;

    public static final int STYLEABLE_41_INDEX_27 = 27;

    public static final int STYLEABLE_41_INDEX_28 = 28;

    public static final int STYLEABLE_41_INDEX_29 = 29;

    public static final int STYLEABLE_41_INDEX_30 = 30;

    public static final int STYLEABLE_41_INDEX_31 = 31;

    public static final int STYLEABLE_41_INDEX_32 = 32;

    public static final int STYLEABLE_41_INDEX_33 = 33;

    public static final int STYLEABLE_41_INDEX_34 = 34;

    public static final int STYLEABLE_41_INDEX_35 = 35;

    public static final int STYLEABLE_41_INDEX_36 = 36;

    public static final int STYLEABLE_41_INDEX_37 = 37;

    public static final int STYLEABLE_41_INDEX_38 = 38;

    public static final int STYLEABLE_41_INDEX_39 = 39;

    public static final int STYLEABLE_41_INDEX_40 = 40;

    public static final int STYLEABLE_41_INDEX_41 = 41;

    public static final int STYLEABLE_41_INDEX_42 = 42;

    public static final int STYLEABLE_41_INDEX_43 = 43;

    public static final int STYLEABLE_41_INDEX_44 = 44;

    public static final int STYLEABLE_41_INDEX_45 = 45;

    public static final int STYLEABLE_41_INDEX_46 = 46;

    public static final int STYLEABLE_41_INDEX_47 = 47;

    public static final int STYLEABLE_41_INDEX_48 = 48;

    public static final int STYLEABLE_41_INDEX_49 = 49;

    public static final int STYLEABLE_41_INDEX_50 = 50;

    public static final int STYLEABLE_41_INDEX_51 = 51;

    /**
     * Reads 2130903868; positions 53 and 54 follow without constants, so the next declared index
     * is 55.
     */
    public static final int STYLEABLE_41_INDEX_52 = 52;

    /**
     * Index 55 reads 2130903954.
     */
    public static final int STYLEABLE_41_INDEX_55 = 55;

    public static final int STYLEABLE_41_INDEX_56 = 56;

    public static final int STYLEABLE_41_INDEX_57 = 57;

    public static final int STYLEABLE_41_INDEX_58 = 58;

    public static final int STYLEABLE_41_INDEX_59 = 59;

    public static final int STYLEABLE_41_INDEX_60 = 60;

    public static final int STYLEABLE_41_INDEX_61 = 61;

    /**
     * Last of 63 slots, reading 2130903978; the valid index range is 0 to 62.
     */
    public static final int STYLEABLE_41_INDEX_62 = 62;

    /**
     * Three ids; 16842804 at position 0 also opens STYLEABLE_7, STYLEABLE_30 and STYLEABLE_43.
     */
    public static final int[] STYLEABLE_42 = new int[]{16842804, 2130903487, 2130903488};

    public static final int STYLEABLE_42_INDEX_0 = 0;

    public static final int STYLEABLE_42_INDEX_1 = 1;

    public static final int STYLEABLE_42_INDEX_2 = 2;

    /**
     * Seven ids, all named; 16843071 and 16843072 at positions 3 and 4 also open STYLEABLE_6 at
     * positions 0 and 1.
     */
    public static final int[] STYLEABLE_43 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130903107};

    public static final int STYLEABLE_43_INDEX_0 = 0;

    public static final int STYLEABLE_43_INDEX_1 = 1;

    public static final int STYLEABLE_43_INDEX_2 = 2;

    public static final int STYLEABLE_43_INDEX_3 = 3;

    public static final int STYLEABLE_43_INDEX_4 = 4;

    public static final int STYLEABLE_43_INDEX_5 = 5;

    /**
     * Reads 2130903107, the only larger id in this set; it also appears in STYLEABLE_5,
     * STYLEABLE_15, STYLEABLE_21 and STYLEABLE_36, each time at a different position from this
     * one.
     */
    public static final int STYLEABLE_43_INDEX_6 = 6;
}
