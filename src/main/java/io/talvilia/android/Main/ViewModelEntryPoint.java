package io.talvilia.android.Main;

/**
 * Has no body; a concrete subclass implements all methods of the three interfaces.
 */
public abstract class ViewModelEntryPoint implements jh.d_2, mh.c_2.b_2, oh.a_2 {

}
