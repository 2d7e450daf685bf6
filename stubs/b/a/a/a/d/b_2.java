// Stand-in for a skin loader (b.a.a.a, not served by a registry): the skin manager. Screens attach
// (a) and detach (b); a() tells each attached screen that the skin changed. The skin is the app's
// own resources: there are no skin packages to load here.
package b.a.a.a.d;

import b.a.a.a.c.g;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private static b_2 instance;
    private final List<g> observers = new ArrayList<g>();

    public static synchronized b_2 d() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    public void a(g observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void b(g observer) {
        observers.remove(observer);
    }

    public void a() {
        for (g observer : new ArrayList<g>(observers)) {
            observer.a();
        }
    }
}
