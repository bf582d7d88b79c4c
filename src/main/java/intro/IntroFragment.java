/*
 * Builds a ViewPager in code. Its inline PagerAdapter reads the pages from the arguments, inflates
 * intro_page for each position and fills it through bind. newInstance must be used, since
 * requireArguments throws when there are no arguments. The page buttons use the pager field and
 * the finish listener held by the fragment. The listener lives only in a field set by
 * setFinishListener, so it is not restored when the fragment is recreated.
 */
package intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import introevents.IntroFinishListener;
import io.talvilia.android.R;

/**
 * The intro: its pages side by side, swiped or moved on with "next"; "finish" tells the listener.
 */
public class IntroFragment extends Fragment {
    private static final String ARG_PAGES = "pages";
    private IntroFinishListener finishListener;
    private ViewPager pager;

    public static IntroFragment newInstance(ArrayList<IntroPage> pages) {
        IntroFragment fragment = new IntroFragment();
        Bundle args = new Bundle();
        // Stored as Serializable, so IntroPage must stay Serializable and the page list survives
        // recreation with the arguments.
        args.putSerializable(ARG_PAGES, pages);
        fragment.setArguments(args);
        return fragment;
    }

    public void setFinishListener(IntroFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        @SuppressWarnings("unchecked")
        final ArrayList<IntroPage> pages = (ArrayList<IntroPage>) requireArguments().getSerializable(ARG_PAGES);
        pager = new ViewPager(inflater.getContext());
        // A view id lets the ViewPager save and restore its current page with the view hierarchy
        // state.
        pager.setId(R.id.intro_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page key is the view itself, because instantiateItem returns the inflated
                // view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup parent, int position) {
                View view = inflater.inflate(R.layout.intro_page, parent, false);
                bind(view, pages.get(position), position);
                // The adapter adds the view to the pager itself; ViewPager only keeps the returned
                // object.
                parent.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup parent, int position, @NonNull Object object) {
                // Removes the view added in instantiateItem, so pages that leave the kept range
                // are dropped from the pager.
                parent.removeView((View) object);
            }
        });
        return pager;
    }

    private void bind(View view, IntroPage page, int position) {
        view.setBackgroundColor(page.backgroundColor);
        ((ImageView) view.findViewById(R.id.intro_image)).setImageResource(page.image);
        ((ImageView) view.findViewById(R.id.intro_icon)).setImageResource(page.icon);
        TextView title = view.findViewById(R.id.intro_title);
        title.setText(page.title);
        title.setTextColor(page.titleColor);
        TextView description = view.findViewById(R.id.intro_description);
        description.setText(page.description);
        description.setTextColor(page.descriptionColor);
        Button next = view.findViewById(R.id.intro_next);
        next.setText(page.nextText);
        next.setVisibility(page.nextVisibility);
        // Moves one page on. On the last page, position+1 equals the count, and ViewPager clamps
        // it to the last index, so nothing moves.
        next.setOnClickListener(v -> pager.setCurrentItem(position + 1));
        Button finish = view.findViewById(R.id.intro_finish);
        finish.setText(page.finishText);
        finish.setVisibility(page.finishVisibility);
        finish.setOnClickListener(v -> {
            // With no listener set, the finish button does nothing.
            if (finishListener != null) finishListener.onFinish();
        });
    }
}
