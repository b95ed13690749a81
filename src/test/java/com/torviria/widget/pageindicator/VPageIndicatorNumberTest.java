package com.torviria.widget.pageindicator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vivo.pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The number indicator named in a layout finds its pager when attached and shows the selected page of the count. */
@RunWith(RobolectricTestRunner.class)
public class VPageIndicatorNumberTest {

    @Test
    public void selectedPageShowsAsNumberOfCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(android.R.id.list);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.vpi_view_pager_id, "@android:id/list").build();
        VPageIndicatorNumber indicator = new VPageIndicatorNumber(activity, attrs);
        FrameLayout root = new FrameLayout(activity);
        root.addView(pager);
        root.addView(indicator);
        activity.setContentView(root);

        pager.setCurrentItem(2, false);

        assertEquals("3", ((TextView) indicator.findViewById(R.id.page_indicator_number_left)).getText().toString());
        assertEquals("4", ((TextView) indicator.findViewById(R.id.page_indicator_number_right)).getText().toString());
    }
}
