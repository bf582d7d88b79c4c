/*
 * Builds the wrong-referral-link screen through its full start-up lifecycle and checks two things:
 * the page's first child shows the title string, and the window's status bar uses the black_55
 * colour.
 */
package io.talvilia.android.account.referral;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.talvilia.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrongReferralLinkActivityTest {

    @Test
    public void showsTheBadLinkPage() {
        WrongReferralLinkActivity activity = Robolectric.buildActivity(WrongReferralLinkActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The page is the first view in the activity's content, and the title is the page's first
        // child, so reordering the layout breaks this test.
        ViewGroup page = (ViewGroup) content.getChildAt(0);
        assertEquals(activity.getString(R.string.wrong_referral_link_title), ((TextView) page.getChildAt(0)).getText().toString());
        assertEquals(activity.getColor(R.color.black_55), activity.getWindow().getStatusBarColor());
    }
}
