package io.talvilia.android.Tools;

/**
 * Matches a known ingredient to a raw (listed) ingredient by id: equal ids, null-safe (two nulls
 * match, as the compiled check did).
 */
public final class IngredientMatcher {

    private IngredientMatcher() {
    }

    public static boolean matches(String knownId, String rawId) {
        return knownId == null ? rawId == null : knownId.equals(rawId);
    }
}
