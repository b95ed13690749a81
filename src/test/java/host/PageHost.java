package host;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A screen of the app that holds a web page's fragment, as the home's tabs (which the first commit
 * lacks) hold theirs; the page's bridges are those of BaseWebFragment.
 */
public class PageHost extends BaseActivity {
    @Override
    public String getRequestTag() {
        return "PageHost";
    }

    /** Opens the address in a page fragment of a new host screen. */
    public static ActivityController<PageHost> open(String webUrl) {
        ActivityController<PageHost> host = Robolectric.buildActivity(PageHost.class).setup();
        BaseWebFragment page = new BaseWebFragment();
        Bundle arguments = new Bundle();
        arguments.putString("web_url", webUrl);
        page.setArguments(arguments);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    /** The page's web view. */
    public static HtmlWebView webView(ActivityController<PageHost> host) {
        return find(host.get().getWindow().getDecorView(), HtmlWebView.class);
    }

    /** The first view of the type in the tree, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
