/*
 * Two-wheel picker view that inflates a layout holding two WheelPicker children and keeps them in
 * leftPicker and rightPicker. The left wheel gets side padding on its left and the right wheel
 * gets it on its right. Both wheels share one item height. Callers load both wheels together
 * through setDatas2, which refuses the call unless both lists have items, and then read the
 * current choices back with getCurrentLeftName and getCurrentRightName. Most methods first ask
 * PatchProxy; when it reports the call as supported, they return early or return the proxy's
 * result instead of running their body.
 */
package com.vivo.wallet.bankcard.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.FrameLayout;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.wheelpicker.WheelPicker;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.ArrayList;

import bankcardresources.DimenResourceIds;
import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public class WheelChoosePicker extends FrameLayout
{
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; the isSupported flag of
     * that call decides whether the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in initView from the inflated layout; every later method reads it without checking
     * for null.
     */
    private WheelPicker leftPicker;
    private WheelPicker rightPicker;

    public WheelChoosePicker(Context context)
    {
        // Every constructor chains down to the three-argument one, so initView runs exactly once
        // for each instance.
        this(context, null);
    }

    public WheelChoosePicker(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, 0);
    }

    public WheelChoosePicker(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        initView(context);
    }

    private void initView(Context context)
    {
        if(PatchProxy.proxy(new Object[] {
            context
        }, this, changeQuickRedirect, false, 1847, new Class[] {
            Context.class
        }, Void.TYPE).isSupported)
        {
            return;
        }
        try
        {
            ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(ResourceIds.bankCardWheelChoosePicker, this, true);
            leftPicker = (WheelPicker)findViewById(ViewResourceIds.wheelChoosePicker1);
            // The same pickerSidePadding dimension is used on both sides; it is read as a float
            // with getDimension, while item height below uses whole pixels.
            leftPicker.setPaddingLeft(getResources().getDimension(DimenResourceIds.pickerSidePadding));
            rightPicker = (WheelPicker)findViewById(ViewResourceIds.wheelChoosePicker2);
            rightPicker.setPaddingRight(getResources().getDimension(DimenResourceIds.pickerSidePadding));
            // Runs only after both findViewById calls, because setupPickers configures both
            // wheels.
            setupPickers();
            leftPicker.setOnSelectChangedListener(new LeftSelectChangedListener());
            rightPicker.setOnSelectChangedListener(new RightSelectChangedListener());
        }
        catch(Exception exception)
        {
            // Any failure during inflation or setup is logged and swallowed, so the constructor
            // still completes.
            LogUtils2.error("WheelChoosePicker", (new StringBuilder("Exception:")).append(exception).toString());
        }
    }

    private void setupPickers()
    {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1848, new Class[0], Void.TYPE).isSupported)
        {
            return;
        } else
        {
            // getDimensionPixelSize turns the dimension into an int pixel count, which
            // setItemHeight takes, and gives both wheels the same value.
            int i = getResources().getDimensionPixelSize(DimenResourceIds.pickerItemHeight);
            rightPicker.setItemHeight(i);
            leftPicker.setItemHeight(i);
            rightPicker.setPickText("");
            leftPicker.setPickText("");
            return;
        }
    }

    /**
     * Loads each wheel's list with 5 as the second argument, then scrolls each wheel to its
     * preselected text. An empty or null preselection falls back to the first item of that wheel's
     * list.
     */
    private void applyData(ArrayList<String> arraylist, ArrayList<String> arraylist1, String s, String s1)
    {
        if(PatchProxy.proxy(new Object[] {
            arraylist, arraylist1, s, s1
        }, this, changeQuickRedirect, false, 1850, new Class[] {
            ArrayList.class, ArrayList.class, String.class, String.class
        }, Void.TYPE).isSupported)
        {
            return;
        }
        try
        {
            leftPicker.setData(arraylist, 5);
            // Example: list ["A","B"] with s null gives s = "A", so the left wheel scrolls to "A".
            // A non-empty s is kept even if it is not in the list.
            if(TextUtils.isEmpty(s) && arraylist != null && !arraylist.isEmpty())
            {
                s = arraylist.get(0);
            }
            rightPicker.setData(arraylist1, 5);
            if(TextUtils.isEmpty(s1) && arraylist1 != null && !arraylist1.isEmpty())
            {
                s1 = arraylist1.get(0);
            }
            // Scrolling happens only after both setData calls, so each wheel positions itself
            // within its new data.
            leftPicker.setScrollItemPositionByRange(s);
            rightPicker.setScrollItemPositionByRange(s1);
        }
        catch(Exception exception)
        {
            // Only the exception message is logged, and it may be null.
            LogUtils2.error("WheelChoosePicker", exception.getMessage());
        }
    }

    public FrameLayout.LayoutParams generateDefaultLayoutParams()
    {
        PatchProxyResult patchproxyresult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1855, new Class[0], FrameLayout.LayoutParams.class);
        if(patchproxyresult.isSupported)
        {
            return (FrameLayout.LayoutParams)patchproxyresult.result;
        } else
        {
            return super.generateDefaultLayoutParams();
        }
    }

    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attributeset)
    {
        PatchProxyResult patchproxyresult = PatchProxy.proxy(new Object[] {
            attributeset
        }, this, changeQuickRedirect, false, 1856, new Class[] {
            AttributeSet.class
        }, ViewGroup.LayoutParams.class);
        if(patchproxyresult.isSupported)
        {
            return (FrameLayout.LayoutParams)patchproxyresult.result;
        } else
        {
            return super.generateLayoutParams(attributeset);
        }
    }

    public String getCurrentLeftName()
    {
        PatchProxyResult patchproxyresult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1851, new Class[0], String.class);
        if(patchproxyresult.isSupported)
        {
            return (String)patchproxyresult.result;
        } else
        {
            return leftPicker.getSelectItemText();
        }
    }

    public String getCurrentRightName()
    {
        PatchProxyResult patchproxyresult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1852, new Class[0], String.class);
        if(patchproxyresult.isSupported)
        {
            return (String)patchproxyresult.result;
        } else
        {
            return rightPicker.getSelectItemText();
        }
    }

    public ViewGroupOverlay getOverlay()
    {
        PatchProxyResult patchproxyresult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1857, new Class[0], ViewOverlay.class);
        if(patchproxyresult.isSupported)
        {
            return (ViewGroupOverlay)patchproxyresult.result;
        } else
        {
            return super.getOverlay();
        }
    }

    /**
     * Public entry for loading data. The null and empty checks here mean that on this path
     * applyData always gets two non-empty lists. Note that the patch check is negated: the body
     * runs only when the proxy does not support the call.
     */
    public void setDatas2(ArrayList<String> arraylist, ArrayList<String> arraylist1, String s, String s1)
    {
        if(!PatchProxy.proxy(new Object[] {
            arraylist, arraylist1, s, s1
        }, this, changeQuickRedirect, false, 1849, new Class[] {
            ArrayList.class, ArrayList.class, String.class, String.class
        }, Void.TYPE).isSupported)
        {
            // Example: left ["X"] with right [] logs and returns, and neither wheel is changed, so
            // any data loaded earlier stays on screen.
            if(arraylist == null || arraylist.isEmpty() || arraylist1 == null || arraylist1.isEmpty())
            {
                LogUtils2.error("WheelChoosePicker", "setDatas() data is empty");
                return;
            }
            applyData(arraylist, arraylist1, s, s1);
            return;
        }
    }

    // logs the current selection of both wheels when the left wheel changes
    class LeftSelectChangedListener
        implements WheelPicker.OnSelectChangedListener
    {

        /**
         * Separate hook for this inner class, used only by its onSelectChanged.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSelectChanged(String s, String s1)
        {
            if(PatchProxy.proxy(new Object[] {
                s, s1
            }, this, changeQuickRedirect, false, 1858, new Class[] {
                String.class, String.class
            }, Void.TYPE).isSupported)
            {
                return;
            } else
            {
                // The callback's own two arguments are ignored; both texts are read from the
                // pickers and joined with two spaces.
                LogUtils2.info("WheelChoosePicker", (new StringBuilder()).append(leftPicker.getSelectItemText()).append("  ").append(rightPicker.getSelectItemText()).append("  ").toString());
                return;
            }
        }
    }

    // logs the current selection of both wheels when the right wheel changes
    class RightSelectChangedListener
        implements WheelPicker.OnSelectChangedListener
    {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSelectChanged(String s, String s1)
        {
            if(PatchProxy.proxy(new Object[] {
                s, s1
            }, this, changeQuickRedirect, false, 1859, new Class[] {
                String.class, String.class
            }, Void.TYPE).isSupported)
            {
                return;
            } else
            {
                // Same message as the left listener, so a change on either wheel logs the pair of
                // selections in the same format.
                LogUtils2.info("WheelChoosePicker", (new StringBuilder()).append(leftPicker.getSelectItemText()).append("  ").append(rightPicker.getSelectItemText()).append("  ").toString());
                return;
            }
        }
    }

}
