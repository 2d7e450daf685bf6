// Stand-in for the Umeng push SDK (not served by a registry): the result of a tag call.
package com.umeng.message.common.inter;

public interface ITagManager {
    class Result {
    }
}
