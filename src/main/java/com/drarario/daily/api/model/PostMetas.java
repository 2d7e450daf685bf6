package com.drarario.daily.api.model;

import java.util.ArrayList;

/**
 * The counters of posts: id, readCnt, likeCnt, commentCnt.
 */
public class PostMetas extends ArrayList<Post> {
}
