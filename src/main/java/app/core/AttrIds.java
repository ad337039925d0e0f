/*
 * Holds five fixed lists of int attribute ids as shared static arrays, each list in ascending
 * order; the id 16843173 opens both the first and the fifth list.
 */
package app.core;

public abstract class AttrIds {
    public static final int[] firstAttrIds = new int[]{16843173, 16843551, 16844359, 2130968620, 2130968760};
    public static final int[] secondAttrIds = new int[]{2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737};
    public static final int[] thirdAttrIds = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968728, 2130968738, 2130968739, 2130968740, 2130968910};
    public static final int[] fourthAttrIds = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] fifthAttrIds = new int[]{16843173, 16844052};
}
