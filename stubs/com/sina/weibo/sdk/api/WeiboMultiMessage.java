// Stand-in for the Weibo SDK (not served by a registry): the message of a share, its text and
// the path of a local image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public String text;
    public String imagePath;
}
