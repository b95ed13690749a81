/*
 * Settings row view that inflates its own layout, reads a title and a description-visibility flag
 * from XML attributes, and binds its child views. The public show and set methods then switch
 * which area is visible: the text content with an optional hint, or a button that replaces the
 * arrow and content. Attributes must be read before the views are bound, because binding applies
 * the title and description flag.
 */
package com.vivo.pay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;
import com.vivo.ic.BaseLib;
import com.vivo.pay.R;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.resources.utils.ViewStyleUtils;

/**
 * 设置项视图
 *
 * 提供标题、描述与可选的 Hint/Button 内容区显示切换。
 */
public class SettingItemView  extends  RelativeLayout{
    private String title; //title内容
    private boolean desVisible = true; //描述默认展示

    /**
     * Falls back to the BaseLib context when the constructor is given null; layout inflation and
     * attribute reads use this field.
     */
    private Context context;

    private LinearLayout contentLayout;
    private TextView titleView;
    private TextView desText;

    private TextView hintView;
    private WalletButton button;
    private ImageView arrowIcon;

    public SettingItemView(Context context) {
        this(context,null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context != null? context : BaseLib.getContext();
        setGravity(Gravity.CENTER_VERTICAL);
        initView(attrs);
    }

    /**
     * 根据是否大字体调整 Button 尺寸
     */
    private void updateButtonSize(){
        // Night mode is applied to the button on every bind; the size change applies only with
        // large fonts.
        DeviceInfo.setNightMode(button, DeviceInfo.nightModeType);
        if(FontSizeUtils.isLargeFont()){
            ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.vw_dimen_84);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.vw_dimen_40);
            button.setLayoutParams(layoutParams);
        }
    }

    /**
     * 解析自定义属性
     * @param attrs AttributeSet
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        // Stays null when the attribute is absent, which keeps the title text from the layout.
        title = typedArray.getString(R.styleable.SettingItemView_title);
        desVisible = typedArray.getBoolean(R.styleable.SettingItemView_desVisible,true);
        typedArray.recycle();
    }

    /**
     * 初始化视图并加载布局
     * @param attrs AttributeSet
     */
    private void initView(AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.vw_setting_item_view_layout,this);
        // Runs after inflation and before findViews, since findViews applies the title and
        // desVisible values read here.
        readAttributes(attrs);
        findViews();
        this.setBackground(new ClickHighlightDrawable(context,context.getColor(R.color.vw_activity_item_divider_bg)));
    }

    /**
     * 绑定视图并应用属性
     */
    private void findViews() {
        titleView = findViewById(R.id.title);
        contentLayout = findViewById(R.id.content);
        desText = findViewById(R.id.desText);
        hintView = findViewById(R.id.hint);
        button = findViewById(R.id.btn);
        arrowIcon = findViewById(R.id.right_btn_icon);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!desVisible) {
            desText.setVisibility(GONE);
        }
        updateButtonSize();
        if(VRomVersionUtils.isDomesticStyle16(getContext())){
            ViewStyleUtils.setDefaultIcon(arrowIcon);
        }
    }

    /**
     * 展示内容区
     */
    public void showContent(){
        // Leaves the button and arrow unchanged; only the content is shown and the hint hidden.
        contentLayout.setVisibility(VISIBLE);
        hintView.setVisibility(GONE);
    }

    /**
     * 展示按钮区
     */
    public void showButton(){
        // Hides both the arrow and the content, so the button is the only trailing element.
        button.setVisibility(VISIBLE);
        arrowIcon.setVisibility(GONE);
        contentLayout.setVisibility(GONE);
    }

    /**
     * 展示提示区
     */
    public void showHint(){
        contentLayout.setVisibility(VISIBLE);
        // Unlike showContent, the hint is shown together with the content.
        hintView.setVisibility(VISIBLE);
    }

    /**
     * 设置描述文字
     * @param text CharSequence
     */
    public void setDesText(CharSequence text){
        desText.setText(text);
        // Setting a description also undoes showButton: for example, after showButton this call
        // hides the button and brings back the arrow and content.
        button.setVisibility(GONE);
        arrowIcon.setVisibility(VISIBLE);
        contentLayout.setVisibility(VISIBLE);
    }
}
