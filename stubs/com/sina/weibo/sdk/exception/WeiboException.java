// Stand-in for the Weibo SDK (not served by a registry): the error an authorization ends with.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
