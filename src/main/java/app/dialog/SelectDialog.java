/*
 * Shows a list of strings in a dialog where tapping a row marks it selected and reports its index.
 * The constructor inflates the layout, caps the list height and wires the negative button and row
 * clicks to the Callback. setData then builds a new SelectionListAdapter and applies
 * selectedIndex, so setSelectedIndex takes effect only when called before setData, while
 * updateSelection changes a list that already has an adapter. show applies the shared dialog style
 * after BaseDialog shows the window, and configuration changes redraw the rows and recolor the
 * title and background.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.component.view.DynamicHeightListView;

import java.util.List;

import animation5.WidgetStyleUtils;
import app.list.SelectionListAdapter;
import app.res3.ColorRes2;
import app.res3.DrawableRes2;
import app.res3.IdRes2;
import app.res3.LayoutRes2;
import app.res3.ResIdsAux;
import app.res3.ResIdsMain;

import app.dialog2.BaseDialog;

public class SelectDialog extends BaseDialog{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setData runs, so updateSelection and onConfigurationChanged check it; row clicks
     * can only occur once it is set.
     */
    private SelectionListAdapter adapter;

    private View emptyView;
    private DynamicHeightListView listView;
    private Callback callback;
    private Context context;
    public SelectDialog(final Context context) {
        this(context, ResIdsAux.resB22);
    }
    private int maxHeight = 0;
    /**
     * Row handed to the adapter as selected when setData builds it; -1 until setSelectedIndex or
     * updateSelection sets it.
     */
    private int selectedIndex = -1;
    /**
     * Field initializers run after super() and before initView, so maxHeight and selectedIndex
     * hold their defaults when initView starts.
     */
    public SelectDialog(Context context, int themeResId) {
        super(context,themeResId);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2667, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        this.context = context;
        // The layout is inflated with BaseLib's context, while maxHeight below is read from the
        // context passed in.
        View contentView = LayoutInflater.from(BaseLib.getContext()).inflate(LayoutRes2.selectDialog,  null,false);

        emptyView = contentView.findViewById(IdRes2.emptyView);

        listView = (DynamicHeightListView) contentView.findViewById(IdRes2.listView);

        setCustomView(contentView);

        // -2 is DialogInterface.BUTTON_NEGATIVE; its label comes from ResIdsMain.resA03 and its
        // listener forwards the click to the callback, if set.
        setButton(-2, BaseLib.getContext().getString(ResIdsMain.resA03), new DialogInterface.OnClickListener()
        {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 2674, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                if(callback != null){
                    callback.onBtnClick();
                }
            }
        });

        // room for eight and a half list items
        maxHeight = (int) (SelectDialog.this.context.getResources().getDimensionPixelSize(DrawableRes2.listItemHeight) * 8.5f);
        // Example: a 48 px item height gives (int) (48 * 8.5) = 408 px.
        listView.setMaxHeight(maxHeight);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 2675, new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
                    return;
                }

                // Marks and redraws the tapped row before telling the callback; selectedIndex
                // itself is not updated here.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();

                if(callback != null){
                    callback.onItemSelect(position);
                }
            }
        });
    }

    public void setCallback(SelectDialog.Callback callback) {
        this.callback = callback;
    }

    /**
     * Sets the list's left padding to the given value and zeroes the other three sides.
     */
    public void setListPadding(int right){
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(right)}, this, changeQuickRedirect, false, 2669, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if(listView != null ){
            listView.setPadding(right,0,0,0);
        }
    }
    public void setSelectedIndex(int index){
        this.selectedIndex = index;

    }
    /**
     * Replaces any earlier adapter with a new one for list, passing imgPosition to setMode and the
     * stored selectedIndex as the selected row. The empty view is hidden even for an empty list,
     * and refreshHeight runs after the adapter is attached so it sees the new rows.
     */
    public void setData(List<String> list, int imgPosition) {
        if (PatchProxy.proxy(new Object[]{list, Integer.valueOf(imgPosition)}, this, changeQuickRedirect, false, 2671, new Class[]{List.class, int.class}, void.class).isSupported) {
            return;
        }

        adapter = new SelectionListAdapter(list, context, LayoutRes2.selectListItem);

        adapter.setMode(imgPosition);
        adapter.setSelectedPosition(selectedIndex);
        listView.setAdapter(adapter);

        emptyView.setVisibility(View.GONE);
        listView.refreshHeight();
    }

    /**
     * Sets the visible title, then sets the window's own title to a single space.
     */
    public void setDialogTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 2670, new Class[]{CharSequence.class}, void.class).isSupported) {
            return;
        }
        setTitle(title);

        getWindow().setTitle(" ");
    }

    /**
     * Does nothing before setData: without an adapter, selectedIndex is left unchanged too.
     */
    public void updateSelection(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 2668, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if(adapter != null){
            selectedIndex = position;
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * After the base class handles the change, redraws the rows and reapplies title and background
     * colors from the dialog's context.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 2673, new Class[]{Configuration.class}, void.class).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        getTitleView().setTextColor(context.getColor(ColorRes2.titleTextColor));
        getDialogRootView().setBackgroundColor(context.getColor(ColorRes2.dialogBackground));
    }
    /**
     * Style and outside-touch cancelling are applied only after super.show() has shown the window.
     */
    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2672, new Class[0], void.class).isSupported) {
            return;
        }
        super.show();

        WidgetStyleUtils.applyDialogStyle(SelectDialog.this);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Implemented by the caller: onBtnClick for the negative button, onItemSelect with the tapped
     * row's index.
     */
    public interface Callback{
        void onBtnClick();

        void onItemSelect(int position);
    }

}
