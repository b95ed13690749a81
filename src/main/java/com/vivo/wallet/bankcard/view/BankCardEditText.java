/*
 * Formats a bank-card number as it is typed by putting a space after every four digits, and
 * reports how the field was filled in when it loses focus. The TextWatcher saves the text before
 * each edit, regroups the digits on each change, moves the cursor, and forwards every callback to
 * the optional TextChangeListener. It calls onDigitsEntered once 16 or more digits are present.
 * Deletions and context-menu pastes set hasDeleteOp and userInputType, which reportFocusChange
 * reads on focus loss to build an event map sent through BankCardService and TraceUtils.
 */
package com.vivo.wallet.bankcard.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.route.BankCardService;
import com.vivo.wallet.resources.utils.TraceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BankCardEditText extends EditText implements View.OnFocusChangeListener {

    private static final String DEFAULT_REPORT_ID = "014|003|39|033";

    private String businessType;
    /**
     * Sent as "type" in the focus report: each deletion sets "1", choosing paste from the context
     * menu sets "3", and callers may also set it directly.
     */
    private String userInputType = "1";
    private String reportId = DEFAULT_REPORT_ID;
    private String pageStartTime;
    /**
     * trace flowId是否加入埋点中
     */
    private boolean loan = false;

    /**
     * When set, handleNonNumeric never strips characters, because the numeric input type already
     * limits the keyboard to digits.
     */
    private boolean numericMode = Boolean.FALSE;
    private int bindCardSource = 0;

    /**
     * Set each time focus is gained; it becomes the start time and the base of write_time in the
     * focus-loss report.
     */
    private long focusTime;
    /**
     * 表示在当前获取焦点的状态下，是否有删除操作
     */
    private boolean hasDeleteOp;
    private TextChangeListener inputListener;

    public BankCardEditText(Context context) {
        this(context, null);
    }

    public BankCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BankCardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by both attribute-taking constructors; the one-argument constructor reaches it
     * through the two-argument one.
     */
    private void init() {
        hasDeleteOp = false;
        addTextChangedListener(textWatcher);
        setOnFocusChangeListener(this);
        // 24 characters holds 20 digits in five groups plus four separating spaces.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
    }

    public void setInputListener(TextChangeListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Applied to positions that count spaces, so 5, 10, 15 and 20 are where a space follows four
     * digits.
     */
    private boolean isGroupBoundary(int v) {
        return v % 5 == 0;
    }

    /**
     * Drops every non-digit and rebuilds groups of four, e.g. "12a34 567" becomes "1234 567"; null
     * or empty input is returned unchanged.
     */
    private String groupDigits(String digits) {
        if (TextUtils.isEmpty(digits)) {
            return digits;
        }
        StringBuilder sb = new StringBuilder();
        int digitCount = 0;
        char[] chars = digits.toCharArray();
        for (int i = 0; i < digits.length(); i++) {
            char c = chars[i];
            if (c >= '0' && c <= '9') {
                if (digitCount == 4) {
                    sb.append(" ");
                    digitCount = 0;
                }
                sb.append(c);
                digitCount++;
            }
        }
        return sb.toString();
    }

    /**
     * 切换为单行数字输入模式
     */
    public void setNumericMode() {
        this.numericMode = Boolean.TRUE;
        setSingleLine();
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private boolean handleNonNumeric(CharSequence s) {
        if (s == null) {
            return false;
        }
        // Only runs in large-font, non-numeric mode, where the keyboard can enter letters or
        // symbols.
        if (numericMode || !FontSizeUtils.isLargeFont()) {
            return false;
        }
        String gotText = s.toString();
        // Spaces are removed first so the separators added by grouping do not count as invalid
        // characters.
        String numericStr = gotText.replaceAll(" ", "");
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(numericStr);
        if (!m.find()) {
            return false;
        }
        String content = groupDigits(gotText);
        try {
            // This setText is not shielded from the watcher, so onTextChanged runs again; the
            // regrouped text holds only digits and spaces, so the nested call passes this check
            // and does the normal grouping.
            setText(content);
            setSelection(content.length());
        } catch (Exception ex) {
            LogUtils2.e("BankCardEditText", "handleNotSingle:", ex);
        }
        // Returning true tells onTextChanged the text was already replaced, so it skips its own
        // grouping for this call.
        return true;
    }

    private TextWatcher textWatcher = new TextWatcher() {

        private String lastText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Saved so onTextChanged can tell whether an edit changed only spaces.
            lastText = s.toString();
            LogUtils2.d("BankCardEditText", "beforeTextChanged " + "text=" + s + ",start=" + start + ",count=" + count + ",after=" + after);
            // Fewer characters inserted than replaced means something was deleted.
            if (after < count) {
                userInputType = "1";
                hasDeleteOp = true;
            }
            if (inputListener != null) {
                inputListener.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (inputListener != null) {
                inputListener.onTextChanged(s, start, before, count);
            }
            if (s == null) {
                return;
            }

            if (handleNonNumeric(s)) {
                LogUtils2.i("BankCardEditText", "handleNotSingle is true");
                return;
            }
            LogUtils2.d("BankCardEditText", "onTextChanged text:" + s + ",start:" + start + ",before:" + before + ",count:" + count);
            // hasAdd is true when the changed range ends before the end of the text, that is, when
            // the edit happened inside the number rather than at its end.
            int end = start + count;
            boolean hasAdd = end < s.length();
            // An edit at the end only needs regrouping when the length reaches a multiple of five;
            // e.g. typing the fifth digit makes "12345", which is regrouped to "1234 5". A paste
            // of several characters is always regrouped.
            boolean isDisplayAtBoundaryWithNoAdd = !hasAdd && isGroupBoundary(s.length());
            boolean hasPaste = count > 1;

            boolean isNeedGroup = isDisplayAtBoundaryWithNoAdd || hasPaste;
            if (hasAdd || isNeedGroup) {
                String text = s.toString().replace(" ", "");
                String prevText = lastText.replace(" ", "");
                // A deletion that leaves the digits unchanged removed only a space, so the
                // character before it is deleted too and backspacing over a separator removes a
                // digit. E.g. deleting the space in "1234 5" at start 4 gives "12345", and
                // removing index 3 yields "1235".
                if (hasAdd && prevText.equals(text) && count == 0 && start > 0) {
                    StringBuilder sb = new StringBuilder(s.toString());
                    sb.deleteCharAt(start - 1);
                    text = sb.toString().replace(" ", "");
                }

                StringBuilder result = new StringBuilder();
                int spaceCount = 0;
                // The space count keeps the boundary test on output positions, so a space follows
                // i = 3, 7, 11 and so on; "12345678" becomes "1234 5678 " before trimming.
                for (int i = 0; i < text.length(); i = i + 1) {
                    result.append(text.substring(i, i + 1));
                    if (isGroupBoundary(i + 2 + spaceCount)) {
                        result.append(" ");
                        spaceCount++;
                    }
                }
                // Trims the separator left after a final complete group of four.
                if (result.length() > 0 && result.charAt(result.length() - 1) == ' ') {
                    result.deleteCharAt(result.length() - 1);
                }

                // Detached so setText does not re-enter this watcher and regroup recursively; it
                // is reattached after the try block even when setText throws.
                removeTextChangedListener(textWatcher);
                try {
                    setText(result);
                    // For a single-character edit inside the text, the cursor position is worked
                    // out from start, before and count, so it stays next to the edited digit
                    // instead of jumping to the end.
                    if (hasAdd && (count <= 1)) {
                        if (hasAdd) {
                            if (count == 0) {
                                if (isGroupBoundary(start - before + 1)) {
                                    int selection = Math.max(start - before, 0);
                                    setSelection(selection);
                                } else {
                                    int selection = Math.min(start - before + 1, result.length());
                                    setSelection(selection);
                                }
                            } else {
                                if (isGroupBoundary(start - before + count)) {
                                    int selection = Math.min(end - before + 1, result.length());
                                    setSelection(selection);
                                } else {
                                    setSelection(end - before);
                                }
                            }
                        }
                    } else {
                        // Edits at the end and multi-character pastes put the cursor at the end,
                        // limited to 24 to match the length filter.
                        int selection = Math.min(result.length(), 24);
                        setSelection(selection);
                    }
                } catch (Exception e) {
                    LogUtils2.e("BankCardEditText", "e:", e);
                }
                addTextChangedListener(textWatcher);
            }

            // Reads s rather than the regrouped result; with spaces removed, "1234 5678 9012 3456"
            // gives 16 digits and triggers the callback.
            String digits = s.toString().trim().replace(" ", "");
            int length = digits.length();
            if (inputListener != null && length >= 16) {
                inputListener.onDigitsEntered(digits, length);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtils2.d("BankCardEditText", "afterTextChanged s:" + s);
            if (inputListener != null) {
                inputListener.afterTextChanged(s);
            }
        }
    };

    @Override
    public void setSelection(int index) {
        // Negative indexes from the cursor arithmetic in the watcher become 0.
        super.setSelection(Math.max(index, 0));
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id) {
            case android.R.id.paste:
                LogUtils2.d("BankCardEditText", "paste");
                // Marks the entry as pasted; a later deletion sets it back to "1".
                userInputType = "3";
                break;
            case android.R.id.copy:
                LogUtils2.d("BankCardEditText", "copy");
                break;
            case android.R.id.cut:
                LogUtils2.d("BankCardEditText", "cut");
                break;
            default:
                break;
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    public Editable getText() {
        return super.getText();
    }

    /**
     * 是否到达最大长度
     *
     * @return 是否到达最大长度
     */
    public boolean isMaxLength() {
        // Compares the full text, spaces included, with the 24-character filter limit.
        return getText() != null && getText().length() >= 24;
    }

    /**
     * 获取去掉空格后的文本
     *
     * @return 去掉空格后的文本
     */
    public String getTextWithoutSpace() {
        return super.getText().toString().replace(" ", "");
    }

    /**
     * 设置trace flowId是否加入埋点的标志
     *
     * @param loan 是否需要加入埋点的标志
     */
    public void setLoan(boolean loan) {
        this.loan = loan;
    }

    /**
     * 焦点变化埋点上报
     *
     * @param hasFocus 是否有焦点
     */
    public void reportFocusChange(boolean hasFocus) {
        LogUtils2.d("BankCardEditText", "hasFocus=" + hasFocus + ",mHasDeleteOp=" + hasDeleteOp);
        // Gaining focus only records the start time; all reporting happens on focus loss.
        if (hasFocus) {
            focusTime = System.currentTimeMillis();
        }
        if (!hasFocus) {
            // 失去焦点时，有删除操作或内容非空则埋点上报
            if (hasDeleteOp || !TextUtils.isEmpty(getText().toString())) {
                LogUtils2.d("BankCardEditText", "report when lost focus and has delete operation");
                // A field left empty with no deletion reports nothing, e.g. focusing and leaving
                // without typing.
                Map<String, String> map = new HashMap<>();
                map.put("business_type", businessType);
                map.put("starttime", String.valueOf(focusTime));
                map.put("write_end_time", String.valueOf(System.currentTimeMillis()));
                // Milliseconds between the last focus gain and now.
                map.put("write_time", String.valueOf(System.currentTimeMillis() - focusTime));
                if (loan) {
                    // 加入trace flowid
                    map.put("flowid", TraceUtils.getTraceId());
                }
                map.put("is_delete", hasDeleteOp ? "1" : "0");
                map.put("type", userInputType);
                // The service is looked up by route path on each report and may be null, in which
                // case only the TraceUtils event is sent.
                BankCardService bankCardService = (BankCardService) ARouter.getInstance().build("/bankcard/bank_card_service").navigation();
                if (bankCardService != null) {
                    bankCardService.reportBankEvent(map, bindCardSource);
                }
                TraceUtils.reportEvent(reportId, map, 1);
                // Cleared after reporting so the next focus session starts without a recorded
                // deletion; userInputType is not reset here.
                hasDeleteOp = false;
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Registered on this view in init, so every focus change runs the report logic.
        reportFocusChange(hasFocus);
    }

    public void setUserInputType(String userInputType) {
        this.userInputType = userInputType;
    }

    public String getUserInputType() {
        return userInputType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setPageStartTime(String pageStartTime) {
        this.pageStartTime = pageStartTime;
    }

    public String getPageStartTime() {
        return pageStartTime;
    }

    public int getBindCardSource() {
        return bindCardSource;
    }

    public void setBindCardSource(int cardSource) {
        this.bindCardSource = cardSource;
    }

    public interface TextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);

        void onDigitsEntered(String digits, int length);
    }
}
