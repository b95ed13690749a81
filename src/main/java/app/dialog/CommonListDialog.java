/*
 * Configures and shows a bottom list dialog in builder style: the setters only store titles,
 * button texts, items, listeners and an integer mode, and build() later pushes that state into the
 * views, creates the SelectionListAdapter and wires the click handlers. build() must run before
 * show(), because the adapter and every click listener are attached only there and onClick reads
 * the adapter. Item clicks and the neutral button report positions through OnItemSelectListener.
 * Each method first asks PatchProxy, and when it reports the call as supported, its result
 * replaces the method body.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.DynamicHeightListView;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.TalkbackUtils;

import java.util.ArrayList;
import java.util.List;

import app.list.SelectionListAdapter;
import app.list.ViewHolder;

import animation5.DensityUtils;

import res.Dimens;
import res.Drawables;
import res.Ids;
import res.Layouts;
import res.Strings;

@Deprecated
public class CommonListDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private DynamicHeightListView listView;

    private RelativeLayout singleContainer;
    private LinearLayout listContainer;

    private TextView confirmButton;
    private TextView neutralButton;
    private TextView cancelButton;
    private View divider;
    private SelectionListAdapter adapter;
    private OnItemSelectListener itemSelectListener;

    private Context context;
    private Resources resources;
    private List<String> items = new ArrayList<>();
    private List<String> subItems = new ArrayList<>();
    /**
     * Computed in build() as eight and a half item heights; zero until then.
     */
    private int listMaxHeight = 0;

    /**
     * Stays -1 unless setSingleSelection supplies an index; build() hands it to the adapter as the
     * initial selected position.
     */
    private int selectedIndex = -1;
    private int[] selectedIndexes;

    private String titleText;
    private String confirmText;
    private String neutralText;
    private String cancelText;
    private boolean titleBold = true;
    private int titleSize;

    /**
     * Becomes true after the first hover on the title has read out the dialog hint, so later
     * hovers read only the title; dismiss() resets it so the next showing reads the hint again.
     */
    private boolean accessibilityDescribed = false;

    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;
    private View.OnClickListener neutralListener;

    /**
     * Chooses layout and click behaviour in build(): 2 by default, 3 after
     * setMultiChoiceMode(true), 0 after setNeutralMode(true) or setSingleSelection(true, i);
     * build() also handles 4, and any value other than 2, 3 or 4 shows the single container.
     */
    private int mode = 2;

    public CommonListDialog(Context c) {
        this(c, DensityUtils.getDensityLevel());
    }

    /**
     * initView runs first so the views exist; the window then gets content width, bottom gravity
     * and a y offset above the bottom edge taken from a dimension.
     */
    public CommonListDialog(Context c, int dentityLevel) {
        super(c, dentityLevel);
        initView(c);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.gravity = Gravity.BOTTOM;
            wlp.y = c.getResources().getDimensionPixelSize(Dimens.common_list_dialog_bottom_margin);
            window.setAttributes(wlp);
        }
    }

    /**
     * ListView keeps child views only for visible rows, so an item outside the first-to-last
     * visible range has no CheckBox and null is returned. Inside that range the child index is the
     * item index minus the first visible position, e.g. item 5 with rows 3 to 9 visible is child
     * 2. Any exception, such as a missing tag, is logged and yields null.
     */
    private CheckBox getCheckBox(int itemIndex) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemIndex}, this, changeQuickRedirect, false, 2634, new Class[]{Integer.TYPE}, CheckBox.class);
        if (proxyResult.isSupported) {
            return (CheckBox) proxyResult.result;
        }
        try {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int lastVisiblePosition = listView.getLastVisiblePosition();

            if (itemIndex < firstVisiblePosition || itemIndex > lastVisiblePosition) {
                return null;
            } else {
                View view = listView.getChildAt(itemIndex - firstVisiblePosition);
                ViewHolder viewHolder = (ViewHolder) view.getTag();

                return (CheckBox) viewHolder.findView(Ids.item_check_box);
            }
        } catch (Exception e) {
            AppLog.e("CommonListDialog", "updateItem Exception e:" + e.getMessage());
            return null;
        }
    }

    /**
     * Inflates the layout, looks up the views that build(), adaptTextSizes and the click handlers
     * read, and marks the three text buttons as Button for TalkBack.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2620, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        resources = context.getResources();
        setContentView(Layouts.dialog_common_list);

        setCanceledOnTouchOutside(false);

        this.titleView = findViewById(Ids.dialog_title);

        this.singleContainer = findViewById(Ids.single_container);
        this.listContainer = findViewById(Ids.list_container);

        this.confirmButton = findViewById(Ids.confirm_button);
        this.neutralButton = findViewById(Ids.neutral_button);
        this.cancelButton = findViewById(Ids.cancel_button);

        TalkbackUtils.setCustomClassName(confirmButton, Button.class.getName());
        TalkbackUtils.setCustomClassName(neutralButton, Button.class.getName());
        TalkbackUtils.setCustomClassName(cancelButton, Button.class.getName());

        this.listView = findViewById(Ids.list_view);
        divider = findViewById(Ids.divider);
        adaptTextSizes();
    }

    private void adaptTextSizes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The title, the header, message and footer texts and the three buttons are passed to
        // FontSizeUtils only when a large system font is active; with normal fonts their layout
        // sizes stay.
        if (FontSizeUtils.isLargeFont()) {
            List<TextView> adaptTextViews = new ArrayList<>();
            adaptTextViews.add(titleView);
            adaptTextViews.add(findViewById(Ids.header_text));
            adaptTextViews.add(findViewById(Ids.message_text));
            adaptTextViews.add(findViewById(Ids.footer_text));
            adaptTextViews.add(confirmButton);
            adaptTextViews.add(cancelButton);
            adaptTextViews.add(neutralButton);
            FontSizeUtils.resetFontSizeIfNeeded(context, adaptTextViews, 5);
        }
    }

    /**
     * Flips the checkbox of a visible row directly instead of rebinding the list; a row scrolled
     * out of view gets null from getCheckBox and is left unchanged.
     */
    private void toggleItem(int itemIndex) {

        if (PatchProxy.proxy(new Object[]{new Integer(itemIndex)}, this, changeQuickRedirect, false, 2632, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            CheckBox cb = getCheckBox(itemIndex);
            if (null != cb) {
                cb.setChecked(!cb.isChecked());
            }

        } catch (Exception e) {
            AppLog.e("CommonListDialog", "updateItem Exception e:" + e.getMessage());
        }
    }


    /**
     * Called after super.show(): a visible, non-empty title gets pane-title focus and a delegate
     * that adds the dialog hint on the first hover only; without such a title, the hint is
     * announced on the list after a 50 ms delay.
     */
    private void setupTitleAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitle(",");
        if (titleView != null && titleView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(this.titleView.getText())) {
            TalkbackUtils.resetPaneTitleAndFocus(this.titleView);
            this.titleView.setAccessibilityDelegate(new View.AccessibilityDelegate() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                    if (PatchProxy.proxy(new Object[]{host, event}, this, changeQuickRedirect, false, 2640, new Class[]{View.class, AccessibilityEvent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onPopulateAccessibilityEvent(host, event);
                    if (event != null && event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER && accessibilityDescribed) {
                        titleView.setContentDescription(titleView.getText().toString());
                    } else if (event != null && !accessibilityDescribed && event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {
                        accessibilityDescribed = true;
                        titleView.setContentDescription(BaseLib.getContext().getString(Strings.accessibility_dialog_hint) + titleView.getText().toString());
                    }
                }
            });

        } else {
            AccessibilityUtils.announceWithDelay(listView, BaseLib.getContext().getString(Strings.accessibility_dialog_hint), 50L);
        }
    }


    /**
     * Applies all stored settings to the views and returns this, so it chains after the setters
     * and before show(); calling it again builds a new adapter and replaces the click listeners.
     */
    public CommonListDialog build() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2629, new Class[0], CommonListDialog.class);
        if (proxyResult.isSupported) {
            return (CommonListDialog) proxyResult.result;
        }

        // A null or empty title hides the title view.
        if (TextUtils.isEmpty(this.titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        }

        // titleSize is in pixels and applies only when positive; with a large font the size is
        // scaled again after being set.
        if (titleSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            if (FontSizeUtils.isLargeFont()) {
                FontSizeUtils.resetFontSizeForView(context, titleView, 5);
            }
        }

        if (titleBold) {
            titleView.setTypeface(FontUtils
                    .getVivoTypefaceByWeight(FontUtils.weight75,
                            FontUtils.index0));
        } else {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // Modes 2 and 3 show the list with the item selector; mode 4 also hides the divider and
        // draws rows without separators; any other mode shows the single container and hides the
        // list container.
        if (this.mode == 2) {
            singleContainer.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            listView.setSelector(Drawables.list_item_selector);
        } else if (this.mode == 3) {
            singleContainer.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            listView.setSelector(Drawables.list_item_selector);
        } else if (this.mode == 4) {
            singleContainer.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            listView.setSelector(Drawables.list_item_selector_plain);
            listView.setDividerHeight(0);
        } else {
            singleContainer.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
            listView.setSelector(Drawables.list_item_selector_plain);
        }


        // Empty texts keep the button labels the layout defines.
        if (!TextUtils.isEmpty(this.confirmText)) {
            confirmButton.setText(this.confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }

        if (!TextUtils.isEmpty(neutralText)) {
            neutralButton.setText(neutralText);
        }
        // Only mode 2 passes subItems and uses the subtitle row layout; every other mode gets the
        // plain row layout.
        if (mode == 2) {
            adapter = new SelectionListAdapter(items, subItems, context, Layouts.item_common_list_subtitle);
        } else {
            adapter = new SelectionListAdapter(items, context, Layouts.item_common_list);
        }
        adapter.setMode(mode);
        // The adapter receives the initial single selection and the checked positions before it is
        // attached to the list.
        adapter.setSelectedPosition(selectedIndex);
        adapter.setCheckedPositions(selectedIndexes);
        listView.setAdapter(adapter);
        //listview maxheight=(dimens * 8.5)
        listMaxHeight = (int) (context.getResources().getDimensionPixelSize(Dimens.common_list_item_height) * 8.5f);
        listView.setMaxHeight(listMaxHeight);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 2639, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Every click records the position in the adapter; mode 1 flips the visible
                // checkbox in place, while other modes redraw the list so the new selection is
                // drawn.
                adapter.setSelectedPosition(position);
                if (mode == 1) {
                    toggleItem(position);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // In mode 0 an item click only marks the row; the position is reported later when
                // the neutral button reaches onClick.
                if (mode == 0) {
                    return;
                }
                if (null != itemSelectListener)
                    itemSelectListener.onItemSelect(position);
            }
        });
        // Without a caller listener the dialog handles the click itself, and onClick then simply
        // dismisses for the confirm and cancel buttons.
        if (confirmListener != null) {
            this.confirmButton.setOnClickListener(confirmListener);
        } else {
            this.confirmButton.setOnClickListener(this);
        }
        if (cancelListener != null) {
            this.cancelButton.setOnClickListener(cancelListener);
        } else {
            this.cancelButton.setOnClickListener(this);
        }
        // Mode 0 always routes the neutral button to onClick so it reports the marked position,
        // ignoring neutralListener; other modes use neutralListener when one is set.
        if (mode == 0) {
            this.neutralButton.setOnClickListener(this);
        } else {
            if (neutralListener != null) {
                this.neutralButton.setOnClickListener(neutralListener);
            } else {
                this.neutralButton.setOnClickListener(this);
            }
        }
        return this;
    }

    /**
     * Only true changes the mode, to 3; false keeps the current mode rather than restoring the
     * default.
     */
    @Deprecated
    public CommonListDialog setMultiChoiceMode(boolean multiChoice) {
        if (multiChoice) {
            this.mode = 3;
        }
        return this;
    }

    /**
     * In this mode a click on an item only marks it; the neutral button reports the selection.
     */
    @Deprecated
    public CommonListDialog setNeutralMode(boolean neutralMode) {
        if (neutralMode) {
            this.mode = 0;
        }
        return this;
    }

    /**
     * Keeps the caller's list reference, which build() later gives to the adapter.
     */
    public CommonListDialog setItems(List<String> list) {
        this.items = list;
        return this;
    }

    @Deprecated
    public CommonListDialog setOnItemSelectListener(OnItemSelectListener itemSelectedListener) {
        this.itemSelectListener = itemSelectedListener;
        return this;

    }

    /**
     * A null listener makes build() fall back to onClick, which just dismisses.
     */
    public CommonListDialog setConfirmButton(String title, View.OnClickListener onClickListener) {
        confirmText = title;
        confirmListener = onClickListener;
        return this;
    }

    /**
     * Shares its field with setOnItemSelectListener, so whichever of the two runs last wins.
     */
    public CommonListDialog setItemSelectListener(OnItemSelectListener itemSelectedListener) {
        this.itemSelectListener = itemSelectedListener;
        return this;

    }

    /**
     * The index is stored even when singleSelection is false; in that case the mode stays
     * unchanged.
     */
    @Deprecated
    public CommonListDialog setSingleSelection(boolean singleSelection, int index) {
        if (singleSelection) {
            this.mode = 0;
        }
        selectedIndex = index;
        return this;
    }

    public CommonListDialog setTitleText(String title) {
        this.titleText = title;
        return this;
    }

    public CommonListDialog setTitleBold(boolean bold) {
        this.titleBold = bold;
        return this;
    }

    /**
     * Size in pixels; zero or less leaves the size from the layout.
     */
    public CommonListDialog setTitleSize(int size) {
        this.titleSize = size;
        return this;
    }


    /**
     * Does nothing when the dialog is hidden or its Activity is finishing or destroyed, so a late
     * dismiss after the screen closes is skipped; a real dismiss also resets the hover hint state.
     */
    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context != null && isShowing()) {
            if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                AppLog.e("CommonListDialog", "show cancel,because activity is finished");
                return;
            }
            super.dismiss();
            accessibilityDescribed = false;
        }
    }

    /**
     * Serves every button that has no caller listener: the neutral button first reports the
     * adapter's selected position, then any such button dismisses; the adapter exists only after
     * build().
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2638, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == Ids.neutral_button) {
            int position = adapter.getSelectedPosition();
            if (null != itemSelectListener) {
                itemSelectListener.onItemSelect(position);
            }
        }
        this.dismiss();
    }

    /**
     * Skips when already showing or when the Activity is finishing or destroyed; accessibility
     * setup runs only after a real show, so each showing gets its title focus or hint
     * announcement.
     */
    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context != null && !isShowing()) {
            if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                AppLog.e("CommonListDialog", "show cancel,because activity is finished");
                return;
            }
            super.show();


            setupTitleAccessibility();
        }

    }

    /**
     * Receives a row position from an item click in modes other than 0, or from the neutral button
     * when onClick handles it.
     */
    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    public interface ListItemTag {
    }

}
