package com.cydanix.api.response.discussion;

import com.cydanix.api.response.BaseAuthResponse;

/**
 * Reply of a new thread, new reply or edit: the post as stored, of which its id and thread id are
 * read.
 */
public class EditPostResponse extends BaseAuthResponse {

    private String id;
    private String threadId;

    public String getId() {
        return id;
    }

    public String getThreadId() {
        return threadId;
    }
}
