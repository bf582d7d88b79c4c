// Stand-in for the Scandit SDK's Symbology (not served here): the barcode kinds the app reads.
package com.scandit.datacapture.barcode.data;

public enum Symbology {
    EAN13_UPCA, EAN8, UPCE, CODE39, CODE128
}
