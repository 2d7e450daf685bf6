// Stand-in for a skin loader (b.a.a.a, not served by a registry): the inflater factory of a
// skinned screen. It leaves inflating to the inflater and keeps the views registered with their
// skinnable attributes; a() applies each attribute's resource to its view again, b() forgets them.
package b.a.a.a.d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b.a.a.a.b.e;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class a_2 implements LayoutInflater.Factory {
    private final Map<View, List<e>> skinViews = new LinkedHashMap<View, List<e>>();

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return null;
    }

    /** Registers one attribute of a view and applies it. */
    public void a(Context context, View view, String attrName, int resId) {
        List<e> skins = new ArrayList<e>();
        skins.add(new e(attrName, resId));
        a(context, view, skins);
    }

    /** Registers attributes of a view and applies them. */
    public void a(Context context, View view, List<e> skins) {
        List<e> kept = skinViews.get(view);
        if (kept == null) {
            kept = new ArrayList<e>();
            skinViews.put(view, kept);
        }
        kept.addAll(skins);
        for (e skin : skins) {
            apply(view, skin);
        }
    }

    public void a() {
        for (Map.Entry<View, List<e>> entry : skinViews.entrySet()) {
            for (e skin : entry.getValue()) {
                apply(entry.getKey(), skin);
            }
        }
    }

    public void b() {
        skinViews.clear();
    }

    private static void apply(View view, e skin) {
        if ("background".equals(skin.attrName)) {
            view.setBackgroundResource(skin.refResId);
        } else if ("textColor".equals(skin.attrName) && view instanceof TextView) {
            ((TextView) view).setTextColor(view.getResources().getColorStateList(skin.refResId));
        } else if ("src".equals(skin.attrName) && view instanceof ImageView) {
            ((ImageView) view).setImageResource(skin.refResId);
        }
    }
}
