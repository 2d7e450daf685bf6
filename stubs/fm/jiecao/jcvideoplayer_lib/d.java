// Stand-in for the buried-point interface of the older jiecaovideoplayer releases (not served),
// under the obfuscated name the code implements (ui.videoplayer.NoOpLogger): one callback per
// player event, each given the video's url and the player's objects. 4.8.3, the release served,
// reports its events through JCUserAction instead.
package fm.jiecao.jcvideoplayer_lib;

public interface d {
    void a(String url, Object... objects);

    void b(String url, Object... objects);

    void c(String url, Object... objects);

    void d(String url, Object... objects);

    void e(String url, Object... objects);

    void f(String url, Object... objects);

    void g(String url, Object... objects);

    void h(String url, Object... objects);

    void i(String url, Object... objects);

    void j(String url, Object... objects);

    void k(String url, Object... objects);

    void l(String url, Object... objects);

    void m(String url, Object... objects);

    void n(String url, Object... objects);

    void o(String url, Object... objects);

    void p(String url, Object... objects);

    void q(String url, Object... objects);

    void r(String url, Object... objects);
}
