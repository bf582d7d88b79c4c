package io.talvilia.android.Main;

/**
 * Has no body, so a concrete subclass supplies every method of the four interfaces.
 */
public abstract class MainActivityEntryPoint implements jh.b_2, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.b_2.d_2, oh.a_2 {

}
