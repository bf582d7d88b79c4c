/*
 * Supplies the three fragments of a tab pager: history at position 0, a SwitchFragment at 1 and a
 * chart fragment at 2. Each fragment is created lazily in getItem and cached in a field until
 * destroyItem or clearFragments drops it. getFragmentForClass therefore returns the cached
 * instance or builds a new one. setProducts relies on that cache to decide whether to refresh the
 * chart.
 */
package io.talvilia.android.Main;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.chart.ChartQualityFragment;
import io.talvilia.android.History.HistoryFragment;
import io.talvilia.android.Model.Product;
import app.switchtab.SwitchFragment;

import java.util.ArrayList;

public class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    private HistoryFragment firstTabFragment;
    /**
     * Attached to each newly built history fragment; after clearFragments nulls it, any history
     * fragment built later gets a null listener.
     */
    private HistoryFragment.HistoryRefreshListener historyListener;
    private SwitchFragment secondTabFragment;
    private ChartQualityFragment productsFragment;

    public TabPagerAdapter(FragmentManager fragmentManager, com.google.firebase.firestore.Query query, HistoryFragment.HistoryRefreshListener listener) {
        super(fragmentManager);
        this.historyListener = listener;
    }

    /**
     * Must equal the number of positions getItem() handles. A larger count reaches the default branch
     * and yields null.
     */
    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Tab 0 is the only fragment that receives extra setup, and only when it is first
                // created, not when it is returned from the cache.
                if (firstTabFragment == null) {
                    firstTabFragment = new HistoryFragment();
                    firstTabFragment.setRefreshListener(historyListener);
                }
                return firstTabFragment;

            case 1:
                if (secondTabFragment == null) {
                    secondTabFragment = new SwitchFragment();
                }
                return secondTabFragment;

            case 2:
                if (productsFragment == null) {
                    productsFragment = new ChartQualityFragment();
                }
                return productsFragment;

            default:
                return null;
        }
    }

    /**
     * After super.destroyItem, drops the cached fragment at this position only, so getItem()
     * rebuilds it next time. Example: position 0 clears tab 0 but keeps tabs 1 and 2.
     */
    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        super.destroyItem(viewGroup, position, object);
        switch (position) {
            case 0:
                firstTabFragment = null;
                break;
            case 1:
                secondTabFragment = null;
                break;
            case 2:
                productsFragment = null;
                break;
        }
    }

    /**
     * Drops every cached fragment and the listener without detaching them from the fragment
     * manager; the next getItem call builds fresh instances.
     */
    public void clearFragments() {
        historyListener = null;
        productsFragment = null;
        secondTabFragment = null;
        firstTabFragment = null;
    }

    /**
     * Matches the class by identity, so a subclass of these fragment classes, or any other class,
     * returns null. When that tab is not cached, calling this creates and caches its fragment.
     */
    public Fragment getFragmentForClass(Class fragmentClass) {

        // get position of fragment to retrieve

        if (fragmentClass == HistoryFragment.class) return getItem(0);

        if (fragmentClass == SwitchFragment.class)
            return getItem(1);

        if (fragmentClass == ChartQualityFragment.class)
            return getItem(2);

        return null;
    }

    public void setProducts(ArrayList<Product> products) {
        Log.d("TabPagerAdapter", "setProducts");
        // The chart refresh runs only when tabs 1 and 2 are both cached. For example, after
        // destroyItem at position 1 the chart is not refetched, even if tab 2 is alive.
        if (secondTabFragment != null && productsFragment != null) {
            productsFragment.fetchChartData();
        }
    }
}
