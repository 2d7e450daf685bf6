package com.drarario.daily.api.toyfx;

import com.drarario.daily.AppContextProvider;
import com.drarario.daily.api.DrararioApi;
import com.drarario.daily.api.callback.ResponseListener;
import com.drarario.daily.api.model.AppResult;
import com.drarario.daily.api.request.RequestHelper;
import com.drarario.daily.api.toyfx.model.EffortsResult;

/**
 * The toy effects ("efforts") on the RPC host.
 */
public class ToyfxApi {

    /**
     * The pull value sent with a feed request: 0 for newer efforts (a refresh that shows the
     * loading view), 1 for older ones.
     */
    public static int pullDirection(boolean showLoadingView) {
        return showLoadingView ? 0 : 1;
    }

    /**
     * The latest app version.
     */
    public static void checkUpdate(String token, ResponseListener<AppResult> listener) {
        DrararioApi.fetchApp(token, listener);
    }

    /**
     * Efforts of a type; start and end bound their time, 0 for open.
     */
    public static void fetchTypePosts(String postId, int pull, String type, long start, long end, ResponseListener<EffortsResult> listener) {
        send("fetchTypePosts", listener, "id", postId, "pull", String.valueOf(pull), "type", type,
                "start", String.valueOf(start), "end", String.valueOf(end));
    }

    /**
     * Efforts of the followed topics, their ids joined with ", ".
     */
    public static void fetchMyEfforts(String token, String topicIds, ResponseListener<EffortsResult> listener) {
        send("fetchMyEfforts", listener, "token", token, "topicIds", topicIds);
    }

    private static void send(String method, ResponseListener<EffortsResult> listener, String... params) {
        RequestHelper.getInstance(AppContextProvider.getContext()).addRequest(RequestHelper.newRpcRequest(method, EffortsResult.class, listener, params));
    }
}
