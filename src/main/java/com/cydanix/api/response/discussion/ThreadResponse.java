/*
 * Holds what ThreadRequest produces: the thread entry if the reply had one, every other
 * contribution as a post, and the HTTP status code, which the constructor sets instead of reading
 * it from JSON.
 */
package com.cydanix.api.response.discussion;

import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.response.BaseResponse;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/** A thread and its replies. */
public class ThreadResponse extends BaseResponse {

    @Nullable
    private final Thread thread;
    private final List<Post> posts;

    public ThreadResponse(@Nullable Thread thread, List<Post> posts, int statusCode) {
        this.thread = thread;
        this.posts = posts;
        setStatusCode(statusCode);
    }

    /** Null on a failed reply. */
    @Nullable
    public Thread getThread() {
        return thread;
    }

    /**
     * The list is returned as it was given, not copied.
     */
    public List<Post> getPosts() {
        return posts;
    }
}
