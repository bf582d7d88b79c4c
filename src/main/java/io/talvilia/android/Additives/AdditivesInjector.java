package io.talvilia.android.Additives;

/**
 * BaseAdditiveActivity casts its component to this type to inject AdditiveActivity.
 */
public interface AdditivesInjector {
    void injectAdditiveActivity(AdditiveActivity additiveActivity);
}
