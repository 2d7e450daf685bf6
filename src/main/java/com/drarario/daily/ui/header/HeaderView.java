package com.drarario.daily.ui.header;

/**
 * A part of a list's header: built from its config, loaded with the page's parameters, released
 * with the page's view.
 */
public interface HeaderView {

    void buildView();

    void load(HeaderParam param);

    void releaseView();
}
