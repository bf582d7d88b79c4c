// Stand-in for the Scandit SDK's BarcodeCaptureSettings (not served here): enabled symbologies,
// their settings and the duplicate filter.
package com.scandit.datacapture.barcode.capture;

import com.scandit.datacapture.barcode.data.Symbology;
import com.scandit.datacapture.core.time.TimeInterval;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public final class BarcodeCaptureSettings {
    private final Set<Symbology> enabledSymbologies = EnumSet.noneOf(Symbology.class);
    private final Map<Symbology, SymbologySettings> symbologySettings = new EnumMap<>(Symbology.class);
    private TimeInterval codeDuplicateFilter = TimeInterval.millis(0);

    public void enableSymbologies(Set<Symbology> symbologies) {
        enabledSymbologies.addAll(symbologies);
    }

    public Set<Symbology> getEnabledSymbologies() {
        return enabledSymbologies;
    }

    public SymbologySettings getSymbologySettings(Symbology symbology) {
        SymbologySettings settings = symbologySettings.get(symbology);
        if (settings == null) {
            settings = new SymbologySettings();
            symbologySettings.put(symbology, settings);
        }
        return settings;
    }

    public TimeInterval getCodeDuplicateFilter() {
        return codeDuplicateFilter;
    }

    public void setCodeDuplicateFilter(TimeInterval codeDuplicateFilter) {
        this.codeDuplicateFilter = codeDuplicateFilter;
    }
}
