/*
 * Gives the single-letter library interface an implementation in which each of the eighteen
 * overrides takes a message and a varargs array and returns at once, reading neither. Handing an
 * instance to code that calls these methods therefore produces no output, no state change and no
 * exception from them.
 */
package com.drarario.daily.ui.videoplayer;

/**
 * Implementation whose methods all do nothing.
 */
public class NoOpLogger implements fm.jiecao.jcvideoplayer_lib.d {
    /**
     * Neither argument is read, so a null message or a null or empty args array behaves the same
     * as any other input in every override.
     */
    @Override
    public void b(String msg, Object... args) {
    }

    @Override
    public void f(String msg, Object... args) {
    }

    @Override
    public void g(String msg, Object... args) {
    }

    @Override
    public void a(String msg, Object... args) {
    }

    @Override
    public void h(String msg, Object... args) {
    }

    @Override
    public void i(String msg, Object... args) {
    }

    @Override
    public void j(String msg, Object... args) {
    }

    @Override
    public void c(String msg, Object... args) {
    }

    @Override
    public void k(String msg, Object... args) {
    }

    @Override
    public void l(String msg, Object... args) {
    }

    @Override
    public void m(String msg, Object... args) {
    }

    @Override
    public void d(String msg, Object... args) {
    }

    @Override
    public void e(String msg, Object... args) {
    }

    @Override
    public void n(String msg, Object... args) {

    }

    @Override
    public void o(String msg, Object... args) {

    }

    @Override
    public void p(String msg, Object... args) {

    }

    @Override
    public void q(String msg, Object... args) {

    }

    @Override
    public void r(String msg, Object... args) {

    }
}
