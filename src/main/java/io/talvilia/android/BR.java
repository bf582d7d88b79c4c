package io.talvilia.android;

/**
 * Ids of the variables the app's data-binding layouts declare (the data-binding compiler writes
 * this class per app).
 */
public class BR {
    public static final int _all = 0;

    public static final int viewModel = 1;
}
