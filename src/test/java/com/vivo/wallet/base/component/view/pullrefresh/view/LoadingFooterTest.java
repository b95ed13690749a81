package com.vivo.wallet.base.component.view.pullrefresh.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.vivo.pay.R;
import com.vivo.wallet.base.component.view.pullrefresh.progressindicator.LoadingIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingFooterTest {

    /**
     * The list's load-more footer shows one section a state: loading with its indicator and hint,
     * then, once loading finishes, the no-more hint the list set; startLoad hides it again.
     */
    @Test
    public void footerShowsLoadingThenNoMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingFooter footer = new LoadingFooter(activity);
        activity.setContentView(footer);
        // Style 1 is the one whose indicator, a LoadingIndicatorView, the switcher holds as its
        // first child.
        footer.setProgressStyle(1);

        footer.setState(LoadingFooter.State.Loading);
        TextView loadingText = footer.findViewById(R.id.loadingText);
        SimpleViewSwitcher switcher = footer.findViewById(R.id.loadingSwitcher);
        assertEquals(activity.getString(R.string.wallet_refresh_footer_loading), loadingText.getText().toString());
        assertTrue(loadingText.isShown());
        assertTrue(switcher.getChildAt(0) instanceof LoadingIndicatorView);

        // The hint is set before finishLoad so the NoMore section shows it.
        footer.setNoMoreHint("No more cards");
        footer.finishLoad();
        TextView noMoreText = footer.findViewById(R.id.noMoreText);
        assertEquals(LoadingFooter.State.NoMore, footer.getState());
        assertEquals("No more cards", noMoreText.getText().toString());
        assertTrue(noMoreText.isShown());
        // The loading section is hidden as a whole, through the switcher's parent.
        assertEquals(View.GONE, ((View) switcher.getParent()).getVisibility());

        // startLoad hides the whole footer, not only one section.
        footer.startLoad();
        assertEquals(View.GONE, footer.getVisibility());
    }
}
