/*
 * Contract that fills a ScanActivity's dependencies; ScanActivityBase casts its generated
 * component to it.
 */
package io.talvilia.android.scanner;

public interface ScanActivityInjector {
    void inject(ScanActivity scanActivity);
}
