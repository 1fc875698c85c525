package com.cydanix.api.response.discussion;

import com.cydanix.api.response.BaseAuthResponse;

/** Reply of a new thread, new reply or edit: the stored post, of which its thread id is read. */
public class EditPostResponse extends BaseAuthResponse {

    private String threadId;

    public String getThreadId() {
        return threadId;
    }
}
