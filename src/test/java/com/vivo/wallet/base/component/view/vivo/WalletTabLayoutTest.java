package com.vivo.wallet.base.component.view.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.torviria.widget.tabs.internal.VTabLayoutMediatorInternal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalletTabLayoutTest {

    /**
     * As the card number help sheet joins them: the mediator gives the tab layout one tab per page,
     * titled by the sheet; tapping the second tab tells the listener and turns the pager to it.
     */
    @Test
    public void tabsFollowThePagesAndATapSelectsOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        WalletTabLayout tabLayout = new WalletTabLayout(activity);
        tabLayout.setScroll(false);
        tabLayout.setBlurEnable(false);
        tabLayout.setBlurAlpha(1.0f, true);
        ViewPager2 pager = new ViewPager2(activity);
        root.addView(tabLayout, new LinearLayout.LayoutParams(-1, -2));
        root.addView(pager, new LinearLayout.LayoutParams(-1, 400));
        activity.setContentView(root);
        String[] titles = {"Card", "App"};
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View page = new View(parent.getContext());
                page.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                return new RecyclerView.ViewHolder(page) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return titles.length;
            }
        });
        VTabLayoutMediatorInternal mediator = new VTabLayoutMediatorInternal(tabLayout, pager,
                (tab, i) -> tabLayout.setTabText(tab, titles[i]));
        mediator.attach();
        List<CharSequence> selected = new ArrayList<>();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selected.add(tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, tabLayout.getTabCount());
        assertEquals("App", tabLayout.getTabAt(1).getText().toString());
        assertTrue(tabLayout.getTabAt(1).view.isShown());
        assertEquals(TabLayout.MODE_FIXED, tabLayout.getTabMode());

        tabLayout.getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("App"), selected);
        assertEquals(1, pager.getCurrentItem());
        mediator.detach();
    }
}
