package ui;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The scanned products kept in memory by product id; a product removed from the history is
 * dropped from it.
 */
public final class ScanHistoryCache {
    private static final ScanHistoryCache INSTANCE = new ScanHistoryCache();

    private final Map<String, Object> products = new ConcurrentHashMap<>();

    private ScanHistoryCache() {
    }

    public static ScanHistoryCache getInstance() {
        return INSTANCE;
    }

    public void remove(String productId) {
        if (productId != null) products.remove(productId);
    }
}
