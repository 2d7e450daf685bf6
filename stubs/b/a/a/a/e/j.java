// Stand-in for a skin loader's text helper (b.a.a.a, not served by a registry): a(text) is
// whether the text is null or empty.
package b.a.a.a.e;

import android.text.TextUtils;

public class j {
    public static boolean a(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
