/*
 * Holds fixed tables of integer attribute ids for styled views, as public static int arrays
 * ATTRS_1 to ATTRS_128, plus int constants that name positions inside some of those arrays. A
 * constant is used with the array whose number it shares: ATTRS_11[ATTRS_11_INDEX_3] reads
 * 2130968873. The class has no methods, and every field is static, so the abstract modifier only
 * stops direct instantiation. The arrays are built once when the class initializes. The index
 * constants are compile-time constants that callers copy into their own compiled code. What the
 * constants record is a position, so the order of entries inside an array matters as much as the
 * values do.
 */
package app.resources;

/**
 * Attribute id arrays for styled views. Each array is followed by the positions
 * of the attributes within it that are read by index.
 */
public abstract class ResourceIds {

    /**
     * No constant in this class names a position in ATTRS_1, so its 29 entries are found only by
     * counting. The field is final, which fixes the reference but not the elements, so all readers
     * share this one array object. Its first two values, 2130968634 and 2130968641, also open
     * ATTRS_5 at positions 0 and 1. Later values do not line up: 2130968958 sits at 13 here and at
     * 3 in ATTRS_5.
     */
    public final static int[] ATTRS_1 = {
            2130968634, 2130968641, 2130968642, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792,
            2130968793, 2130968831, 2130968847, 2130968848, 2130968873, 2130968958, 2130968965, 2130968971,
            2130968972, 2130968975, 2130968988, 2130969006, 2130969115, 2130969180, 2130969224, 2130969231,
            2130969232, 2130969312, 2130969315, 2130969405, 2130969415
    };

    /**
     * Has a single entry at position 0, so its length is 1. The same value 16842931 also starts
     * ATTRS_40, which has length 7, and ATTRS_62, which has length 4. Each array literal creates
     * its own array object, even when the contents overlap.
     */
    public final static int[] ATTRS_2 = {
            16842931
    };

    /**
     * The single value 16843071 is also position 0 of ATTRS_25 and position 11 of ATTRS_35, which
     * shows that a shared id does not imply a shared position.
     */
    public final static int[] ATTRS_3 = {
            16843071
    };

    /**
     * This array has length 0. A loop over it runs zero times, and any indexed read throws
     * ArrayIndexOutOfBoundsException. No index constants follow it, since it has no positions to
     * name.
     */
    public final static int[] ATTRS_4 = {

    };

    /**
     * Its six entries sit at different positions than in ATTRS_1. For example, 2130969415 is
     * position 5 here but position 28 in ATTRS_1, so a position taken from one array cannot be
     * reused on the other.
     */
    public final static int[] ATTRS_5 = {
            2130968634, 2130968641, 2130968749, 2130968958, 2130969315, 2130969415
    };

    public final static int[] ATTRS_6 = {
            2130968892, 2130968994
    };

    /**
     * 16842994 is at position 0 here, but at position 1 in both ATTRS_114 and ATTRS_128.
     */
    public final static int[] ATTRS_7 = {
            16842994, 2130968688, 2130968689, 2130969104, 2130969105, 2130969176, 2130969276, 2130969278
    };

    /**
     * The contents equal ATTRS_109 entry for entry. The two are still distinct objects: == between
     * them is false, while java.util.Arrays.equals is true. Editing one literal leaves the other
     * unchanged.
     */
    public final static int[] ATTRS_8 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * 16843161 is at position 1 here, and at position 0 in ATTRS_10 and in the one-entry
     * ATTRS_110.
     */
    public final static int[] ATTRS_9 = {
            16842960, 16843161
    };

    public final static int[] ATTRS_10 = {
            16843161, 16843849, 16843850, 16843851
    };

    /**
     * This is the first array followed by index constants. Its eight positions, 0 to 7, each have
     * one, so the constants cover the whole array. The value at ATTRS_11_INDEX_3, 2130968873, also
     * appears at position 1 of ATTRS_21, position 9 of ATTRS_68 and position 6 of ATTRS_106.
     */
    public final static int[] ATTRS_11 = {
            16842964, 16843919, 16844096, 2130968873, 2130968893, 2130969094, 2130969095, 2130969306
    };

    /**
     * Each index constant equals the raw position it names, and its value is a constant
     * expression, so the compiler inlines it into every class that reads it. Changing a value
     * therefore has no effect on callers until they are recompiled. Inserting an entry at the
     * front of ATTRS_11 would mean raising all eight constants by one, from 0..7 to 1..8.
     */
    public final static int ATTRS_11_INDEX_0 = 0;
    public final static int ATTRS_11_INDEX_1 = 1;
    public final static int ATTRS_11_INDEX_2 = 2;
    public final static int ATTRS_11_INDEX_3 = 3;
    public final static int ATTRS_11_INDEX_4 = 4;
    public final static int ATTRS_11_INDEX_5 = 5;
    public final static int ATTRS_11_INDEX_6 = 6;
    /**
     * 7 is the last valid position, because ATTRS_11 has length 8. Using 8 would throw
     * ArrayIndexOutOfBoundsException.
     */
    public final static int ATTRS_11_INDEX_7 = 7;

    /**
     * None of these four positions has a constant.
     */
    public final static int[] ATTRS_12 = {
            2130969300, 2130969301, 2130969303, 2130969304
    };

    /**
     * Both positions have constants: ATTRS_13_INDEX_0 reads 2130969092 and ATTRS_13_INDEX_1 reads
     * 2130969093.
     */
    public final static int[] ATTRS_13 = {
            2130969092, 2130969093
    };

    public final static int ATTRS_13_INDEX_0 = 0;
    public final static int ATTRS_13_INDEX_1 = 1;

    public final static int[] ATTRS_14 = {
            16843033, 2130969291, 2130969403, 2130969404
    };

    /**
     * 16843074 is position 0 here but position 2 in ATTRS_112, which has no index constants.
     */
    public final static int[] ATTRS_15 = {
            16843074, 2130969399, 2130969400, 2130969401
    };

    /**
     * 16842804 opens this array, and it is also position 0 of ATTRS_17, ATTRS_26, ATTRS_77,
     * ATTRS_119 and ATTRS_121. Only ATTRS_26, ATTRS_77 and ATTRS_119 name that position with an
     * INDEX_0 constant.
     */
    public final static int[] ATTRS_16 = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    /**
     * The four closing values, 2130968938, 2130968948, 2130969355 and 2130969383, sit at positions
     * 15, 16, 19 and 20 here. In ATTRS_116 the same four sit at 12 to 15, where only 12 and 14 are
     * named.
     */
    public final static int[] ATTRS_17 = {
            16842804, 2130968628, 2130968629, 2130968630, 2130968631, 2130968632, 2130968856, 2130968857,
            2130968858, 2130968859, 2130968861, 2130968862, 2130968863, 2130968864, 2130968916, 2130968938,
            2130968948, 2130969028, 2130969097, 2130969355, 2130969383
    };

    /**
     * This array holds 125 entries and has no index constants, so any position in it must be
     * counted by hand across the rows. Adding or dropping an entry shifts every later position.
     */
    public final static int[] ATTRS_18 = {
            16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
            2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590,
            2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
            2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
            2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968627, 2130968664, 2130968681,
            2130968682, 2130968683, 2130968684, 2130968685, 2130968691, 2130968692, 2130968704, 2130968713,
            2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968770,
            2130968771, 2130968778, 2130968803, 2130968844, 2130968845, 2130968846, 2130968849, 2130968851,
            2130968867, 2130968868, 2130968870, 2130968871, 2130968872, 2130968971, 2130968986, 2130969100,
            2130969101, 2130969102, 2130969103, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110,
            2130969111, 2130969112, 2130969113, 2130969114, 2130969202, 2130969203, 2130969204, 2130969223,
            2130969225, 2130969236, 2130969238, 2130969239, 2130969240, 2130969257, 2130969258, 2130969259,
            2130969260, 2130969288, 2130969289, 2130969322, 2130969366, 2130969368, 2130969369, 2130969370,
            2130969372, 2130969373, 2130969374, 2130969375, 2130969378, 2130969379, 2130969417, 2130969418,
            2130969419, 2130969420, 2130969448, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461,
            2130969462, 2130969463, 2130969464, 2130969465, 2130969466
    };

    public final static int[] ATTRS_19 = {
            2130968635, 2130968645, 2130968647, 2130968973, 2130969148, 2130969185, 2130969447
    };

    /**
     * Nine entries, none named by a constant. 16843065 is the only value here below the 2130968xxx
     * range.
     */
    public final static int[] ATTRS_20 = {
            16843065, 2130968963, 2130968989, 2130969157, 2130969269, 2130969271, 2130969427, 2130969430,
            2130969432
    };

    /**
     * The last three values, 2130969196, 2130969198 and 2130969199, are exactly ATTRS_54. Here
     * they sit at positions 8, 9 and 10, while in ATTRS_54 they sit at 0, 1 and 2.
     */
    public final static int[] ATTRS_21 = {
            2130968643, 2130968873, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968966,
            2130969196, 2130969198, 2130969199
    };

    /**
     * Shares its first two values, 2130968643 and 2130968873, at the same positions 0 and 1 with
     * ATTRS_21. After that the two arrays diverge.
     */
    public final static int[] ATTRS_22 = {
            2130968643, 2130968873, 2130968998, 2130969001, 2130969003, 2130969004, 2130969007, 2130969019,
            2130969020, 2130969021, 2130969027, 2130969155
    };

    /**
     * There are 13 entries, at positions 0 to 12, but constants only for 0 to 11. The last value,
     * 2130969266, can be reached only by a literal 12 or by length - 1.
     */
    public final static int[] ATTRS_23 = {
            16843840, 2130968643, 2130968654, 2130968655, 2130968656, 2130968657, 2130968658, 2130968660,
            2130968661, 2130968662, 2130968953, 2130969263, 2130969266
    };

    /**
     * ATTRS_23_INDEX_0 reads 16843840. That same value is the last entry, position 10, of
     * ATTRS_122.
     */
    public final static int ATTRS_23_INDEX_0 = 0;
    public final static int ATTRS_23_INDEX_1 = 1;
    public final static int ATTRS_23_INDEX_2 = 2;
    public final static int ATTRS_23_INDEX_3 = 3;
    public final static int ATTRS_23_INDEX_4 = 4;
    public final static int ATTRS_23_INDEX_5 = 5;
    public final static int ATTRS_23_INDEX_6 = 6;
    public final static int ATTRS_23_INDEX_7 = 7;
    public final static int ATTRS_23_INDEX_8 = 8;
    public final static int ATTRS_23_INDEX_9 = 9;
    public final static int ATTRS_23_INDEX_10 = 10;
    /**
     * Reads 2130969263. The entry after it, 2130969266 at position 12, has no constant.
     */
    public final static int ATTRS_23_INDEX_11 = 11;

    public final static int[] ATTRS_24 = {
            2130968615
    };

    /**
     * The values shared with ATTRS_103 sit at different positions. For example, 2130968797 is
     * position 10 here but position 3 there, because ATTRS_103 also holds 2130968796 and starts
     * without this array's first eight values.
     */
    public final static int[] ATTRS_25 = {
            16843071, 16843072, 2130968695, 2130968696, 2130968697, 2130968699, 2130968700, 2130968701,
            2130968794, 2130968795, 2130968797, 2130968798, 2130968800
    };

    /**
     * There are 42 entries, at positions 0 to 41. The constants cover every position except 2,
     * holding 16842904, and 38, holding 2130969266.
     */
    public final static int[] ATTRS_26 = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968707, 2130968708,
            2130968711, 2130968712, 2130968714, 2130968715, 2130968716, 2130968718, 2130968719, 2130968720,
            2130968721, 2130968722, 2130968723, 2130968724, 2130968729, 2130968730, 2130968731, 2130968733,
            2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968884,
            2130968964, 2130968976, 2130968980, 2130969247, 2130969263, 2130969266, 2130969273, 2130969380,
            2130969384
    };

    public final static int ATTRS_26_INDEX_0 = 0;
    public final static int ATTRS_26_INDEX_1 = 1;
    /**
     * Even though INDEX_2 is absent, the values are not renumbered: ATTRS_26_INDEX_3 is still 3
     * and reads 16842923. A constant's value always equals the raw position, whatever gaps exist
     * among the names.
     */
    public final static int ATTRS_26_INDEX_3 = 3;
    public final static int ATTRS_26_INDEX_4 = 4;
    public final static int ATTRS_26_INDEX_5 = 5;
    public final static int ATTRS_26_INDEX_6 = 6;
    public final static int ATTRS_26_INDEX_7 = 7;
    public final static int ATTRS_26_INDEX_8 = 8;
    public final static int ATTRS_26_INDEX_9 = 9;
    public final static int ATTRS_26_INDEX_10 = 10;
    public final static int ATTRS_26_INDEX_11 = 11;
    public final static int ATTRS_26_INDEX_12 = 12;
    public final static int ATTRS_26_INDEX_13 = 13;
    public final static int ATTRS_26_INDEX_14 = 14;
    public final static int ATTRS_26_INDEX_15 = 15;
    public final static int ATTRS_26_INDEX_16 = 16;
    public final static int ATTRS_26_INDEX_17 = 17;
    public final static int ATTRS_26_INDEX_18 = 18;
    public final static int ATTRS_26_INDEX_19 = 19;
    public final static int ATTRS_26_INDEX_20 = 20;
    public final static int ATTRS_26_INDEX_21 = 21;
    public final static int ATTRS_26_INDEX_22 = 22;
    public final static int ATTRS_26_INDEX_23 = 23;
    public final static int ATTRS_26_INDEX_24 = 24;
    public final static int ATTRS_26_INDEX_25 = 25;
    public final static int ATTRS_26_INDEX_26 = 26;
    public final static int ATTRS_26_INDEX_27 = 27;
    public final static int ATTRS_26_INDEX_28 = 28;
    public final static int ATTRS_26_INDEX_29 = 29;
    public final static int ATTRS_26_INDEX_30 = 30;
    public final static int ATTRS_26_INDEX_31 = 31;
    public final static int ATTRS_26_INDEX_32 = 32;
    public final static int ATTRS_26_INDEX_33 = 33;
    public final static int ATTRS_26_INDEX_34 = 34;
    public final static int ATTRS_26_INDEX_35 = 35;
    public final static int ATTRS_26_INDEX_36 = 36;
    public final static int ATTRS_26_INDEX_37 = 37;
    /**
     * Reads 2130969273. Position 38 just before it has no constant.
     */
    public final static int ATTRS_26_INDEX_39 = 39;
    public final static int ATTRS_26_INDEX_40 = 40;
    /**
     * 41 is the last valid position of this length-42 array, and it reads 2130969384.
     */
    public final static int ATTRS_26_INDEX_41 = 41;

    /**
     * All seven positions are named. 2130969261 at position 4 and 2130969280 at position 6
     * reappear in ATTRS_69 at positions 1 and 2, where different constants name them.
     */
    public final static int[] ATTRS_27 = {
            2130968706, 2130968725, 2130968726, 2130968727, 2130969261, 2130969279, 2130969280
    };

    public final static int ATTRS_27_INDEX_0 = 0;
    public final static int ATTRS_27_INDEX_1 = 1;
    public final static int ATTRS_27_INDEX_2 = 2;
    public final static int ATTRS_27_INDEX_3 = 3;
    public final static int ATTRS_27_INDEX_4 = 4;
    public final static int ATTRS_27_INDEX_5 = 5;
    public final static int ATTRS_27_INDEX_6 = 6;

    public final static int[] ATTRS_28 = {
            2130968990, 2130968992, 2130968993
    };

    /**
     * Both positions are named: ATTRS_29_INDEX_0 reads 2130968738 and ATTRS_29_INDEX_1 reads
     * 2130968741.
     */
    public final static int[] ATTRS_29 = {
            2130968738, 2130968741
    };

    public final static int ATTRS_29_INDEX_0 = 0;
    public final static int ATTRS_29_INDEX_1 = 1;

    /**
     * All three positions are named. ATTRS_30_INDEX_1 reads 2130969140, which is also the only
     * entry of ATTRS_95, read there through ATTRS_95_INDEX_0 = 0.
     */
    public final static int[] ATTRS_30 = {
            2130968739, 2130969140, 2130969262
    };

    public final static int ATTRS_30_INDEX_0 = 0;
    public final static int ATTRS_30_INDEX_1 = 1;
    public final static int ATTRS_30_INDEX_2 = 2;

    /**
     * 17 entries with no constants. 2130969405 sits at position 14 here and at position 27 in
     * ATTRS_1.
     */
    public final static int[] ATTRS_31 = {
            2130968753, 2130968754, 2130968801, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899,
            2130968900, 2130968901, 2130969151, 2130969252, 2130969254, 2130969307, 2130969405, 2130969406,
            2130969416
    };

    public final static int[] ATTRS_32 = {
            2130969036, 2130969037
    };

    public final static int[] ATTRS_33 = {
            16843173, 16843551, 2130968616
    };

    public final static int[] ATTRS_34 = {
            16843015, 2130968686, 2130968693, 2130968694
    };

    /**
     * ATTRS_35 and ATTRS_38 begin with the same 13 values, positions 0 to 12. ATTRS_38 then
     * inserts 16843189 and 16843190, so 16843551 is position 13 here but position 15 there.
     * ATTRS_35 also ends with 2130969449, which ATTRS_38 lacks. Neither array has index constants.
     */
    public final static int[] ATTRS_35 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968619, 2130968649,
            2130968650, 2130968651, 2130968703, 2130968783, 2130968784, 2130968855, 2130968918, 2130968919,
            2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927,
            2130968928, 2130968929, 2130968930, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936,
            2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045,
            2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053,
            2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061,
            2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069,
            2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077,
            2130969078, 2130969079, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086,
            2130969087, 2130969088, 2130969170, 2130969171, 2130969210, 2130969217, 2130969436, 2130969438,
            2130969449
    };

    /**
     * Shares the long run from 2130969038 to 2130969088 with ATTRS_35, but its earlier entries
     * differ, so the run starts at a different position.
     */
    public final static int[] ATTRS_36 = {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
            16843071, 16843072, 16843699, 16843700, 16843840, 2130968649, 2130968650, 2130968651, 2130968703,
            2130968780, 2130968783, 2130968784, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922,
            2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930,
            2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130969030, 2130969038, 2130969039,
            2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047,
            2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055,
            2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063,
            2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071,
            2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079,
            2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088,
            2130969091
    };

    public final static int[] ATTRS_37 = {
            2130968786, 2130969221
    };

    /**
     * Compared with ATTRS_35, this array adds 16843189, 16843190 and 2130968843 and omits
     * 2130969449, so each position after an insertion is shifted.
     */
    public final static int[] ATTRS_38 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968619, 2130968649, 2130968650, 2130968651, 2130968703, 2130968783, 2130968784, 2130968843,
            2130968855, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924,
            2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968932, 2130968933,
            2130968934, 2130968935, 2130968936, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042,
            2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050,
            2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058,
            2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066,
            2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074,
            2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969081, 2130969082, 2130969083,
            2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969170, 2130969171, 2130969210,
            2130969217, 2130969436, 2130969438
    };

    public final static int[] ATTRS_39 = {
            2130969024, 2130969305
    };

    /**
     * Its first entry, 16842931, is also the whole of ATTRS_2.
     */
    public final static int[] ATTRS_40 = {
            16842931, 2130969033, 2130969034, 2130969035, 2130969080, 2130969089, 2130969090
    };

    public final static int[] ATTRS_41 = {
            2130968626, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968832,
            2130968833
    };

    public final static int[] ATTRS_42 = {
            2130968624, 2130968625, 2130968648, 2130968756, 2130968860, 2130968952, 2130969287, 2130969387
    };

    public final static int[] ATTRS_43 = {
            2130968752, 2130968873, 2130968902, 2130968964, 2130969273, 2130969277
    };

    /**
     * Both positions are named. ATTRS_44_INDEX_0 reads 2130968652, which is also the single entry
     * of ATTRS_46. Both INDEX_0 constants equal 0, so either one reads that value.
     * ATTRS_44_INDEX_1 used on ATTRS_46 would throw, because that array has length 1.
     */
    public final static int[] ATTRS_44 = {
            2130968652, 2130968653
    };

    public final static int ATTRS_44_INDEX_0 = 0;
    public final static int ATTRS_44_INDEX_1 = 1;

    /**
     * 17 entries with no constants. 16842766 at position 0 is also position 0 of ATTRS_80,
     * ATTRS_104 and ATTRS_118, but position 1 of ATTRS_81.
     */
    public final static int[] ATTRS_45 = {
            16842766, 2130968643, 2130968644, 2130968663, 2130968873, 2130968884, 2130968909, 2130968910,
            2130968964, 2130968974, 2130969150, 2130969230, 2130969247, 2130969263, 2130969266, 2130969273,
            2130969444
    };

    public final static int[] ATTRS_46 = {
            2130968652
    };

    /**
     * 0 is the only valid position, since ATTRS_46 holds one entry.
     */
    public final static int ATTRS_46_INDEX_0 = 0;

    /**
     * ATTRS_47_INDEX_0 reads 2130969015 and ATTRS_47_INDEX_1 reads 2130969098.
     */
    public final static int[] ATTRS_47 = {
            2130969015, 2130969098
    };

    public final static int ATTRS_47_INDEX_0 = 0;
    public final static int ATTRS_47_INDEX_1 = 1;

    /**
     * Seven consecutive values from 2130968940 to 2130968946. Here position equals value minus
     * 2130968940, but only because the run is unbroken.
     */
    public final static int[] ATTRS_48 = {
            2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946
    };

    public final static int[] ATTRS_49 = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130968937, 2130968947, 2130968948, 2130968949,
            2130969443
    };

    /**
     * All three positions are named. ATTRS_50_INDEX_2 reads 2130968950, the only value above
     * 2130968000.
     */
    public final static int[] ATTRS_50 = {
            16843017, 16843264, 2130968950
    };

    public final static int ATTRS_50_INDEX_0 = 0;
    public final static int ATTRS_50_INDEX_1 = 1;
    public final static int ATTRS_50_INDEX_2 = 2;

    public final static int[] ATTRS_51 = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
    };

    /**
     * 16843173 at position 0 also opens ATTRS_33.
     */
    public final static int[] ATTRS_52 = {
            16843173, 16844052
    };

    public final static int[] ATTRS_53 = {
            2130968618, 2130968680, 2130968802, 2130968822, 2130969194, 2130969248, 2130969249, 2130969250,
            2130969451
    };

    /**
     * Equal to the last three entries of ATTRS_21, but indexed from 0 instead of 8.
     */
    public final static int[] ATTRS_54 = {
            2130969196, 2130969198, 2130969199
    };

    /**
     * 18 entries, starting with the ten-value run 16843551 to 16843560. ATTRS_56 and ATTRS_58 omit
     * 16843552 and 16843553 from that run, which moves every later position there back by two.
     */
    public final static int[] ATTRS_55 = {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968824, 2130968951, 2130969170, 2130969172, 2130969436, 2130969438
    };

    /**
     * 20 entries. It matches ATTRS_58 through position 15, then ends with 2130969453 to
     * 2130969456. ATTRS_58 ends with 2130969452 to 2130969455 instead, so position 16 reads
     * 2130969453 here but 2130969452 in ATTRS_58.
     */
    public final static int[] ATTRS_56 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968824, 2130968951, 2130969170, 2130969172, 2130969436, 2130969438, 2130969453,
            2130969454, 2130969455, 2130969456
    };

    public final static int[] ATTRS_57 = {
            2130968824, 2130968855, 2130968951, 2130969022, 2130969172, 2130969210, 2130969212, 2130969213,
            2130969214, 2130969215, 2130969281, 2130969436
    };

    /**
     * Matches ATTRS_56 through position 15. The closing four values are shifted by one id compared
     * with ATTRS_56.
     */
    public final static int[] ATTRS_58 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968824, 2130968951, 2130969170, 2130969172, 2130969436, 2130969438, 2130969452,
            2130969453, 2130969454, 2130969455
    };

    public final static int[] ATTRS_59 = {
            2130968951, 2130969172, 2130969173, 2130969174, 2130969187, 2130969189, 2130969190, 2130969440,
            2130969441, 2130969442
    };

    /**
     * Holds the same run from 2130969038 to 2130969088 as ATTRS_35, except that 2130969069 is
     * absent. Each entry after that point therefore sits one position earlier than the run's own
     * count would suggest.
     */
    public final static int[] ATTRS_60 = {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968649, 2130968650, 2130968651, 2130968703, 2130968783, 2130968784, 2130969038, 2130969039,
            2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047,
            2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055,
            2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063,
            2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969070, 2130969071, 2130969072,
            2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969081,
            2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969149,
            2130969153, 2130969156, 2130969160
    };

    public final static int[] ATTRS_61 = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130968848, 2130968850, 2130969154, 2130969272
    };

    public final static int[] ATTRS_62 = {
            16842931, 16842996, 16842997, 16843137
    };

    public final static int[] ATTRS_63 = {
            2130968987, 2130968991
    };

    public final static int[] ATTRS_64 = {
            16843436, 16843437
    };

    public final static int[] ATTRS_65 = {
            2130968636, 2130968637, 2130968638, 2130968639
    };

    public final static int[] ATTRS_66 = {
            2130969117, 2130969118, 2130969119, 2130969120, 2130969121
    };

    /**
     * The single entry 16843296, read through ATTRS_67_INDEX_0. The same value is at position 2 of
     * ATTRS_101, which has no constants.
     */
    public final static int[] ATTRS_67 = {
            16843296
    };

    public final static int ATTRS_67_INDEX_0 = 0;

    /**
     * 21 entries, at positions 0 to 20. The constants cover 0 to 16, 19 and 20. Positions 17 and
     * 18, which hold 2130969263 and 2130969266, have none.
     */
    public final static int[] ATTRS_68 = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968643, 2130968644, 2130968810,
            2130968873, 2130968975, 2130968977, 2130968978, 2130968979, 2130968981, 2130968982, 2130969247,
            2130969263, 2130969266, 2130969308, 2130969309
    };

    public final static int ATTRS_68_INDEX_0 = 0;
    public final static int ATTRS_68_INDEX_1 = 1;
    public final static int ATTRS_68_INDEX_2 = 2;
    public final static int ATTRS_68_INDEX_3 = 3;
    public final static int ATTRS_68_INDEX_4 = 4;
    public final static int ATTRS_68_INDEX_5 = 5;
    public final static int ATTRS_68_INDEX_6 = 6;
    public final static int ATTRS_68_INDEX_7 = 7;
    public final static int ATTRS_68_INDEX_8 = 8;
    public final static int ATTRS_68_INDEX_9 = 9;
    public final static int ATTRS_68_INDEX_10 = 10;
    public final static int ATTRS_68_INDEX_11 = 11;
    public final static int ATTRS_68_INDEX_12 = 12;
    public final static int ATTRS_68_INDEX_13 = 13;
    public final static int ATTRS_68_INDEX_14 = 14;
    public final static int ATTRS_68_INDEX_15 = 15;
    public final static int ATTRS_68_INDEX_16 = 16;
    /**
     * Reads 2130969308. The numbering jumps from 16 to 19 because 17 and 18 are unnamed, while the
     * constant still equals the raw position.
     */
    public final static int ATTRS_68_INDEX_19 = 19;
    public final static int ATTRS_68_INDEX_20 = 20;

    /**
     * All three positions are named. 2130969261 and 2130969280 at positions 1 and 2 also appear in
     * ATTRS_27 at positions 4 and 6.
     */
    public final static int[] ATTRS_69 = {
            2130968705, 2130969261, 2130969280
    };

    public final static int ATTRS_69_INDEX_0 = 0;
    public final static int ATTRS_69_INDEX_1 = 1;
    public final static int ATTRS_69_INDEX_2 = 2;

    /**
     * The last value, 2130969469, stays below Integer.MAX_VALUE (2147483647), so every literal in
     * these tables fits a positive int.
     */
    public final static int[] ATTRS_70 = {
            16843277, 2130968834, 2130968835, 2130968836, 2130968837, 2130969184, 2130969237, 2130969467,
            2130969468, 2130969469
    };

    public final static int[] ATTRS_71 = {
            16843191, 16843192, 16843193, 16843194, 2130968999, 2130969008, 2130969009, 2130969016,
            2130969017, 2130969021
    };

    public final static int[] ATTRS_72 = {
            16843237, 2130968698, 2130968707, 2130968709, 2130968710, 2130968711, 2130969247, 2130969263,
            2130969266, 2130969302, 2130969308, 2130969309
    };

    /**
     * ATTRS_73 and ATTRS_74 hold the same two values, 2130968693 and 2130969445, and their
     * constants have the same values, 0 and 1. They are still separate array objects. 2130969445
     * is also the single entry of ATTRS_113.
     */
    public final static int[] ATTRS_73 = {
            2130968693, 2130969445
    };

    public final static int ATTRS_73_INDEX_0 = 0;
    public final static int ATTRS_73_INDEX_1 = 1;

    public final static int[] ATTRS_74 = {
            2130968693, 2130969445
    };

    public final static int ATTRS_74_INDEX_0 = 0;
    public final static int ATTRS_74_INDEX_1 = 1;

    /**
     * This array is exactly the pair 2130969263 and 2130969266, and both are named here. The same
     * pair is unnamed at positions 17 and 18 of ATTRS_68 and at 53 and 54 of ATTRS_118.
     */
    public final static int[] ATTRS_75 = {
            2130969263, 2130969266
    };

    public final static int ATTRS_75_INDEX_0 = 0;
    public final static int ATTRS_75_INDEX_1 = 1;

    /**
     * All three positions are named. The array differs from ATTRS_77 only at position 0: 16843958
     * here, 16842804 there. So INDEX_1 and INDEX_2 read the same values, 16844159 and 2130969097,
     * in both arrays.
     */
    public final static int[] ATTRS_76 = {
            16843958, 16844159, 2130969097
    };

    public final static int ATTRS_76_INDEX_0 = 0;
    public final static int ATTRS_76_INDEX_1 = 1;
    public final static int ATTRS_76_INDEX_2 = 2;

    public final static int[] ATTRS_77 = {
            16842804, 16844159, 2130969097
    };

    public final static int ATTRS_77_INDEX_0 = 0;
    public final static int ATTRS_77_INDEX_1 = 1;
    public final static int ATTRS_77_INDEX_2 = 2;

    public final static int[] ATTRS_78 = {
            2130968740, 2130969023
    };

    /**
     * A one-entry array whose only value, 2130969179, is read through ATTRS_79_INDEX_0.
     */
    public final static int[] ATTRS_79 = {
            2130969179
    };

    public final static int ATTRS_79_INDEX_0 = 0;

    public final static int[] ATTRS_80 = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    /**
     * 23 entries, no constants. It contains every value of ATTRS_80 except 16843232, interleaved
     * with others, so the positions do not match ATTRS_80.
     */
    public final static int[] ATTRS_81 = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968609, 2130968617, 2130968787,
            2130968981, 2130968982, 2130969186, 2130969270, 2130969422
    };

    public final static int[] ATTRS_82 = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969229, 2130969310
    };

    public final static int[] ATTRS_83 = {
            2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166
    };

    public final static int[] ATTRS_84 = {
            2130968619, 2130968855, 2130969169, 2130969171, 2130969210, 2130969436
    };

    public final static int[] ATTRS_85 = {
            2130969188, 2130969191
    };

    public final static int[] ATTRS_86 = {
            2130968622, 2130968823, 2130969030, 2130969167, 2130969170, 2130969274
    };

    public final static int[] ATTRS_87 = {
            2130968838, 2130969031
    };

    public final static int[] ATTRS_88 = {
            2130969352, 2130969353, 2130969354
    };

    /**
     * 23 entries. 2130968873 at position 3 is the same id that ATTRS_11_INDEX_3 reads from
     * ATTRS_11.
     */
    public final static int[] ATTRS_89 = {
            16842964, 16842973, 16843039, 2130968873, 2130968957, 2130968998, 2130969000, 2130969002,
            2130969003, 2130969004, 2130969005, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012,
            2130969013, 2130969014, 2130969018, 2130969021, 2130969155, 2130969263, 2130969266
    };

    public final static int[] ATTRS_90 = {
            2130968737, 2130969351
    };

    public final static int[] ATTRS_91 = {
            2130968852, 2130968853, 2130968854, 2130969096, 2130969145, 2130969152, 2130969175, 2130969182,
            2130969192, 2130969423, 2130969424, 2130969425
    };

    public final static int[] ATTRS_92 = {
            16843126, 16843465, 2130969193
    };

    public final static int[] ATTRS_93 = {
            2130969299
    };

    public final static int[] ATTRS_94 = {
            16842972, 16843551, 2130969069, 2130969170, 2130969449
    };

    /**
     * ATTRS_95_INDEX_0 reads 2130969140, which is position 1 of ATTRS_30.
     */
    public final static int[] ATTRS_95 = {
            2130969140
    };

    public final static int ATTRS_95_INDEX_0 = 0;

    public final static int[] ATTRS_96 = {
            2130969158, 2130969446
    };

    public final static int[] ATTRS_97 = {
            2130969195, 2130969201
    };

    public final static int[] ATTRS_98 = {
            16842948, 16842987, 16842993, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915,
            2130969032, 2130969246, 2130969286, 2130969292
    };

    public final static int[] ATTRS_99 = {
            2130968995
    };

    /**
     * One entry, 2130968659, read through ATTRS_100_INDEX_0.
     */
    public final static int[] ATTRS_100 = {
            2130968659
    };

    public final static int ATTRS_100_INDEX_0 = 0;

    public final static int[] ATTRS_101 = {
            16842970, 16843039, 16843296, 16843364, 2130968742, 2130968779, 2130968839, 2130968954,
            2130968983, 2130969029, 2130969233, 2130969234, 2130969255, 2130969256, 2130969311, 2130969319,
            2130969450
    };

    /**
     * All ten positions are named, but the values skip 2130968810. As a result, ATTRS_102_INDEX_5
     * reads 2130968811, not first value + 5 = 2130968810. Positions count entries, not id offsets.
     */
    public final static int[] ATTRS_102 = {
            2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130968811, 2130968812, 2130968813,
            2130968814, 2130968815
    };

    public final static int ATTRS_102_INDEX_0 = 0;
    public final static int ATTRS_102_INDEX_1 = 1;
    public final static int ATTRS_102_INDEX_2 = 2;
    public final static int ATTRS_102_INDEX_3 = 3;
    public final static int ATTRS_102_INDEX_4 = 4;
    public final static int ATTRS_102_INDEX_5 = 5;
    public final static int ATTRS_102_INDEX_6 = 6;
    public final static int ATTRS_102_INDEX_7 = 7;
    public final static int ATTRS_102_INDEX_8 = 8;
    public final static int ATTRS_102_INDEX_9 = 9;

    /**
     * 11 entries, no constants. Positions 0 to 6 run from 2130968794 to 2130968800 without gaps,
     * followed by 2130969263, 2130969266, 2130969308 and 2130969309.
     */
    public final static int[] ATTRS_103 = {
            2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130969263,
            2130969266, 2130969308, 2130969309
    };

    public final static int[] ATTRS_104 = {
            16842766, 16842788, 16843078, 16843486, 16843487, 2130968955, 2130968956, 2130969025, 2130969026,
            2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969396, 2130969397, 2130969398,
            2130969402, 2130969427, 2130969428, 2130969429, 2130969431
    };

    public final static int[] ATTRS_105 = {
            2130969283, 2130969284, 2130969285
    };

    /**
     * All eight positions are named: ATTRS_106_INDEX_0 reads 16843039 and ATTRS_106_INDEX_7 reads
     * 2130969146.
     */
    public final static int[] ATTRS_106 = {
            16843039, 2130968608, 2130968620, 2130968640, 2130968643, 2130968644, 2130968873, 2130969146
    };

    public final static int ATTRS_106_INDEX_0 = 0;
    public final static int ATTRS_106_INDEX_1 = 1;
    public final static int ATTRS_106_INDEX_2 = 2;
    public final static int ATTRS_106_INDEX_3 = 3;
    public final static int ATTRS_106_INDEX_4 = 4;
    public final static int ATTRS_106_INDEX_5 = 5;
    public final static int ATTRS_106_INDEX_6 = 6;
    public final static int ATTRS_106_INDEX_7 = 7;

    public final static int[] ATTRS_107 = {
            16842930, 16843126, 16843131, 16843362, 2130969224
    };

    public final static int[] ATTRS_108 = {
            16842960, 2130968785
    };

    /**
     * Same contents as ATTRS_8, but a distinct object, so a change to one literal does not carry
     * over to the other.
     */
    public final static int[] ATTRS_109 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * The single value 16843161 is position 1 of ATTRS_9 and position 0 of ATTRS_10.
     */
    public final static int[] ATTRS_110 = {
            16843161
    };

    public final static int[] ATTRS_111 = {
            2130968840
    };

    public final static int[] ATTRS_112 = {
            16843044, 16843045, 16843074, 2130969275, 2130969290, 2130969320, 2130969321, 2130969323,
            2130969393, 2130969394, 2130969395, 2130969426, 2130969433, 2130969434
    };

    public final static int[] ATTRS_113 = {
            2130969445
    };

    public final static int[] ATTRS_114 = {
            16842754, 16842994, 16843087
    };

    /**
     * 26 entries, all named from 0 to 25. The values climb by one from 2130969324 to 2130969346
     * and then skip 2130969347. ATTRS_115_INDEX_23 therefore reads 2130969348, and INDEX_25 reads
     * 2130969350.
     */
    public final static int[] ATTRS_115 = {
            2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331,
            2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339,
            2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969348,
            2130969349, 2130969350
    };

    public final static int ATTRS_115_INDEX_0 = 0;
    public final static int ATTRS_115_INDEX_1 = 1;
    public final static int ATTRS_115_INDEX_2 = 2;
    public final static int ATTRS_115_INDEX_3 = 3;
    public final static int ATTRS_115_INDEX_4 = 4;
    public final static int ATTRS_115_INDEX_5 = 5;
    public final static int ATTRS_115_INDEX_6 = 6;
    public final static int ATTRS_115_INDEX_7 = 7;
    public final static int ATTRS_115_INDEX_8 = 8;
    public final static int ATTRS_115_INDEX_9 = 9;
    public final static int ATTRS_115_INDEX_10 = 10;
    public final static int ATTRS_115_INDEX_11 = 11;
    public final static int ATTRS_115_INDEX_12 = 12;
    public final static int ATTRS_115_INDEX_13 = 13;
    public final static int ATTRS_115_INDEX_14 = 14;
    public final static int ATTRS_115_INDEX_15 = 15;
    public final static int ATTRS_115_INDEX_16 = 16;
    public final static int ATTRS_115_INDEX_17 = 17;
    public final static int ATTRS_115_INDEX_18 = 18;
    public final static int ATTRS_115_INDEX_19 = 19;
    public final static int ATTRS_115_INDEX_20 = 20;
    public final static int ATTRS_115_INDEX_21 = 21;
    public final static int ATTRS_115_INDEX_22 = 22;
    public final static int ATTRS_115_INDEX_23 = 23;
    public final static int ATTRS_115_INDEX_24 = 24;
    public final static int ATTRS_115_INDEX_25 = 25;

    /**
     * 16 entries. Constants exist for positions 0 to 10, 12 and 14, but not for 11, 13 or 15.
     * Those hold 16844165, 2130968948 and 2130969383.
     */
    public final static int[] ATTRS_116 = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130968938, 2130968948, 2130969355, 2130969383
    };

    public final static int ATTRS_116_INDEX_0 = 0;
    public final static int ATTRS_116_INDEX_1 = 1;
    public final static int ATTRS_116_INDEX_2 = 2;
    public final static int ATTRS_116_INDEX_3 = 3;
    public final static int ATTRS_116_INDEX_4 = 4;
    public final static int ATTRS_116_INDEX_5 = 5;
    public final static int ATTRS_116_INDEX_6 = 6;
    public final static int ATTRS_116_INDEX_7 = 7;
    public final static int ATTRS_116_INDEX_8 = 8;
    public final static int ATTRS_116_INDEX_9 = 9;
    public final static int ATTRS_116_INDEX_10 = 10;
    /**
     * Reads 2130968938. The jump from INDEX_10 to INDEX_12 leaves position 11 unnamed, and the
     * value 12 is still the raw position.
     */
    public final static int ATTRS_116_INDEX_12 = 12;
    public final static int ATTRS_116_INDEX_14 = 14;

    /**
     * One entry, 2130969381, read through ATTRS_117_INDEX_0.
     */
    public final static int[] ATTRS_117 = {
            2130969381
    };

    public final static int ATTRS_117_INDEX_0 = 0;

    /**
     * 63 entries, at positions 0 to 62. Every position is named except 53 and 54, which hold
     * 2130969263 and 2130969266.
     */
    public final static int[] ATTRS_118 = {
            16842766, 16842906, 16843088, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673,
            2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968816, 2130968817,
            2130968818, 2130968819, 2130968820, 2130968821, 2130968876, 2130968877, 2130968878, 2130968879,
            2130968880, 2130968881, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890,
            2130968891, 2130968894, 2130968959, 2130968960, 2130968961, 2130968962, 2130968967, 2130968968,
            2130968969, 2130968970, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969218,
            2130969219, 2130969220, 2130969226, 2130969227, 2130969228, 2130969263, 2130969266, 2130969294,
            2130969295, 2130969296, 2130969297, 2130969298, 2130969316, 2130969317, 2130969318
    };

    public final static int ATTRS_118_INDEX_0 = 0;
    public final static int ATTRS_118_INDEX_1 = 1;
    public final static int ATTRS_118_INDEX_2 = 2;
    public final static int ATTRS_118_INDEX_3 = 3;
    public final static int ATTRS_118_INDEX_4 = 4;
    public final static int ATTRS_118_INDEX_5 = 5;
    public final static int ATTRS_118_INDEX_6 = 6;
    public final static int ATTRS_118_INDEX_7 = 7;
    public final static int ATTRS_118_INDEX_8 = 8;
    public final static int ATTRS_118_INDEX_9 = 9;
    public final static int ATTRS_118_INDEX_10 = 10;
    public final static int ATTRS_118_INDEX_11 = 11;
    public final static int ATTRS_118_INDEX_12 = 12;
    public final static int ATTRS_118_INDEX_13 = 13;
    public final static int ATTRS_118_INDEX_14 = 14;
    public final static int ATTRS_118_INDEX_15 = 15;
    public final static int ATTRS_118_INDEX_16 = 16;
    public final static int ATTRS_118_INDEX_17 = 17;
    public final static int ATTRS_118_INDEX_18 = 18;
    public final static int ATTRS_118_INDEX_19 = 19;
    public final static int ATTRS_118_INDEX_20 = 20;
    public final static int ATTRS_118_INDEX_21 = 21;
    public final static int ATTRS_118_INDEX_22 = 22;
    public final static int ATTRS_118_INDEX_23 = 23;
    public final static int ATTRS_118_INDEX_24 = 24;
    public final static int ATTRS_118_INDEX_25 = 25;
    public final static int ATTRS_118_INDEX_26 = 26;
    public final static int ATTRS_118_INDEX_27 = 27;
    public final static int ATTRS_118_INDEX_28 = 28;
    public final static int ATTRS_118_INDEX_29 = 29;
    public final static int ATTRS_118_INDEX_30 = 30;
    public final static int ATTRS_118_INDEX_31 = 31;
    public final static int ATTRS_118_INDEX_32 = 32;
    public final static int ATTRS_118_INDEX_33 = 33;
    public final static int ATTRS_118_INDEX_34 = 34;
    public final static int ATTRS_118_INDEX_35 = 35;
    public final static int ATTRS_118_INDEX_36 = 36;
    public final static int ATTRS_118_INDEX_37 = 37;
    public final static int ATTRS_118_INDEX_38 = 38;
    public final static int ATTRS_118_INDEX_39 = 39;
    public final static int ATTRS_118_INDEX_40 = 40;
    public final static int ATTRS_118_INDEX_41 = 41;
    public final static int ATTRS_118_INDEX_42 = 42;
    public final static int ATTRS_118_INDEX_43 = 43;
    public final static int ATTRS_118_INDEX_44 = 44;
    public final static int ATTRS_118_INDEX_45 = 45;
    public final static int ATTRS_118_INDEX_46 = 46;
    public final static int ATTRS_118_INDEX_47 = 47;
    public final static int ATTRS_118_INDEX_48 = 48;
    public final static int ATTRS_118_INDEX_49 = 49;
    public final static int ATTRS_118_INDEX_50 = 50;
    public final static int ATTRS_118_INDEX_51 = 51;
    public final static int ATTRS_118_INDEX_52 = 52;
    /**
     * Reads 2130969294. INDEX_52, the line before, reads 2130969228, and the two positions between
     * them are unnamed.
     */
    public final static int ATTRS_118_INDEX_55 = 55;
    public final static int ATTRS_118_INDEX_56 = 56;
    public final static int ATTRS_118_INDEX_57 = 57;
    public final static int ATTRS_118_INDEX_58 = 58;
    public final static int ATTRS_118_INDEX_59 = 59;
    public final static int ATTRS_118_INDEX_60 = 60;
    public final static int ATTRS_118_INDEX_61 = 61;
    /**
     * 62 is the last valid position, reading 2130969318, because the array has length 63.
     */
    public final static int ATTRS_118_INDEX_62 = 62;

    /**
     * All three positions are named. ATTRS_119_INDEX_0 reads 16842804, the same value that opens
     * ATTRS_16, ATTRS_17, ATTRS_26, ATTRS_77 and ATTRS_121.
     */
    public final static int[] ATTRS_119 = {
            16842804, 2130968882, 2130968883
    };

    public final static int ATTRS_119_INDEX_0 = 0;
    public final static int ATTRS_119_INDEX_1 = 1;
    public final static int ATTRS_119_INDEX_2 = 2;

    /**
     * 30 entries, no constants. It shares the run from 2130968788 to 2130968793 with ATTRS_1, at
     * positions 5 to 10 here and 3 to 8 there.
     */
    public final static int[] ATTRS_120 = {
            16842927, 16843072, 2130968687, 2130968750, 2130968751, 2130968788, 2130968789, 2130968790,
            2130968791, 2130968792, 2130968793, 2130969115, 2130969116, 2130969147, 2130969155, 2130969177,
            2130969178, 2130969224, 2130969312, 2130969313, 2130969314, 2130969405, 2130969407, 2130969408,
            2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414
    };

    public final static int[] ATTRS_121 = {
            16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968643
    };

    /**
     * Eleven values, all also found in ATTRS_55. There they sit at positions 1 to 11, one later
     * than here, because ATTRS_55 starts with 16843551.
     */
    public final static int[] ATTRS_122 = {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840
    };

    public final static int[] ATTRS_123 = {
            16842960, 2130968633, 2130968781, 2130968782, 2130968869, 2130969031, 2130969168, 2130969210,
            2130969293, 2130969435, 2130969437
    };

    /**
     * 2130968785 at position 0 is position 1 of ATTRS_108.
     */
    public final static int[] ATTRS_124 = {
            2130968785, 2130969242, 2130969243, 2130969244, 2130969245
    };

    public final static int[] ATTRS_125 = {
            16842752, 16842970, 2130969197, 2130969200, 2130969385
    };

    public final static int[] ATTRS_126 = {
            16842964, 2130968643, 2130968644
    };

    public final static int[] ATTRS_127 = {
            16842948
    };

    /**
     * Three entries, no constants. 16842994 at position 1 sits at the same position in ATTRS_114,
     * but at position 0 in ATTRS_7.
     */
    public final static int[] ATTRS_128 = {
            16842960, 16842994, 16842995
    };

}
