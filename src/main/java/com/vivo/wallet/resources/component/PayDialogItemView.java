/*
 * Builds a row for the pay dialog by inflating a fixed layout into itself, holding a label, a
 * name, an optional link area, an arrow, a progress bar and a logo. The constructor inflates first
 * and then applies the XML attributes isLink, label and name, because applying them writes to the
 * views the inflation just looked up. Setters change those cached views afterwards, and getters
 * hand out the label, name, arrow and progress bar so callers can change them directly.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.ids2.MenuIds;
import app.ids2.ViewIds;
import app.ids2.ColorIds;
import app.ids2.ResourceIds;

/**
 * 付款窗内的item，包含标签和名称，可定制名称显示颜色
 */
public class PayDialogItemView extends RelativeLayout {

    /**
     * Hook checked by PatchProxy at the top of most methods; when the proxy reports a call as
     * supported, the method returns early or returns the proxy's result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 标签
    private TextView labelTv;
    // 名称
    private TextView nameTv;
    // 箭头
    private ImageView arrow;
    // 链接区域
    private LinearLayout linkLayout;
    // 加载进度
    private ProgressBar progressBar;
    // logo
    private ImageView logo;
    // 提示标签
    private TextView tagView;

    private Context context;
    private View rootView;

    /**
     * Only this XML-attribute constructor is declared; inflateLayout must run before
     * applyAttributes, since the latter writes to linkLayout and labelTv, which are null until
     * inflation.
     */
    public PayDialogItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout(this);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs},this,changeQuickRedirect,false,10464, new Class[]{AttributeSet.class}, void.class).isSupported){
            return;
        }
        // 如果attrs为空，直接返回
        if (attrs == null) {
            return;
        }
        // 获取自定义的属性
        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.PayDialogItemView);
        // 读取 isLink 属性
        boolean isLink = a.getBoolean(ResourceIds.PayDialogItemView_isLink, false);
        // 读取 label 属性
        String label = a.getString(ResourceIds.PayDialogItemView_label);
        // 读取 name 属性
        String name = a.getString(ResourceIds.PayDialogItemView_name);
        // 显示或隐藏 linkLayout
        if (isLink) {
            linkLayout.setVisibility(View.VISIBLE);
        } else {
            linkLayout.setVisibility(View.GONE);
        }
        // 设置TextView
        labelTv.setText(label);
        // setName is used instead of setting the text directly, so the name also gets the
        // color_999999 text color; a name missing from the attributes comes back null and leaves
        // the text empty.
        setName(name);
        // 回收
        a.recycle();
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Forwards to RelativeLayout's own implementation unless the proxy supplies a result,
        // which is then cast to RelativeLayout.LayoutParams.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrs},this,changeQuickRedirect,false,10472, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (proxyResult.isSupported){
            return (RelativeLayout.LayoutParams) proxyResult.result;
        }
        return super.generateLayoutParams(attrs);
    }

    public ImageView getArrow() {
        return arrow;
    }

    public TextView getItemLabelTv() {
        return labelTv;
    }

    public TextView getItemNameTv() {
        return nameTv;
    }

    @Override
    public android.view.ViewGroupOverlay getOverlay() {
        // Likewise only forwards to the superclass overlay unless the proxy supplies one.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10473, new Class[0], ViewOverlay.class);
        if (proxyResult.isSupported){
            return (android.view.ViewGroupOverlay) proxyResult.result;
        }
        return super.getOverlay();
    }

    /**
     * The returned view is the live child, so callers show or hide loading through it; nothing in
     * this class changes its visibility.
     */
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)},this,changeQuickRedirect,false,10467, new Class[]{Integer.TYPE},void.class).isSupported){
            return;
        }
        // setName resets the name color to color_999999, so a color set here lasts only until the
        // next setName call.
        if (nameTv != null) nameTv.setTextColor(color);
    }

    public void setLabel(String s) {
        if (PatchProxy.proxy(new Object[]{s},this,changeQuickRedirect,false,10470, new Class[]{String.class}, void.class).isSupported){
            return;
        }
        if (labelTv != null) labelTv.setText(s);
    }

    public void setLinkable(boolean isLinkable) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLinkable ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,10471, new Class[]{Boolean.TYPE},void.class).isSupported){
            return;
        }
        // GONE rather than INVISIBLE, so a hidden link area takes no space in the row.
        if (isLinkable) {
            linkLayout.setVisibility(View.VISIBLE);
        } else {
            linkLayout.setVisibility(View.GONE);
        }
    }

    public void setLogo(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable},this,changeQuickRedirect,false,10468, new Class[]{Drawable.class},void.class).isSupported){
            return;
        }
        // A null drawable is ignored, so this can only show the logo and never hide it again.
        if (logo != null && drawable != null) {
            logo.setVisibility(View.VISIBLE);
            logo.setBackground(drawable);
        }
    }

    public void setName(String s) {
        if (PatchProxy.proxy(new Object[]{s},this,changeQuickRedirect,false,10465, new Class[]{String.class}, void.class).isSupported){
            return;
        }
        if (nameTv != null) {
            nameTv.setText(s);
            nameTv.setTextColor(getResources().getColor(ColorIds.color_999999));
        }
    }

    private View inflateLayout(ViewGroup viewGroup) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup},this,changeQuickRedirect,false,10463, new Class[]{ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // With this view passed as root, inflate attaches the layout's children to this view and
        // returns the root, so rootView is this view itself and the lookups below search the
        // inflated children.
        rootView = LayoutInflater.from(context).inflate(MenuIds.resources_pay_dialog_item,viewGroup);
        labelTv = rootView.findViewById(ViewIds.item_label);
        nameTv = rootView.findViewById(ViewIds.item_name);
        linkLayout = rootView.findViewById(ViewIds.ll);
        arrow = rootView.findViewById(ViewIds.right_arrow);
        progressBar = rootView.findViewById(ViewIds.progressBar);
        logo = rootView.findViewById(ViewIds.card_logo);
        tagView = rootView.findViewById(ViewIds.tag_tv);
        return rootView;
    }
 
}
