package com.cydanix.api.response.discussion;

import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.response.BaseResponse;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/** A page of threads; empty for a failed reply. */
public class ThreadListResponse extends BaseResponse {

    private final List<Thread> threads;
    @Nullable
    private final String nextLink;

    public ThreadListResponse(List<Thread> threads, @Nullable String nextLink, int statusCode) {
        this.threads = threads;
        this.nextLink = nextLink;
        setStatusCode(statusCode);
    }

    public List<Thread> getThreads() {
        return threads;
    }

    /** Path of the next page, for ThreadListRequest(String nextPage); null on the last page. */
    @Nullable
    public String getNextLink() {
        return nextLink;
    }
}
