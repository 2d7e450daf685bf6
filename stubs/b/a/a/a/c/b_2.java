// Stand-in for a skin loader (b.a.a.a, not served by a registry): a screen that takes views
// added at run time into the skin.
package b.a.a.a.c;

import android.view.View;

import b.a.a.a.b.e;

import java.util.List;

public interface b_2 {
    void a(View view, List<e> skins);
}
