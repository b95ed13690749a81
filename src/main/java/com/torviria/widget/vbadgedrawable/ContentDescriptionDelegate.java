/*
 * Builds a view's accessibility description from a BadgeDescriptor. When a badge is present and no
 * hint text is set, the badge text is appended after a comma. When the badge is absent, that
 * appended text is stripped out again. All the work happens in onInitializeAccessibilityNodeInfo,
 * after the superclass has filled the node info.
 */
package com.torviria.widget.vbadgedrawable;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.torviria.core.utils.VStringUtils;

public class ContentDescriptionDelegate extends View.AccessibilityDelegate {
    private final BadgeDescriptor badgeState;

    public ContentDescriptionDelegate(BadgeDescriptor badgeState) {
        this.badgeState = badgeState;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        String badgeText;
        String totleText;

        // With no descriptor, the node keeps whatever description the superclass set.
        if (badgeState == null) return;

        CharSequence editText = badgeState.getBadgeText();
        if (!TextUtils.isEmpty(editText)) {
            badgeText = editText.toString();
        } else {
            badgeText = "";
        }
        CharSequence text = badgeState.getHintText();
        CharSequence oldDes = info.getContentDescription();
        if (!TextUtils.isEmpty(oldDes)) {
            totleText = oldDes.toString();
        } else {
            totleText = "";
        }

        if (badgeState.getBadge() == null) {
            // Strip the badge text that was appended to the description while the badge was shown
            if (!badgeText.isEmpty()) {
                // replace removes every occurrence, so a description of "Inbox,3" with badge text
                // "3" becomes "Inbox".
                totleText = totleText.replace("," + badgeText, "");
            }
            info.setContentDescription(totleText);
            return;
        }

        // A non-empty hint takes precedence: the badge text is not added, and the description
        // stays as it was.
        if (!TextUtils.isEmpty(text)) {
            info.setHintText(text);
            info.setContentDescription(info.getContentDescription());
        } else {
            // A missing description is treated as empty text before the badge text.
            totleText = (totleText) + (!VStringUtils.isEmpty(badgeText) ? ("," + badgeText) : "");
            // For example, "Inbox" with badge text "3" gives "Inbox,3", while empty badge text
            // leaves "Inbox".
            info.setContentDescription(totleText);
        }
    }
}
