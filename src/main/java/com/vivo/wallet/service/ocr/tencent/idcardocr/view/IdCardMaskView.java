/*
 * A RelativeLayout overlay for an ID-card OCR camera screen: it inflates a layout with a card
 * outline indicator, a progress bar, a tip view, front and back thumbnails and a Lottie scan
 * animation under a toolbar. Toolbar navigation and the flash menu item are reported to the host
 * through the Callback2 set by setOnCallBack, and the view keeps the flash state itself in
 * flashOn. Each captured side goes to showFrontImage or showBackImage, which moves the progress
 * bar one step and shows the decoded crop. prepareScanAnimation sizes the animation to the
 * indicator's on-screen rectangle, and it has to run before startScanAnimation and
 * stopScanAnimation, which may be called from any thread.
 */
package com.vivo.wallet.service.ocr.tencent.idcardocr.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.VToolbarInternal;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.utils.LegacyAppUtils;
import com.vivo.wallet.service.ocr.tencent.custom.IDCardAttr$IDCardSide;
import com.vivo.wallet.service.ocr.tencent.custom.IDCardIndicator;
import com.vivo.wallet.service.ocr.tencent.custom.OcrTipView;

import thread2.ThreadUtils;

import app.res5.ColorRes2;
import ocrres.DimenRes;
import app.res5.DrawableRes2;
import ocrres.IdRes;
import app.res5.LayoutRes2;
import app.res5.StringRes2;

/**
 * Every method with a PatchProxy.proxy call first asks it for a result; when that result reports
 * isSupported, its value is returned or the method does nothing, and the body below is skipped.
 */
public class IdCardMaskView extends RelativeLayout {
   public static ChangeQuickRedirect changeQuickRedirect;
   private Callback2 callback;
   /**
    * Flash state as this view last set it; it is toggled by the menu item and overwritten by
    * setSwitchFlash, and decides which icon the menu item shows.
    */
   private boolean flashOn = false;
   private ImageView frontImage;
   private RelativeLayout frontContainer;
   private ImageView backImage;
   private RelativeLayout backContainer;
   private IDCardIndicator indicator;
   private ProgressBar progressBar;
   private OcrTipView tipView;
   private WalletToolBar toolBar;
   private TextView titleView;
   private LottieAnimationView scanAnimation;
   /**
    * Guards prepareScanAnimation so the animation is configured and laid out only once per view
    * instance.
    */
   private boolean scanPrepared = false;
   /**
    * Id returned when the flash item was added, compared against clicked items and passed back
    * when the icon is replaced.
    */
   private int menuItemId;

   public IdCardMaskView(Context context) {
      super(context);
      this.initView(context);
   }

   public IdCardMaskView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initView(context);
   }

   public IdCardMaskView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.initView(context);
   }

   /**
    * All three constructors end here, so every field looked up below is set before any public
    * method can run, and listeners are bound only after the toolbar exists.
    */
   private void initView(Context context) {
      if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14196, new Class[]{Context.class}, Void.TYPE).isSupported) {
         inflate(context, LayoutRes2.idCardMaskLayout, this);
         this.indicator = (IDCardIndicator)this.findViewById(IdRes.idCardIndicator);
         this.progressBar = (ProgressBar)this.findViewById(IdRes.ocrProgress);
         this.tipView = (OcrTipView)this.findViewById(IdRes.ocrTipView);
         this.frontImage = (ImageView)this.findViewById(IdRes.frontImage);
         this.frontContainer = (RelativeLayout)this.findViewById(IdRes.frontContainer);
         this.backImage = (ImageView)this.findViewById(IdRes.backImage);
         this.backContainer = (RelativeLayout)this.findViewById(IdRes.backContainer);
         this.scanAnimation = (LottieAnimationView)this.findViewById(IdRes.scanAnimation);
         this.toolBar = (WalletToolBar)this.findViewById(IdRes.toolBar);
         this.toolBar.setCustomVToolBarBackground(new ColorDrawable(ContextCompat.getColor(context, ColorRes2.toolbarBackground)));
         this.toolBar.setNavigationIcon(3859);
         this.titleView = (TextView)this.findViewById(IdRes.titleView);
         // The title string depends on the app package variant.
         this.titleView.setText(AppVariant.isFengRongPackage() ? StringRes2.titleAlternate : StringRes2.title);
         ViewStyleUtils.setTextStyleWithDims(this.titleView, ColorRes2.titleText, DimenRes.titleDimenPrimary, DimenRes.titleDimenSecondary);
         this.bindListeners();
      }

   }

   /**
    * Wires the toolbar: back navigation is forwarded as action "1", and the single added menu item
    * acts as the flash toggle.
    */
   private void bindListeners() {
      if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14197, new Class[0], Void.TYPE).isSupported) {
         this.toolBar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
               if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14212, new Class[]{View.class}, Void.TYPE).isSupported) {
                  // With no callback set, the click is ignored rather than failing.
                  if (IdCardMaskView.this.callback != null) {
                     IdCardMaskView.this.callback.onToolbarAction("1");
                  }

               }
            }
         });
         this.menuItemId = this.toolBar.addMenuItem(ViewStyleUtils.createIconDrawable(this.getContext(), DrawableRes2.flashOffIcon));
         this.toolBar.setMenuItemClickListener(new VToolbarInternal.OnMenuItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @SuppressLint({"RestrictedApi"})
            public boolean onMenuItemClick(MenuItem item) {
               PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 14213, new Class[]{MenuItem.class}, Boolean.TYPE);
               if (!result.isSupported) {
                  int id = item.getItemId();
                  // The toggle runs only when a callback is present, so without one a tap changes
                  // neither flashOn nor the icon.
                  if (IdCardMaskView.this.menuItemId == id && IdCardMaskView.this.callback != null) {
                     IdCardMaskView.this.flashOn = !IdCardMaskView.this.flashOn;
                     IdCardMaskView.this.callback.onFlashSwitched(IdCardMaskView.this.flashOn);
                     // The icon is swapped by calling addMenuItem again with the stored id,
                     // choosing the "on" drawable when flashOn is now true and the "off" drawable
                     // otherwise.
                     IdCardMaskView.this.toolBar.addMenuItem(IdCardMaskView.this.flashOn ? ViewStyleUtils.createIconDrawableAlt(IdCardMaskView.this.getContext(), DrawableRes2.flashOnIcon) : ViewStyleUtils.createIconDrawable(IdCardMaskView.this.getContext(), DrawableRes2.flashOffIcon), IdCardMaskView.this.menuItemId);
                  }

                  // Returns false after handling the click, the same for matching and non-matching
                  // items.
                  return false;
               } else {
                  return (Boolean)result.result;
               }
            }
         });
      }

   }

   /**
    * Sends a delayed focus event to the toolbar, gives it a spoken description and sets class
    * names on the other views for the screen reader; it depends on initView having set these
    * fields.
    */
   public void setupAccessibility() {
      if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14198, new Class[0], Void.TYPE).isSupported) {
         TalkbackUtils.sendFocusEventDelayed(this.toolBar);
         this.toolBar.setContentDescription(BaseLib.getContext().getString(StringRes2.toolbarDescription));
         TalkbackUtils.setViewClassName(this.tipView);
         TalkbackUtils.setViewClassName(this.progressBar);
         TalkbackUtils.setViewClassName(this.frontImage);
         TalkbackUtils.setViewClassName(this.backImage);
         TalkbackUtils.setViewClassName(this.titleView);
      }

   }

   public void setOnCallBack(IdCardMaskView.Callback2 callback) {
      this.callback = callback;
   }

   /**
    * Unlike the menu toggle, this always stores the new state, but notifies the callback and
    * updates the icon only when a callback is set; calling it with the current value still fires
    * onFlashSwitched.
    */
   public void setSwitchFlash(boolean switchFlash) {
      if (!PatchProxy.proxy(new Object[]{new Byte(switchFlash ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14199, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
         this.flashOn = switchFlash;
         if (this.callback != null) {
            this.callback.onFlashSwitched(switchFlash);
            this.toolBar.addMenuItem(this.flashOn ? ViewStyleUtils.createIconDrawableAlt(this.getContext(), DrawableRes2.flashOnIcon) : ViewStyleUtils.createIconDrawable(this.getContext(), DrawableRes2.flashOffIcon), this.menuItemId);
         }
      }

   }

   /**
    * The tip update is handed to ThreadUtils.runOnMainThread, so callers may pass results from a
    * worker thread; the tip view only changes on the main thread.
    */
   public void showTip(boolean alert, String tip) {
      if (!PatchProxy.proxy(new Object[]{new Byte(alert ? (byte) 1 : (byte) 0), tip}, this, changeQuickRedirect, false, 14200, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
         ThreadUtils.runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
               if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14214, new Class[0], Void.TYPE).isSupported) {
                  IdCardMaskView.this.tipView.setTip(alert, tip);
               }

            }
         });
      }

   }

   /**
    * The indicator is told which side to draw and then invalidated so the new outline is redrawn
    * on the next frame.
    */
   public void setIDCardFrontSide(boolean isFrontSide) {
      if (!PatchProxy.proxy(new Object[]{new Byte(isFrontSide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14201, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
         this.indicator.setCardSideAndOrientation(isFrontSide ? IDCardAttr$IDCardSide.IDCARD_SIDE_FRONT : IDCardAttr$IDCardSide.IDCARD_SIDE_BACK);
         this.indicator.invalidate();
      }

   }

   /**
    * Progress advances on every call, even when no image ends up decoded, so repeated calls still
    * push the bar toward 100.
    */
   public void showFrontImage(String base64) {
      if (!PatchProxy.proxy(new Object[]{base64}, this, changeQuickRedirect, false, 14202, new Class[]{String.class}, Void.TYPE).isSupported) {
         String data;
         this.advanceProgress();
         // The container is shown before decoding, so it appears even if no image follows.
         this.frontContainer.setVisibility(View.VISIBLE);
         // A non-empty front crop in the SDK's stored result takes priority over the passed
         // string, which is used only as a fallback.
         EXIDCardResult result = WbCloudOcrSDK.getInstance().getResultReturn();
         if (result != null && !TextUtils.isEmpty(result.frontCrop)) {
            data = result.frontCrop;
         } else {
            data = base64;
         }

         // If both sources are empty or decoding yields null, the container stays visible with
         // whatever image it already had.
         if (!TextUtils.isEmpty(data)) {
            Bitmap bitmap = this.decodeBitmap(data);
            if (bitmap != null) {
               this.frontImage.setImageBitmap(bitmap);
               this.frontImage.setContentDescription(BaseLib.getContext().getString(StringRes2.frontImageDescription));
            }

         }
      }
   }

   /**
    * Mirrors showFrontImage for the back side, using backCrop from the SDK result and the back
    * image description.
    */
   public void showBackImage(String base64) {
      if (!PatchProxy.proxy(new Object[]{base64}, this, changeQuickRedirect, false, 14203, new Class[]{String.class}, Void.TYPE).isSupported) {
         String data;
         this.advanceProgress();
         this.backContainer.setVisibility(View.VISIBLE);
         EXIDCardResult result = WbCloudOcrSDK.getInstance().getResultReturn();
         if (result != null && !TextUtils.isEmpty(result.backCrop)) {
            data = result.backCrop;
         } else {
            data = base64;
         }

         if (!TextUtils.isEmpty(data)) {
            Bitmap bitmap = this.decodeBitmap(data);
            if (bitmap != null) {
               this.backImage.setImageBitmap(bitmap);
               this.backImage.setContentDescription(BaseLib.getContext().getString(StringRes2.backImageDescription));
            }

         }
      }
   }

   /**
    * Two-step progress: below 50 jumps to 50, 50 or above goes to 100; starting from 0, the first
    * captured side gives 50, the second 100, and any further call stays at 100.
    */
   private void advanceProgress() {
      if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14205, new Class[0], Void.TYPE).isSupported) {
         this.progressBar.setProgress(this.progressBar.getProgress() >= 50 ? 100 : 50);
      }

   }

   /**
    * Decodes with Base64 default flags and turns the bytes into a Bitmap; malformed Base64 throws
    * and is logged, and bytes that are not an image make BitmapFactory return null, so callers
    * must check for null.
    */
   private Bitmap decodeBitmap(String base64) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{base64}, this, changeQuickRedirect, false, 14204, new Class[]{String.class}, Bitmap.class);
      if (result.isSupported) {
         return (Bitmap)result.result;
      } else {
         Bitmap bitmap = null;

         try {
            byte[] bytes = Base64.decode(base64, 0);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
         } catch (Exception e) {
            LogUtils2.e("IdCardMaskView", "e" + e);
         }

         return bitmap;
      }
   }

   public OcrTipView getOcrTipView() {
      return this.tipView;
   }

   /**
    * Delegates to the indicator, which holds the on-screen rectangle of the card outline that the
    * host can use to place or crop against.
    */
   public Rect getRealShowPosition() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14206, new Class[0], Rect.class);
      return result.isSupported ? (Rect)result.result : this.indicator.getRealShowPosition();
   }

   public void prepareScanAnimation() {
      if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14207, new Class[0], Void.TYPE).isSupported) {
         // The flag is set before the null check, so a missing animation view still counts as
         // prepared and the work is never retried.
         if (!this.scanPrepared) {
            this.scanPrepared = true;
            if (this.scanAnimation != null) {
               LogUtils2.d("IdCardMaskView", "prepareOcrScanAnimation: ");
               // Six dp of padding is trimmed from the top and bottom of the card rectangle so the
               // scan line stays inside the drawn outline.
               int padding = DisplayUtils.dpToPx(this.getContext(), 6.0F);
               this.scanAnimation.setImageAssetsFolder("ocr/images/");
               this.scanAnimation.setRepeatMode(1);
               // A repeat count of -1 keeps the scan animation looping until stopScanAnimation
               // cancels it.
               this.scanAnimation.setRepeatCount(-1);
               this.scanAnimation.setAnimation("ocr/ocr_scan.json");
               // The indicator must already be laid out for this rectangle to be meaningful. For
               // example, with top 200, bottom 600, left 40, right 680 and 6 dp equal to 18 px,
               // the height is 400 − 36 = 364, the width 640 and the top margin 218.
               Rect rect = this.indicator.getRealShowPosition();
               LayoutParams params = (LayoutParams)this.scanAnimation.getLayoutParams();
               params.height = rect.bottom - rect.top - padding * 2;
               params.width = rect.right - rect.left;
               params.setMargins(0, rect.top + padding, 0, 0);
               this.scanAnimation.setLayoutParams(params);
            }

         }
      }
   }

   public void startScanAnimation() {
      if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14208, new Class[0], Void.TYPE).isSupported) {
         if (this.scanAnimation == null) {
            return;
         }

         // On the main thread the animation starts at once; from any other thread it is posted to
         // the view's queue because views may only be touched on the main thread.
         if (Looper.getMainLooper() == Looper.myLooper()) {
            this.scanAnimation.playAnimation();
            this.scanAnimation.setVisibility(View.VISIBLE);
         } else {
            // On low-memory devices the post is delayed by 50 ms, otherwise it runs with no delay
            // but still through the queue.
            this.scanAnimation.postDelayed(new Runnable() {
               public static ChangeQuickRedirect changeQuickRedirect;

               public void run() {
                  if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14215, new Class[0], Void.TYPE).isSupported) {
                     IdCardMaskView.this.scanAnimation.playAnimation();
                     IdCardMaskView.this.scanAnimation.setVisibility(View.VISIBLE);
                  }

               }
            }, (long)(LegacyAppUtils.isLowMemoryDevice() ? 50 : 0));
         }
      }

   }

   /**
    * Cancels on the main thread directly, or posts the same steps to the view's queue when called
    * from another thread; a no-op if the animation view is absent.
    */
   public void stopScanAnimation() {
      if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14209, new Class[0], Void.TYPE).isSupported) {
         if (this.scanAnimation == null) {
            return;
         }

         if (Looper.getMainLooper() == Looper.myLooper()) {
            this.scanAnimation.cancelAnimation();
            // The view keeps its layout space and a later start does not trigger a relayout.
            this.scanAnimation.setVisibility(View.INVISIBLE);
         } else {
            this.scanAnimation.post(new Runnable() {
               public static ChangeQuickRedirect changeQuickRedirect;

               public void run() {
                  if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14216, new Class[0], Void.TYPE).isSupported) {
                     IdCardMaskView.this.scanAnimation.cancelAnimation();
                     IdCardMaskView.this.scanAnimation.setVisibility(View.INVISIBLE);
                  }

               }
            });
         }
      }

   }

   /**
    * Overridden only to route through the PatchProxy check; without a proxy result it returns
    * RelativeLayout's own params.
    */
   public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 14210, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
      return result.isSupported ? (RelativeLayout.LayoutParams)result.result : super.generateLayoutParams(attrs);
   }

   /**
    * Same pattern as generateLayoutParams: the proxy result if supported, otherwise the parent's
    * overlay.
    */
   public ViewGroupOverlay getOverlay() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14211, new Class[0], ViewOverlay.class);
      return result.isSupported ? (ViewGroupOverlay)result.result : super.getOverlay();
   }

   /**
    * Host-side listener: onToolbarAction receives "1" for the navigation button, and
    * onFlashSwitched receives the new flash state from both the menu toggle and setSwitchFlash.
    */
   public interface Callback2 {
      void onToolbarAction(String action);

      void onFlashSwitched(boolean on);
   }
}
