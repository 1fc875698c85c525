package com.cydanix.api.response.discussion;

import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.response.BaseResponse;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * A page of a thread: the thread itself (first page only) and its replies.
 */
public class ThreadResponse extends BaseResponse {

    @Nullable
    private final Thread thread;
    private final List<Post> posts;
    @Nullable
    private final String nextLink;

    public ThreadResponse(@Nullable Thread thread, List<Post> posts, @Nullable String nextLink, int statusCode) {
        this.thread = thread;
        this.posts = posts;
        this.nextLink = nextLink;
        setStatusCode(statusCode);
    }

    /**
     * Null on later pages and on a failed reply.
     */
    @Nullable
    public Thread getThread() {
        return thread;
    }

    public List<Post> getPosts() {
        return posts;
    }

    /**
     * Path of the next page, for ThreadRequest(String nextPage); null on the last page.
     */
    @Nullable
    public String getNextLink() {
        return nextLink;
    }
}
