/*
 * Contract that fills a PremiumActivity's dependencies; PremiumHiltActivity casts its generated
 * component to it.
 */
package io.talvilia.android.premium;

public interface PremiumActivityInjector {
    void inject(PremiumActivity premiumActivity);
}
