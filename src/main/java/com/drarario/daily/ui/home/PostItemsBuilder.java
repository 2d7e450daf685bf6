package com.drarario.daily.ui.home;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.Posts;
import com.drarario.daily.api.model.Transform;
import com.drarario.daily.api.model.Transforms;

/**
 * Turns posts into the list items the feeds show, one item a post.
 */
public class PostItemsBuilder {

    public static Transforms build(Posts posts) {
        return build(posts, false);
    }

    /** stickTop: the posts are a tag's top posts, and show the top mark. */
    public static Transforms build(Posts posts, boolean stickTop) {
        Transforms transforms = new Transforms();
        if (posts != null) {
            for (Post post : posts) {
                if (stickTop) {
                    post.stickTop = true;
                }
                transforms.add(build(post));
            }
        }
        return transforms;
    }

    public static Transform build(Post post) {
        Transform transform = new Transform();
        transform.post = post;
        return transform;
    }
}
