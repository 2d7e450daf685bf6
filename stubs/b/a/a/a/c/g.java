// Stand-in for a skin loader (b.a.a.a, not served by a registry): told when the skin changes.
package b.a.a.a.c;

public interface g {
    void a();
}
