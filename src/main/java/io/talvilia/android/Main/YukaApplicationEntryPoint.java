package io.talvilia.android.Main;

/**
 * Because it implements YukaApplicationInjector, a concrete subclass must provide
 * injectApplication.
 */
public abstract class YukaApplicationEntryPoint implements dagger.hilt.android.internal.managers.b_2.b_3, oh.a_2, YukaApplicationInjector {

}
