/*
 * Collects attribute ID arrays for reading styled attributes: three come from generated
 * R.styleable values and five are written out as literals.
 */
package unnamed;

import com.zalvolia.geo.R;

public abstract class StyleableAttrs {

    /**
     * In a TypedArray read with this array, each index matches the position of the attribute in
     * the array.
     */
    public static final int[] APPBAR_ATTRS = R.styleable.AppBar;

    /**
     * Index 0: the custom action icon (a drawable); index 1: the input kind (text, phone, email,
     * password or message).
     */
    public static final int[] editField = R.styleable.editField;

    /**
     * Each literal array is in ascending order. Moving an entry changes which TypedArray index
     * holds which attribute's value.
     */
    public static final int[] ATTRS_GROUP_A = new int[]{
            16842960,
            2130969002,
            2130969067,
            2130969080,
            2130969280,
            2130969628,
            2130969629,
            2130969630,
            2130969631,
            2130969632,
            2130969680,
    };

    public static final int[] ATTRS_GROUP_B = new int[]{
            16842755,
            16843245,
            2130968647,
            2130969578,
    };

    public static final int[] ATTRS_GROUP_C = new int[]{
            16844014,
            2130968578,
            2130969494,
            2130970057,
    };

    public static final int[] ATTRS_GROUP_D = new int[]{
            2130969822,
    };

    /**
     * This array shares the value 16842960 with ATTRS_GROUP_A.
     */
    public static final int[] ATTRS_GROUP_E = new int[]{
            16842753,
            16842960,
            2130969687,
    };

}
