/*
 * Wraps one TextView and sends text-effect requests to two helpers that are created on first use:
 * a generate helper for appended or set text, and a replace helper for loading text. The public
 * Object-typed methods cast their arguments and hand them to private typed overloads. Both helpers
 * share one rule: a generate request is dropped while the replace helper is loading, and a loading
 * request returns null while either helper is loading. When DebugUtils turns effects off,
 * setGeneratedText and setTextLoading fall back to a plain setText. The owning view's draw pass
 * must call draw so each helper paints its frames.
 */
package androidx.appcompat.widget.view;

import android.graphics.Canvas;
import android.widget.TextView;

import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.motiontext.callback.GeneratedTextStateCallback;
import com.torviria.widget.motiontext.callback.LoadingInterceptor;
import com.torviria.widget.motiontext.callback.ReplacingTextStateCallback;
import com.torviria.widget.motiontext.config.GenerateTextEffectConfig;
import com.torviria.widget.motiontext.config.LoadingTextEffectConfig;
import com.torviria.widget.motiontext.helper.GenerateTextEffectHelper;
import com.torviria.widget.motiontext.helper.ReplaceTextEffectHelper;
import com.torviria.widget.motiontext.task.GenerateEffectAnimateTask;
import com.torviria.widget.motiontext.task.PerTextGenerateEffectAnimateTask;
import com.torviria.widget.motiontext.util.DebugUtils;

/**
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class LuminTextWrapper {
    private static final String TAG = "LuminTextWrapper";
    /**
     * Stays null until the first append or set call, and draw, setPerTextEffectValidStart and
     * interruptCurrentTask then do nothing.
     */
    private GenerateTextEffectHelper mGenerateTextEffectHelper;
    /**
     * Created by the first setTextLoading call, even when effects are off. Its isLoading state
     * blocks generate requests.
     */
    private ReplaceTextEffectHelper mReplaceTextEffectHelper;
    private TextView mLuminTextView;

    public LuminTextWrapper(TextView textView) {
        mLuminTextView = textView;
    }

    // Untyped entry points; arguments are cast to the motion text types.
    public void appendGeneratedText(CharSequence text, Object generateTextEffectConfig, Object callback) {
        // A non-null argument of the wrong type throws ClassCastException here, while a null
        // passes the cast unchanged.
        appendGeneratedText(text, (GenerateTextEffectConfig) generateTextEffectConfig,
                (GeneratedTextStateCallback) callback);
    }

    public boolean interruptCurrentTask(Object listener, boolean notify) {
        return interruptCurrentTask((GenerateEffectAnimateTask.IGenerateInterruptHandler) listener, notify);
    }

    public void setGeneratedText(CharSequence text, Object generateTextEffectConfig, Object callback) {
        setGeneratedText(text, (GenerateTextEffectConfig) generateTextEffectConfig,
                (GeneratedTextStateCallback) callback);
    }

    /**
     * The result is either a LoadingInterceptor or null, so callers must check for null.
     */
    public Object setTextLoading(Object loadingTextEffectConfig) {
        return setTextLoading((LoadingTextEffectConfig) loadingTextEffectConfig);
    }

    public void draw(Canvas canvas) {
        // The generate helper paints first and the replace helper second, so the replace output
        // lands on top.
        if (mGenerateTextEffectHelper != null) {
            mGenerateTextEffectHelper.onDraw(canvas);
        }
        if (mReplaceTextEffectHelper != null) {
            mReplaceTextEffectHelper.onDraw(canvas);
        }
    }

    public void setPerTextEffectValidStart(int perTextEffectValidStart) {
        if (mGenerateTextEffectHelper != null) {
            mGenerateTextEffectHelper.setPerTextEffectValidStart(perTextEffectValidStart);
        }
    }

    private void appendGeneratedText(CharSequence text, GenerateTextEffectConfig generateTextEffectConfig,
                                  GeneratedTextStateCallback callback) {
        // Generated text is refused while a loading replacement is in progress, so the two helpers
        // never animate the same view at once.
        if (mReplaceTextEffectHelper != null && mReplaceTextEffectHelper.isLoading()) {
            VLogUtils.e("Can't loading two text at same time");
            return;
        }

        if (mGenerateTextEffectHelper == null) {
            mGenerateTextEffectHelper = new GenerateTextEffectHelper(mLuminTextView);
        }

        // Appended text is queued with a first argument of 0, whereas setGeneratedText's normal
        // path queues with 1.
        mGenerateTextEffectHelper.addGeneratedTask(new GenerateEffectAnimateTask(0, text,
                generateTextEffectConfig, mLuminTextView, callback));
    }

    private boolean interruptCurrentTask(GenerateEffectAnimateTask.IGenerateInterruptHandler listener, boolean notify) {
        // With no generate helper nothing can be running, so false means nothing was interrupted.
        if (mGenerateTextEffectHelper == null) {
            return false;
        }

        // With effects off, the listener is told the full current text length (for "abc" it gets
        // 3) and true is returned without calling the helper. In that case listener must be
        // non-null, and notify is ignored.
        if (!DebugUtils.isApplyEffect()) {
            listener.onInterrupting(mLuminTextView.getText().length());
            return true;
        }
        return mGenerateTextEffectHelper.interruptCurrentTask(listener, notify);
    }


    private void setGeneratedText(CharSequence text, GenerateTextEffectConfig generateTextEffectConfig,
                                  GeneratedTextStateCallback callback) {
        if (mReplaceTextEffectHelper != null && mReplaceTextEffectHelper.isLoading()) {
            VLogUtils.e("Can't loading two text at same time");
            return;
        }

        if (mGenerateTextEffectHelper == null) {
            mGenerateTextEffectHelper = new GenerateTextEffectHelper(mLuminTextView);
        }

        // The config must be non-null. Type 2 takes the per-text path, gated by
        // isApplyPerTextEffect, and every other type is queued on the normal path, gated by
        // isApplyEffect.
        if (generateTextEffectConfig.getGenerateType() == 2) {
            if (!DebugUtils.isApplyPerTextEffect()) {
                VLogUtils.d(TAG, "PerText effect disabled");
                mLuminTextView.setText(text);
                return;
            }
            mGenerateTextEffectHelper.applyPerTextGenerateTask(new PerTextGenerateEffectAnimateTask(text,
                    generateTextEffectConfig, mLuminTextView, callback));
        } else {
            if (!DebugUtils.isApplyEffect()) {
                VLogUtils.d(TAG, "Lumin effect disabled");
                mLuminTextView.setText(text);
                return;
            }
            mGenerateTextEffectHelper.addGeneratedTask(new GenerateEffectAnimateTask(1, text,
                    generateTextEffectConfig, mLuminTextView, callback));
        }
    }

    private LoadingInterceptor setTextLoading(LoadingTextEffectConfig loadingTextEffectConfig) {
        if (mReplaceTextEffectHelper == null) {
            mReplaceTextEffectHelper = new ReplaceTextEffectHelper(mLuminTextView);
        }

        // With effects off, the returned interceptor puts the final text in place at once and
        // reports completion. A null text is ignored and no callback is made for it.
        if (!DebugUtils.isApplyEffect()) {
            return new LoadingInterceptor() {
                @Override
                public void interceptLoading(CharSequence textLoading,
                                             ReplacingTextStateCallback callback) {
                    if (textLoading != null) {
                        mLuminTextView.setText(textLoading);
                        if (callback != null) {
                            callback.onReplacingTextFinished();
                        }
                    }
                }
            };
        } else {
            // Loading starts only when neither helper is loading; otherwise control falls through
            // to the error and the null result.
            if (!mReplaceTextEffectHelper.isLoading()) {
                if (mGenerateTextEffectHelper == null || !mGenerateTextEffectHelper.isLoading()) {
                    return mReplaceTextEffectHelper.startLoading(loadingTextEffectConfig);
                }
            }
        }
        // This is reached only when effects are on and a helper is already loading.
        VLogUtils.e("Can't loading two text at same time");
        return null;
    }
}
