package com.cydanix.api.provider;

import com.cydanix.api.model.discussion.ContentImage;
import com.cydanix.api.model.discussion.NewPost;
import com.cydanix.api.model.discussion.NewThread;
import com.cydanix.api.model.opengraph.OpenGraph;
import com.cydanix.api.model.permissions.PermissionsScope;
import com.cydanix.api.request.UserPermissionsRequest;
import com.cydanix.api.request.discussion.EditPostRequest;
import com.cydanix.api.request.discussion.NewPostRequest;
import com.cydanix.api.request.discussion.NewThreadRequest;
import com.cydanix.api.request.discussion.PostImageRequest;
import com.cydanix.api.request.opengraph.OpenGraphRequest;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Discussion provider for all provision of most General Discussion requests.
 */

public class DiscussionRequestsProvider {

    /**
     * Create new discussion thread for specific wiki with attached metadata information.
     *
     * It is responsibility of new instance of {@link NewThreadRequest} to submit the request.
     *
     * @param wikiId id of wiki thread is created for
     * @param userId authorized user creating this thread
     * @param forumId thread forum id
     * @param title thread title
     * @param body thread open post body
     * @param openGraph open graph object if created for the thread
     * @param contentImage content images object if created
     * @return new instance of {@link NewThreadRequest} with complete information
     */
    public NewThreadRequest createNewThread(@NotNull String wikiId, @NotNull String userId,
        @NotNull String forumId, @Nullable String title, @NotNull String body,
        @Nullable OpenGraph openGraph, @Nullable ContentImage contentImage) {
        // NewThread takes title and body before forumId, unlike this method's parameter order, so
        // keep the argument positions when editing. The user id is not part of the thread model.
        NewThread newThread = new NewThread(wikiId, title, body, forumId, openGraph, contentImage);
        // The user id travels only on the request, not inside NewThread.
        return new NewThreadRequest(wikiId, userId, newThread);
    }

    /**
     * Add new reply directly to thread
     *
     * It is responsibility of new instance of {@link NewPostRequest} to submit the request.
     *
     * @param wikiId id of wiki thread belongs to
     * @param threadId unique id of the thread new reply is added to
     * @param userId authorized user adding this reply
     * @param body reply body
     * @param openGraph open graph object if created for newly replied post
     * @param contentImage content images object if created
     * @return new instance of {@link NewPostRequest} with complete information
     */
    public NewPostRequest addNewReply(@NotNull String wikiId, @NotNull String threadId,
        @NotNull String userId, @NotNull String body, @Nullable OpenGraph openGraph,
        @Nullable ContentImage contentImage) {
        // Unlike createNewThread, the user id is stored in the NewPost model itself and the
        // request gets no separate user id.
        NewPost newPost = new NewPost(wikiId, threadId, body, userId, openGraph, contentImage);
        return new NewPostRequest(newPost);
    }

    /**
     * Edit existing thread
     *
     * It is responsibility of new instance of {@link EditPostRequest} to submit the request.
     *
     * @param wikiId id of wiki thread belongs to
     * @param postId unique id of the thread
     * @param title new title
     * @param body new body
     * @param openGraph new open graph object
     * @param contentImage new content images object
     * @return new instance of {@link EditPostRequest} with complete information
     */
    public EditPostRequest editThread(@NotNull String wikiId, @NotNull String postId,
        @Nullable String title, @NotNull String body, @Nullable OpenGraph openGraph,
        @Nullable ContentImage contentImage) {
        // Threads and replies share one edit request type. A thread edit passes its title here.
        return new EditPostRequest(wikiId, postId, title, body, openGraph, contentImage);
    }

    /**
     * Edit existing reply
     *
     * It is responsibility of new instance of {@link EditPostRequest} to submit the request.
     *
     * @param wikiId id of wiki reply belongs to
     * @param postId unique id of the reply
     * @param body new body
     * @param openGraph new open graph object
     * @param contentImage new content images object
     * @return new instance of {@link EditPostRequest} with complete information
     */
    public EditPostRequest editReply(@NotNull String wikiId, @NotNull String postId,
        @NotNull String body, @Nullable OpenGraph openGraph, @Nullable ContentImage contentImage) {
        // Replies have no title, so null fills the title slot. Everything else matches editThread.
        return new EditPostRequest(wikiId, postId, null, body, openGraph, contentImage);
    }

    /**
     * Prepare request for open graph object extraction
     *
     * @param url text defined url link to be extracted
     * @return prepared instance of {@link OpenGraphRequest} to be submitted
     */
    public OpenGraphRequest getOpenGraph(@NotNull String url) {
        // Only prepares the request. Nothing is sent until the caller runs it.
        return new OpenGraphRequest(url);
    }

    /**
     * Prepare request for User permissions in discussions scope
     *
     * @param wikiId Id of the community
     * @param userId User ID
     * @return prepared instance of {@link UserPermissionsRequest} to be submitted
     */
    public UserPermissionsRequest getUserPermissions(@NotNull String wikiId, @NotNull String userId) {
        // The scope is fixed to DISCUSSIONS. Callers cannot ask for another permission scope
        // through this provider.
        return new UserPermissionsRequest(wikiId, userId, PermissionsScope.DISCUSSIONS);
    }

    /**
     * Create ({@link PostImageRequest}) for posting specified file to discussions service.
     * It is responsibility of client to submit created request.
     *
     * @param image selected image file
     * @param wikiId current wiki id
     * @return correctly prepared {@link PostImageRequest}
     */
    public PostImageRequest getPostImage(@NotNull File image, @NotNull String wikiId) {
        // The argument order here is image first, then wiki id, the reverse of the other methods.
        return new PostImageRequest(image, wikiId);
    }
}
