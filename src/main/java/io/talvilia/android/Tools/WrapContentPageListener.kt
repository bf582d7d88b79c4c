/*
 * On each page selection, stores the index on the pager and posts PagerUpdateRunnable to run later
 * on the UI thread; scroll callbacks are ignored.
 */
package io.talvilia.android.Tools

import androidx.viewpager.widget.ViewPager

class WrapContentPageListener(
        private val pager: WrapContentViewPager
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) {
        pager.index = position
        pager.post(PagerUpdateRunnable(pager))
    }
}
