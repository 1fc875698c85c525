/*
 * Gson target for one post of the discussion service; reflection fills the fields from the JSON
 * and getters read them. The has, can and isFollowed helpers read the nested UserData, while
 * canLock and canUnlock are read on UserData itself. Equality covers every field by value,
 * including the embedded thread info.
 */
package com.cydanix.api.model.discussion;

import com.google.gson.annotations.SerializedName;
import com.cydanix.api.model.opengraph.OpenGraph;

import java.util.Arrays;
import java.util.List;

/**
 * A post as the discussion service sends it. The logged user's actions and permissions come in
 * "userData"; without it every has/can/is-followed answer is false.
 */
public class PostDTO {

    private String id;
    private String siteId;
    private String forumId;
    private String threadId;
    /** Epoch milliseconds. */
    private long creationDate;
    @SerializedName("createdBy")
    private PostCreatorDTO creator;
    @SerializedName("lastEditedBy")
    private PostCreatorDTO lastEditor;
    private String rawContent;
    private int upvoteCount;
    /**
     * Moderation flags of the post itself, unlike the logged user's own relation to it in
     * userData.
     */
    private boolean isReported;
    private boolean isDeleted;
    private boolean isLocked;
    private OpenGraph openGraph;
    private List<ContentImage> contentImages;
    private UserData userData;
    /**
     * Protected, unlike the other fields, so a subclass can read the embedded thread info.
     */
    @SerializedName("_embedded")
    protected PostEmbeddedDataWrapperDTO embedded;

    public String getId() {
        return id;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getForumId() {
        return forumId;
    }

    public String getThreadId() {
        return threadId;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public PostCreatorDTO getCreator() {
        return creator;
    }

    public PostCreatorDTO getLastEditor() {
        return lastEditor;
    }

    public String getRawContent() {
        return rawContent;
    }

    public int getUpvoteCount() {
        return upvoteCount;
    }

    public boolean isReported() {
        return isReported;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public OpenGraph getOpenGraph() {
        return openGraph;
    }

    /**
     * Null when the JSON lacks the key. ContentImage.transformStatic reduces it to the first image
     * or null.
     */
    public List<ContentImage> getContentImages() {
        return contentImages;
    }

    public UserData getUserData() {
        return userData;
    }

    /**
     * These helpers can read UserData's private fields because both classes belong to one
     * top-level class.
     */
    public boolean hasReported() {
        return userData != null && userData.hasReported;
    }

    public boolean hasUpvoted() {
        return userData != null && userData.hasUpvoted;
    }

    public boolean isFollowed() {
        return userData != null && userData.isFollowed;
    }

    public boolean canEdit() {
        return userData != null && userData.canEdit;
    }

    public boolean canModerate() {
        return userData != null && userData.canModerate;
    }

    public boolean canDelete() {
        return userData != null && userData.canDelete;
    }

    public boolean canUndelete() {
        return userData != null && userData.canUndelete;
    }

    /**
     * Includes userData and embedded, so a post loaded again with changed user flags or post count
     * is not equal. contentImages is compared with List.equals.
     */
    private Object[] values() {
        return new Object[]{id, siteId, forumId, threadId, creationDate, creator, lastEditor, rawContent, upvoteCount,
                isReported, isDeleted, isLocked, openGraph, contentImages, userData, embedded};
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PostDTO && Arrays.equals(values(), ((PostDTO) o).values());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values());
    }

    /** The logged user's relation to the post. */
    public static class UserData {
        /**
         * Keys missing from the JSON leave these primitives at false.
         */
        private boolean hasReported;
        private boolean hasUpvoted;
        private boolean isFollowed;
        private boolean canEdit;
        private boolean canModerate;
        private boolean canDelete;
        private boolean canUndelete;
        private boolean canLock;
        private boolean canUnlock;

        public boolean canLock() {
            return canLock;
        }

        public boolean canUnlock() {
            return canUnlock;
        }

        /**
         * A boolean array, so Arrays.equals and Arrays.hashCode compare the nine flags in a fixed
         * order.
         */
        private boolean[] values() {
            return new boolean[]{hasReported, hasUpvoted, isFollowed, canEdit, canModerate, canDelete, canUndelete,
                    canLock, canUnlock};
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof UserData && Arrays.equals(values(), ((UserData) o).values());
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(values());
        }
    }
}
