/*
 * Fixed list of four billing product ids; Arrays.asList makes it fixed-size, so add or remove
 * throws.
 */
package io.talvilia.android.premium.billing;

import java.util.Arrays;
import java.util.List;

class BillingProductIds {
    public static List<String> getProductIds() {
        return Arrays.asList(new String[]{"0", "premium_open_price_0", "premium_open_price_1", "premium_open_price_2"});
    }
}
