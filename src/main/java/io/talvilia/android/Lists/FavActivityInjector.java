/*
 * HiltComponentActivity casts its generated component to this and calls inject once.
 */
package io.talvilia.android.Lists;

public interface FavActivityInjector{
    void inject(FavActivity activity);
}
