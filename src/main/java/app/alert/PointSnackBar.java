/*
 * Base class for a points-reward snackbar. Subclasses fill in the view fields, and the chainable
 * setters either write straight into those views or store strings for later use. The static make
 * builds an instance through PointSnackBar2.create and applies a duration, while configure pushes
 * the title, points and task data through the chained setters. The styling setters turn colour
 * strings into rounded GradientDrawables, setImage loads the task picture with Glide through
 * TaskExecutor, and prepareAnimation builds the delayed points animation. After clear drops the
 * views, every setter that touches a view does nothing.
 */
package app.alert;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torviria.widget.button.VButton;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.SdkTaskNotify;

import galvezo.util.CommUtils;
import galvezo.util.LogUtils2;
import galvezo.util.SafeRunnable;
import galvezo.util.TaskExecutor;

import galvezo.res.BaseView;
import galvezo.res.DimenIds;
import galvezo.res.DrawableIds;
import galvezo.res.ResColor;
import galvezo.res.ResIds;

/**
 * 积分提示toast
 */
public abstract class PointSnackBar extends AlertBase {

    /**
     * Target of setImage and resetContent; when it is null, both skip their image work.
     */
    protected ImageView taskImage;

    protected TextView title;

    protected VButton actionButton;

    protected TextView pointsView;

    protected View containerView;

    protected ImageView badgeView;

    protected Listener listener;

    protected ImageView iconView;

    protected View rootView;

    // 预加载的积分动画
    protected AnimatorSet animatorSet;

    // 图标动画drawable
    protected AnimationDrawable iconAnimation;

    // 标题
    protected String taskTitle;

    // SDK的详细信息
    protected SdkTaskNotify taskNotify;

    /**
     * Set only through setTip, which ignores empty input, so an empty tip keeps whatever value was
     * stored before.
     */
    protected String tip;

    protected String tag;

    protected String subtitle;

    protected String taskType;

    /**
     * Written by setDuration, which make calls, and read back only through getDuration.
     */
    private int duration;

    protected String message;

    protected AnimationDrawable loadingAnimation;


    public PointSnackBar() {
        super(2);
    }

    public static PointSnackBar make(String title, long points, String taskTitle,
                                     String subtitle, int duration, String taskType, SdkTaskNotify taskNotify) {
        // Start timestamp so the debug log can report how long creation took.
        long startMake = SystemClock.elapsedRealtime();
        PointSnackBar pointSnackBar = PointSnackBar2.create(title, points, taskTitle, subtitle, taskType, taskNotify);
        // create may return null; the duration is applied only to a real instance, and null is
        // still returned to the caller.
        if (pointSnackBar != null) {
            pointSnackBar.setDuration(duration);
        }
        LogUtils2.debug("PointSnackBar", "PointSnackBar make cost: " + CommUtils.elapsedSince(startMake));
        return pointSnackBar;
    }

    public static void configure(PointSnackBar pointSnackBar, String title, String taskTitle,
                                 String subtitle, long points, String taskType, SdkTaskNotify taskNotify) {
        // A null snackbar makes configure a no-op.
        if (pointSnackBar == null) {
            return;
        }
        // setTitle and setPoints write into views right away, so they only take effect once the
        // subclass has bound those views; the other calls just store fields.
        pointSnackBar.setTitle(title)
                .setTaskTitle(taskTitle)
                .setSubtitle(subtitle)
                .setPoints(points)
                .setTaskType(taskType)
                .setNotify(taskNotify);
    }


    /**
     * 自定义button背景色
     */
    private void setButtonBackgroundColor(String color) {
        // A null or empty colour leaves the button's current background untouched.
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            int buttonBackgroundColor = Color.parseColor(color);
            // Fallback radius used when there is no context or the Resources lookup returns null;
            // otherwise the dimension resource replaces it.
            float radius = 13.0f;
            if (GalveZo.getInstance().getContext() != null) {
                Resources resources = CommUtils.getResources3();
                if (resources != null) {
                    radius = resources.getDimension(DimenIds.buttonCornerRadius);
                }
            }
            gradientDrawable.setCornerRadius(radius);
            gradientDrawable.setColor(buttonBackgroundColor);
            actionButton.setDrawType(1);
            actionButton.setBackground(gradientDrawable);
        } catch (Exception e) {
            LogUtils2.errorWithError("PointSnackBar", "buttonBackgroundColor: exception found. use default color.", e);
        }

    }

    private void resetButtonBackground() {
        actionButton.setDrawType(1);
        actionButton.setBackgroundResource(DrawableIds.buttonBackground);
    }

    public PointSnackBar setDisplayType(int type) {
        // reportTarget and reportSource are fields inherited from AlertBase.
        reportTarget = type;
        return this;
    }

    public PointSnackBar setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
        return this;
    }


    public PointSnackBar setTitle(String title) {
        // The title is parsed as HTML, so markup in it is rendered; an empty string keeps the
        // previous text.
        if (this.title != null && !TextUtils.isEmpty(title)) {
            this.title.setText(Html.fromHtml(title));
        }
        return this;
    }

    public PointSnackBar setPosition(int position) {
        reportSource = position;
        return this;
    }

    public PointSnackBar setButtonBackground(String buttonBackgroundColor, boolean shouldResetButtonStyle) {
        if (actionButton != null) {
            // When the reset flag is true, the colour argument is ignored entirely.
            if (shouldResetButtonStyle) {
                resetButtonBackground();
            } else {
                setButtonBackgroundColor(buttonBackgroundColor);
            }
        }
        return this;
    }


    public PointSnackBar setButtonText(String text) {
        if (actionButton != null && !TextUtils.isEmpty(text)) {
            actionButton.setText(text);
        }
        return this;
    }


    public PointSnackBar setButtonTextColor(String color) {
        if (actionButton != null) {
            try {
                // A null or malformed colour throws here; the exception is logged and the text
                // colour stays unchanged.
                int textColor = Color.parseColor(color);
                actionButton.setTextColor(textColor);
            } catch (Exception e) {
                LogUtils2.errorWithError("PointSnackBar", "buttonTextColor: exception found. use default color.", e);
            }
        }
        return this;
    }


    public PointSnackBar setListener(Listener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * Only view and animation references are dropped; string fields such as taskTitle, subtitle
     * and tip survive, and later view setters become no-ops.
     */
    public void clear() {
        LogUtils2.debug("PointSnackBar", "clear");
        containerView = null;
        taskImage = null;
        title = null;
        actionButton = null;
        pointsView = null;
        listener = null;
        badgeView = null;
        animatorSet = null;
        iconAnimation = null;
        rootView = null;
        iconView = null;
        loadingAnimation = null;
    }


    public PointSnackBar setMessage(String message) {
        this.message = message;
        return this;
    }


    public PointSnackBar setBadgeStyle(int style) {
        if (badgeView != null) {
            // Only style 1 is handled; any other value leaves the badge background as it is.
            if (style == 1) {
                badgeView.setBackgroundResource(DrawableIds.badgeBackground);
            }
        }
        return this;
    }


    public String getTaskTitle() {
        return taskTitle;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public boolean isNotFullDisplay() {
        // Returns false when no notify object is set; it returns true only when one exists and its
        // full-display flag is 0.
        return taskNotify != null && taskNotify.getFullDisplay() == 0;
    }

    public PointSnackBar setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public PointSnackBar setPoints(long points) {
        if (pointsView != null) {
            // For example, 50 becomes "+50", while 0 or a negative value clears the label.
            String pointsText = points > 0 ? ("+" + points) : "";
            pointsView.setText(pointsText);
        }
        return this;
    }


    /**
     * 积分到账动画
     */
    protected void prepareAnimation() {
        // Needs both views and Resources; if any is missing, animatorSet keeps its earlier value,
        // which is null if it was never prepared.
        if (rootView != null && pointsView != null) {
            Resources resources = CommUtils.getResources3();
            if (resources == null) {
                return;
            }
            // The background of the animationIcon view is cast to AnimationDrawable and only
            // stored here; nothing starts it in this method.
            iconAnimation = (AnimationDrawable) rootView.findViewById(ResIds.animationIcon).getBackground();

            // The current translationY is captured as the end value, so the label slides from the
            // resource offset back to its laid-out position.
            float distance = pointsView.getTranslationY();
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(pointsView,
                    "translationY", resources.getDimensionPixelSize(DimenIds.pointsTranslationOffset), distance);
            translationAnimator.setDuration(300);
            translationAnimator.setInterpolator(new AccelerateInterpolator());
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(pointsView, "alpha", 0.0f, 1.0f);
            alphaAnimator.setInterpolator(new AccelerateInterpolator());
            alphaAnimator.setDuration(300);
            LogUtils2.debug("PointSnackBar", "init mPreparedAnimatorSet");
            animatorSet = new AnimatorSet();
            // Fade and slide run together for 300 ms after a 1200 ms delay, ending 1500 ms after
            // start; the set is built here but not started.
            animatorSet.play(alphaAnimator).with(translationAnimator).after(1200);
        }
    }


    protected void resetContent() {
        if (taskImage != null) {
            taskImage.setImageResource(DrawableIds.defaultTaskImage);
        }
        // The button text is reset only when a context is available to resolve the string
        // resource.
        Context context = GalveZo.getInstance().getContext();
        if (actionButton != null && context != null) {
            actionButton.setText(context.getResources().getString(BaseView.defaultButtonText));
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public PointSnackBar setTip(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            this.tip = tip;
        }
        return this;
    }

    public PointSnackBar setNotify(SdkTaskNotify taskNotify) {
        this.taskNotify = taskNotify;
        return this;
    }

    public PointSnackBar setTaskType(String taskType) {
        this.taskType = taskType;
        return this;
    }


    public abstract void showMessage(String message);

    public abstract void onDismiss();


    public abstract void onPoints(long points);

    public abstract void onAction();

    public static abstract class Listener {
        public void onShow() {
        }

        public abstract void onClick();
    }

    /**
     * Type 1 selects the alternate corner-radius dimension; any other type uses the default one.
     * 10.0f is the fallback when Resources are unavailable.
     */
    public PointSnackBar setBackgroundColor(String bgColor, int type) {
        if (containerView != null && !TextUtils.isEmpty(bgColor)) {
            try {
                GradientDrawable gradientDrawable = new GradientDrawable();
                float radius = 10.0f;
                if (GalveZo.getInstance().getContext() != null) {
                    Resources resources = CommUtils.getResources3();
                    if (resources != null) {
                        radius = resources.getDimension(type == 1? DimenIds.snackBarCornerRadiusAlt: DimenIds.snackBarCornerRadius);
                    }
                }
                gradientDrawable.setCornerRadius(radius);
                gradientDrawable.setColor(Color.parseColor(bgColor));
                containerView.setBackground(gradientDrawable);
                // Elevation and shadow colour are applied only after parseColor succeeds, because
                // a parse failure jumps straight to the catch.
                ViewCompat.setElevation(containerView, containerView.getResources().getDimensionPixelSize(DimenIds.snackBarElevation));
                containerView.setOutlineSpotShadowColor(ResourcesCompat.getColor(containerView.getResources(), ResColor.shadowColor, null));
            } catch (Exception e) {
                LogUtils2.errorWithError("PointSnackBar", "snackBarBackgroundColor: exception found. use default color.", e);
            }
        }
        return this;
    }

    public PointSnackBar setImage(final String imageUrl, int type) {
        final long startLoadImage = SystemClock.elapsedRealtime();
        // Without a bound image view nothing is loaded and no cost is logged.
        if (taskImage == null) {
            return this;
        }
        // Type 1 picks the alternate placeholder, used both for an empty URL and while Glide is
        // loading.
        final int placeHolderRes = type == 1? DrawableIds.defaultTaskImageAlt: DrawableIds.defaultTaskImage;
        if (TextUtils.isEmpty(imageUrl)) {
            taskImage.setImageResource(placeHolderRes);
        } else {
            // The request is posted to TaskExecutor, so the runnable checks taskImage again, since
            // clear may have nulled it before the task runs.
            TaskExecutor.post(new SafeRunnable() {
                @Override
                public void doRun() {
                    if (taskImage == null || TextUtils.isEmpty(imageUrl)) {
                        return;
                    }
                    RequestBuilder<Drawable> requestBuilder = Glide.with(taskImage)
                            .load(imageUrl).placeholder(placeHolderRes);
                    requestBuilder.listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide's default behaviour
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (resource instanceof GifDrawable) {
                                GifDrawable gifDrawable = (GifDrawable) resource;
                                // 0 is Glide's intrinsic-loop setting, so the GIF repeats as many
                                // times as its file specifies.
                                gifDrawable.setLoopCount(0);
                            }
                            // Returning false lets Glide place the resource into taskImage itself.
                            return false;
                        }
                    }).into(taskImage);
                }
            });
        }

        // The logged time covers only setting the placeholder or posting the request, not the
        // actual download.
        LogUtils2.debug("PointSnackBar", "PointSnackBar set task image cost: " + CommUtils.elapsedSince(startLoadImage));
        return this;
    }

    public PointSnackBar setTag(String str) {
        // Empty input is ignored, keeping the earlier tag.
        if (!TextUtils.isEmpty(str)) {
            tag = str;
        }
        return this;
    }
}
