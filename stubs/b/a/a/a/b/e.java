// Stand-in for a skin loader (b.a.a.a, not served by a registry): one skinnable attribute of a
// view, the attribute's name ("background", "textColor", "src") and the resource it takes.
package b.a.a.a.b;

public class e {
    public String attrName;
    public int refResId;

    public e(String attrName, int refResId) {
        this.attrName = attrName;
        this.refResId = refResId;
    }
}
