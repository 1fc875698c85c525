/*
 * Gson target for the embedded block of a post that keeps only the thread's post count. Both
 * classes compare by value and allow nulls.
 */
package com.cydanix.api.model.discussion;

import com.google.common.base.Objects;

/** The "_embedded" part of a post: {"threadInfo": {"postCount": "3"}}. */
public class PostEmbeddedDataWrapperDTO {

    private ThreadInfo threadInfo;

    public ThreadInfo getThreadInfo() {
        return threadInfo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PostEmbeddedDataWrapperDTO && Objects.equal(threadInfo, ((PostEmbeddedDataWrapperDTO) o).threadInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(threadInfo);
    }

    /**
     * Gson also fills a String field from a JSON number, so callers get text such as "3" and must
     * parse it themselves.
     */
    public static class ThreadInfo {
        /** Number of posts in the thread; a JSON number or string. */
        private String postCount;

        public String getPostCount() {
            return postCount;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ThreadInfo && Objects.equal(postCount, ((ThreadInfo) o).postCount);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(postCount);
        }
    }
}
