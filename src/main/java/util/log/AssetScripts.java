/*
 * Reads JavaScript from an app asset and runs it in a WebView by loading it as a javascript: URL.
 * readAsset drops whole-line // comments and joins the remaining lines into one string. On any
 * read failure it returns null after printing the stack trace.
 */
package util.log;

import android.content.Context;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetScripts {

    public static void injectScript(WebView view, String assetName) {
        view.loadUrl("javascript:" + readAsset(view.getContext(), assetName));
    }

    // Reads an asset file, skipping lines that are "//" comments
    public static String readAsset(Context context, String assetPath) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(assetPath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line;
            do {
                line = reader.readLine();
                // Skips only lines whose first non-blank characters are "//". Code followed by a
                // trailing // comment is kept, and the kept lines are joined with no separator.
                if (line != null && !line.matches("^\\s*\\/\\/.*")) {
                    sb.append(line);
                }
            } while (line != null);
            reader.close();
            inputStream.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
