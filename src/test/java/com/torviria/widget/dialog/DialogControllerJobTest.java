package com.torviria.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.VButton;
import com.vivo.pay.R;
import com.vivo.pay.VivoPayApp;
import com.vivo.pay.activity.SettingHomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import event.AccountDialogEvent;
import event.ChildAccountEvent;
import host.Start;

/**
 * The child account notice of the app's screens (BaseActivity.childAccount, as EventBus hands it
 * the event): the dialog that the app's builder makes is laid out by DialogController, and its
 * button, a VButton, draws its states and calls back through the controller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VivoPayApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogControllerJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();
    private final List<AccountDialogEvent> answers = new ArrayList<>();

    @Subscribe
    public void onAnswer(AccountDialogEvent event) {
        answers.add(event);
    }

    @After
    public void restoreProcessState() {
        EventBus.getDefault().unregister(this);
    }

    private VAlertDialog childAccountNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Start.pointAtServer();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        SettingHomeActivity home = Robolectric.buildActivity(SettingHomeActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().register(this);
        home.childAccount(new ChildAccountEvent());
        ShadowLooper.idleMainLooper();
        return (VAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theNoticeShowsItsTextAndItsButtonAnswersThroughTheController() throws Exception {
        VAlertDialog notice = childAccountNotice();
        assertTrue(notice.isShowing());
        assertTrue(notice.getDialogRootView() instanceof VCustomRoundRectLayout);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.ids_return_margin_need_display), notice.getMessageView().getText().toString());
        VButton button = notice.getButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(app.getString(R.string.ids_return_margin_need_display_desc), button.getText().toString());

        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        assertFalse(notice.isShowing());
    }

    @Test
    public void theNoticeButtonDrawsItsStrokeAndItsPressedAndDisabledStates() throws Exception {
        VButton button = childAccountNotice().getButton(DialogInterface.BUTTON_NEUTRAL);
        int mainColor = VThemeIconUtils.getThemeMainColor(button.getContext());
        Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(drawn));
        int stroke = (int) Math.ceil(button.getResources().getDisplayMetrics().density * 1.5f);
        assertEquals(mainColor, drawn.getPixel(button.getWidth() / 2, stroke / 2));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(button.getWidth() / 2, stroke + 2));

        button.setPressed(true);
        assertEquals(0.95f, button.getScaleX(), 0.001f);
        button.setPressed(false);
        assertEquals(1f, button.getScaleX(), 0.001f);
        button.setEnabled(false);
        assertEquals(0.3f, button.getAlpha(), 0.001f);
    }

    /** A dialog with two buttons, as the pay screens build it: the positive one is outlined, the negative one is text. */
    @Test
    public void thePositiveButtonIsOutlinedAndTheNegativeOneIsAText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VAlertDialog dialog = new VAlertDialogBuilder(activity, -2).setMessage(android.R.string.copy)
                .setPositiveButton(android.R.string.ok, (d, which) -> { })
                .setNegativeButton(android.R.string.cancel, (d, which) -> { })
                .create();
        dialog.show();
        ShadowLooper.idleMainLooper();
        VButton positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        VButton negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        int mainColor = VThemeIconUtils.getThemeMainColor(activity);

        assertEquals(mainColor, topEdgeColor(positive));
        assertEquals(Color.TRANSPARENT, topEdgeColor(negative));
        assertEquals(mainColor, negative.getCurrentTextColor());
    }

    private static int topEdgeColor(VButton button) {
        Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(drawn));
        int stroke = (int) Math.ceil(button.getResources().getDisplayMetrics().density * 1.5f);
        return drawn.getPixel(button.getWidth() / 2, stroke / 2);
    }
}
