/*
 * Deserialized discussion contribution that extends PostDTO with a title, a forum name, a reply
 * flag and the thread creator, read from the JSON key "threadCreatedBy". Thread details come from
 * the inherited embedded wrapper and lock rights come from the inherited user data; either may be
 * absent, and the accessors fall back to a default instead of throwing.
 */
package com.cydanix.api.model.discussion;

import com.google.gson.annotations.SerializedName;

public class DiscussionContributionDTO extends PostDTO {
    private String title;
    private String forumName;
    private boolean isReply;
    @SerializedName("threadCreatedBy")
    private PostCreatorDTO threadCreator;

    public PostCreatorDTO getThreadCreator() {
        return threadCreator;
    }

    public boolean isReply() {
        return isReply;
    }

    private PostEmbeddedDataWrapperDTO.ThreadInfo getThreadInfo() {
        return embedded != null ? embedded.getThreadInfo() : null;
    }

    /**
     * -1 marks missing embedded thread info, which keeps it apart from a real count of 0.
     */
    public int getPostCount() {
        PostEmbeddedDataWrapperDTO.ThreadInfo threadInfo = getThreadInfo();
        return threadInfo != null ? Integer.valueOf(threadInfo.getPostCount()) : -1;
    }

    public String getTitle() {
        return title;
    }

    public String getForumName() {
        return forumName;
    }

    /**
     * Missing user data yields false, which denies both lock and unlock.
     */
    public boolean canLock() {
        return getUserData() != null && getUserData().canLock();
    }

    public boolean canUnlock() {
        return getUserData() != null && getUserData().canUnlock();
    }

    /**
     * Equality adds only isReply and threadCreator to PostDTO's comparison, so title and forumName
     * take no part; hashCode mixes in the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DiscussionContributionDTO)) return false;
        if (!super.equals(o)) return false;

        DiscussionContributionDTO that = (DiscussionContributionDTO) o;

        if (isReply != that.isReply) return false;
        return threadCreator != null ? threadCreator.equals(that.threadCreator)
                : that.threadCreator == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (threadCreator != null ? threadCreator.hashCode() : 0);
        result = 31 * result + (isReply ? 1 : 0);
        return result;
    }
}
