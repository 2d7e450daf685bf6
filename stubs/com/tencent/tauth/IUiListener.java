// Stand-in for the QQ open SDK (not served by a registry): the listener of a login.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
