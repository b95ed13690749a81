/*
 * Gives fragments shared lifecycle handling and dialog helpers. onCreate builds a main-looper
 * Handler and registers with EventBus; onDestroy unregisters, cancels HTTP requests tagged with
 * getPageName() and closes both dialogs. A single message dialog is built lazily and reused across
 * show calls until dismissMessageDialog drops it. The progress dialog is rebuilt on each show
 * inside a Runnable posted to the main looper, and its dismissal is posted the same way. Most
 * methods first hand their arguments to PatchProxy with changeQuickRedirect and return at once,
 * with the proxy's result where there is one, if that result reports isSupported.
 */
package com.vivo.wallet.base.component.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.torviria.widget.dialog.TorviRiaDialog;
import com.torviria.widget.dialog.TorviRiaDialogBuilder;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.base.utils.LogUtils2;

import app.res3.ResIdsMain;
import app.res3.ResIdsAux;

import animation5.WidgetStyleUtils;

import http.HttpManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 应用基类fragment
 */
public abstract class BaseFragment extends Fragment {
  /**
   * Built lazily by showMessageDialogWithButton and kept for reuse; only dismissMessageDialog sets
   * it back to null.
   */
  private TorviRiaDialog messageDialog;
  /**
   * Replaced by a newly built dialog each time a posted show runnable runs; read by the dismiss
   * runnable and by onDestroy.
   */
  private TorviRiaDialog progressDialog;
  /**
   * Both flags are read from RomUtils once per instance, when the field initialisers run at
   * construction; they are protected, so subclasses can read them.
   */
  protected boolean useCompactLayout = RomUtils.isFuntouchOs14();
  protected boolean useDarkTheme = RomUtils.isFuntouchOs16();
  /**
   * Stays null until onCreate, so the progress show and dismiss methods, which post to it, must
   * not be called before onCreate has run.
   */
  private Handler mainHandler;
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void onCreate(Bundle savedInstanceState) {

    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2705, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
        return;
    }
    super.onCreate(savedInstanceState);
    mainHandler = new Handler(Looper.getMainLooper());
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {

    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2706, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    EventBus.getDefault().unregister(this);
    // A null or empty page name skips the cancelTag call, so no requests are cancelled for that
    // page.
    if (!TextUtils.isEmpty(getPageName())) {
      HttpManager.getInstance().cancelTag(getPageName());
    }
    // dismissProgressDialog only posts a cancel to the main looper, so a showing progress dialog
    // is also cancelled here, before super.onDestroy runs.
    dismissProgressDialog();
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.cancel();
    }
    dismissMessageDialog();
    super.onDestroy();
  }

  /**
   * Gives the tag that onDestroy uses to cancel this page's HTTP requests; returning null or an
   * empty string skips that cancel.
   */
  public abstract String getPageName();

  public void showMessageDialog2(String msg, String btnText, View.OnClickListener listener) {

    if (PatchProxy.proxy(new Object[]{msg, btnText, listener}, this, changeQuickRedirect, false, 2708, new Class[]{String.class, String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
        return;
    }
    showMessageDialogWithButton(null, msg, btnText, listener);
  }

  public void showMessageDialog(String msg, String btnText) {

    if (PatchProxy.proxy(new Object[]{msg, btnText}, this, changeQuickRedirect, false, 2707, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
        return;
    }
    showTitledMessageDialog(null, msg, btnText);
  }

  public void showTitledMessageDialog(String title, String msg, String btnText) {

    if (PatchProxy.proxy(new Object[]{title, msg, btnText}, this, changeQuickRedirect, false, 2709, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
        return;
    }
    showMessageDialogWithButton(title, msg, btnText, null);
  }

  /**
   * Shows msg with a single button at position -2. The title is set only when non-empty, and
   * because the dialog is reused, a title from an earlier call stays when a later call passes
   * none. An empty or null msg only logs and returns, leaving any dialog already showing
   * untouched.
   */
  public void showMessageDialogWithButton(String title, String msg, String btnText, final View.OnClickListener listener) {

    if (PatchProxy.proxy(new Object[]{title, msg, btnText, listener}, this, changeQuickRedirect, false, 2710, new Class[]{String.class, String.class, String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
        return;
    }
    if (TextUtils.isEmpty(msg)) {
      LogUtils2.log("BaseFragment", "showMessageDialog() message is empty!");
      return;
    }
    if (messageDialog == null) {
      TorviRiaDialogBuilder builder = new TorviRiaDialogBuilder(getActivity(), -2);
      messageDialog = builder.create();
    }
    if (!TextUtils.isEmpty(title)) {
      messageDialog.setTitle(title);
    }

    messageDialog.setMessage(msg);

    // With a listener, the click is routed through onMessageDialogClick; with none, the button
    // gets a null listener. Either way, each call replaces the previous call's button handler.
    if (listener != null) {
      messageDialog.setButton(-2, btnText, (dialog, which) -> onMessageDialogClick(listener, dialog, which));
    } else {
      messageDialog.setButton(-2, btnText, null);
    }
    // When the reused dialog is already visible, only its text and button are updated in place.
    if (!messageDialog.isShowing()) {

      messageDialog.show();
    }
    // The button text style is applied after show on every call, including when the dialog was
    // already showing.
    WidgetStyleUtils.applyButtonTextStyle(messageDialog);
  }

  public void dismissMessageDialog() {

    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2711, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    if (messageDialog != null) {
      // The dialog is dismissed, then the reference is dropped, so the next
      // show builds a new one.
      messageDialog.dismiss();
      messageDialog = null;
    }
  }

  /**
   * Hands the listener the button view that messageDialog holds for which, not a view taken from
   * the dialog argument.
   */
  private void onMessageDialogClick(View.OnClickListener listener, DialogInterface dialog, int which) {

    if (PatchProxy.proxy(new Object[]{listener, dialog, new Integer(which)}, this, changeQuickRedirect, false, 2717, new Class[]{View.OnClickListener.class, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
        return;
    }
    listener.onClick(messageDialog.getButton(which));
  }

  /**
   * Same as showProgressDialog(null, false): default loading text, not cancelable.
   */
  public TorviRiaDialog showProgressDialog() {

    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2712, new Class[0], TorviRiaDialog.class);
    if (result.isSupported) {
        return (TorviRiaDialog) result.result;
    }
    return showProgressDialog(null);
  }

  @Subscribe
  public void emptyEvent(Context context) {
  }

  /**
   * Not cancelable; a null or empty message falls back to the default loading text.
   */
  public TorviRiaDialog showProgressDialog(String message) {

    PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 2714, new Class[]{String.class}, TorviRiaDialog.class);
    if (result.isSupported) {
        return (TorviRiaDialog) result.result;
    }
    return showProgressDialog(message, false);
  }

  /**
   * The build and show are posted to the main looper, so the value returned is the field as it
   * stands before the posted runnable has built the new dialog; on a first call that is null.
   */
  public TorviRiaDialog showProgressDialog(final String message, final boolean cancelable) {

    PatchProxyResult result = PatchProxy.proxy(new Object[]{message, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2715, new Class[]{String.class, Boolean.TYPE}, TorviRiaDialog.class);
    if (result.isSupported) {
        return (TorviRiaDialog) result.result;
    }
    // 显示进度框
    mainHandler.post(new Runnable() {
      @Override
      public void run() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The fragment may have been detached between post and run; with no Activity, no dialog is
        // built.
        if (getActivity() == null) {
          return;
        }
        // Cancels a dialog still showing from an earlier call, so only the newest progress dialog
        // is visible.
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.cancel();
        }
        TorviRiaDialogBuilder builder = new TorviRiaDialogBuilder(getActivity(), ResIdsAux.progressDialogTheme);
        if (!TextUtils.isEmpty(message)) {
          builder.setProgressMessage(message, ResIdsAux.progressMessageStyle);
        } else {
          builder.setProgressMessage(getString(ResIdsMain.defaultLoadingText), ResIdsAux.progressMessageStyle);
        }
        progressDialog = builder.create();
        // cancelable also decides whether a touch outside the dialog closes it.
        progressDialog.setCanceledOnTouchOutside(cancelable);
        if (!progressDialog.isShowing()) {
          progressDialog.show();
        }
        if (cancelable) {
          progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

              PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 2719, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
              if (result.isSupported) {
                  return (Boolean) result.result;
              }
              // 4 is KeyEvent.KEYCODE_BACK: back closes the dialog through dismissProgressDialog,
              // which posts a cancel, and returning true consumes the key. Other keys are not
              // consumed.
              if (keyCode == 4) {
                dismissProgressDialog();
                return true;
              }
              return false;
            }
          });
        } else {
          // A non-cancelable dialog gets no key listener, so back is not routed to
          // dismissProgressDialog.
          progressDialog.setOnKeyListener(null);
        }
      }
    });
    return progressDialog;
  }

  public void onProgressHidden() {

  }

  /**
   * The cancel is posted rather than run at once, so it queues behind any show runnable already
   * posted. A show followed by a dismiss therefore cancels the dialog that the show builds.
   */
  public void dismissProgressDialog() {

    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2716, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    mainHandler.post(new Runnable() {
      @Override
      public void run() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when no dialog has been built yet or it has already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.cancel();
        }
      }
    });
  }
}
