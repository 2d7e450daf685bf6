/*
 * Queues an authenticated Volley GET for one page of comments on the feed given by feedId.
 * FindReplyListCallback parses the body and LoginErrorListener handles failure, both reporting
 * under pageIndex. FindReplyListRequest adds only the Authorization header, so everything else the
 * server receives comes from the URL.
 */
package com.drarario.daily.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.drarario.daily.callback.RequestCallback;
import com.drarario.daily.callback.Task;
import com.drarario.daily.common.VolleyManager;

/**
 * Loads one page of an effect's comments, with their replies, with GET. pageSize goes into the URL, and pageIndex is only
 * the id reported back.
 */
public class FindReplyListAction implements Task {

    Context context;
    private RequestCallback listener;
    private int feedId, pageIndex, pageSize;

    public FindReplyListAction(Context context, int feedId, RequestCallback listener, int pageIndex, int pageSize) {

        this.context = context;
        this.feedId = feedId;
        this.listener = listener;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public void execute() {
        // Only feedId and pageSize shape the request, so two actions that differ only in pageIndex
        // send the same URL.
        String url = ApiUrls2.effortCommentsPageUrl(context, feedId, pageSize);

        Log.e("FindReplyListByFeedId", url);

        FindReplyListRequest request = new FindReplyListRequest(FindReplyListAction.this, Request.Method.GET, url,
                new FindReplyListCallback(FindReplyListAction.this, context, listener, pageIndex),
                new LoginErrorListener(context, listener, pageIndex)
        );
        request.setRetryPolicy(VolleyManager.getRetryPolicy());
        VolleyManager.getRequestQueue(context).add(request);
    }
}
