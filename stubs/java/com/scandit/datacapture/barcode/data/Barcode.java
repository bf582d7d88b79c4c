// Stand-in for the Scandit SDK's Barcode (not served here): one decoded code and its kind.
package com.scandit.datacapture.barcode.data;

public final class Barcode {
    private final Symbology symbology;
    private final String data;

    public Barcode(Symbology symbology, String data) {
        this.symbology = symbology;
        this.data = data;
    }

    public Symbology getSymbology() {
        return symbology;
    }

    public String getData() {
        return data;
    }
}
