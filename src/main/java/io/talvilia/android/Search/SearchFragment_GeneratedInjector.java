package io.talvilia.android.Search;

/**
 * SearchFragmentBase casts its generated component to this type to inject the fragment.
 */
public interface SearchFragment_GeneratedInjector {
    void injectFragment(SearchFragment searchFragment);
}
