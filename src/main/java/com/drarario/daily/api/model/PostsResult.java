package com.drarario.daily.api.model;

import java.io.Serializable;

public class PostsResult implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public Posts posts;
        /** the posts follow the ones shown (older), else they come before them */
        public boolean append;
        public boolean hasMore;
        /** the first and the last page */
        public boolean start;
        public boolean end;
    }

    public boolean hasMore() {
        return data != null && data.hasMore;
    }

    public boolean isStart() {
        return data != null && data.start;
    }

    public boolean isEnd() {
        return data != null && data.end;
    }

    /** the page is the first and the last one at once: it replaces the posts shown */
    public boolean isStartOrEnd() {
        return isStart() && isEnd();
    }
}
