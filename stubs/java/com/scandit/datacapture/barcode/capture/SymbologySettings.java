// Stand-in for the Scandit SDK's SymbologySettings (not served here): the extensions turned on for
// one symbology.
package com.scandit.datacapture.barcode.capture;

import java.util.HashSet;
import java.util.Set;

public final class SymbologySettings {
    private final Set<String> enabledExtensions = new HashSet<>();

    public void setExtensionEnabled(String extension, boolean enabled) {
        if (enabled) enabledExtensions.add(extension);
        else enabledExtensions.remove(extension);
    }

    public boolean isExtensionEnabled(String extension) {
        return enabledExtensions.contains(extension);
    }
}
