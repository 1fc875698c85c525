/*
 * Parses JSON samples through the shared Gson instance and checks the values the model getters
 * derive from them. It then turns a parsed contribution list into threads and posts, and checks
 * the copies made by withContentAndLastEditor.
 */
package com.cydanix.api.model;

import com.cydanix.api.gson.GsonSingleton;
import com.cydanix.api.model.config.WikiConfigurationResponse.Variables;
import com.cydanix.api.model.discussion.*;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.model.fandom.FandomResponse;
import com.cydanix.api.model.permissions.UserPermissions;
import com.cydanix.api.request.discussion.PostContributionListRequest;
import com.cydanix.api.response.discussion.DiscussionContributionListResponseDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    private static <T> T parse(String json, Class<T> type) {
        // Single quotes become double quotes, so the samples can sit in Java strings without
        // escapes; an apostrophe inside a value would be changed too.
        return GsonSingleton.get().fromJson(json.replace('\'', '"'), type);
    }

    @Test
    public void parsedModelsAnswer() {
        Wiki wiki = parse("{'url':'https://muppet.cydanix.com','image':'i','wam_score':'87.5','stats':{'images':3}}", Wiki.class);
        // The score arrives as the string "87.5" and the image count sits nested under stats, yet
        // the getters give the numbers 87.5 and 3.
        assertTrue(wiki.getWam() == 87.5 && wiki.getImagesNumber() == 3);
        assertEquals("i", wiki.getImageUrl());
        // A wiki without an image still gets an image URL derived from its host; here the URL
        // contains "Harrypotter".
        assertTrue(parse("{'url':'https://harrypotter-dc.cydanix.com'}", Wiki.class).getImageUrl().contains("Harrypotter"));

        CommunityItem item = parse("{'android_release':'','languages':[{'language_code':'en'}],'vignetteimage_set':"
                + "[{'url':'i','platform':'ios'},{'url':'a','platform':'Android'}]}", CommunityItem.class);
        // The image with the Android platform is chosen over the ios one.
        assertEquals("a", item.getImageUrl());
        // An empty android_release counts as not released; "EN" matches the "en" language, a null
        // language matches, and "de" does not.
        assertTrue(!item.isReleased() && item.hasLanguage("EN") && item.hasLanguage(null) && !item.hasLanguage("de"));

        // With no variables ads stay enabled; the value 2 turns ads off, and for image upload 1
        // enables it while 2 disables it.
        assertTrue(parse("{}", Variables.class).isAdEnabled());
        assertFalse(parse("{'REMOTE_CONFIG_ADS_DISABLED':2}", Variables.class).isAdEnabled());
        assertTrue(parse("{'REMOTE_CONFIG_IMAGE_UPLOAD_ENABLED':1}", Variables.class).isImageUploadEnabled());
        assertFalse(parse("{'REMOTE_CONFIG_IMAGE_UPLOAD_ENABLED':2}", Variables.class).isImageUploadEnabled());

        assertTrue(parse("{'userIsBlocked':true}", UserPermissions.class).isBlocked());
        FandomResponse fandoms = parse("{'items':{'app':[{'languages':['en','de']},{'languages':['pl']},{}]}}",
                FandomResponse.class);
        // Only the first entry lists de, so asking for "DE" gives one item; the entry with no
        // languages is not included.
        assertEquals(1, fandoms.getItemsForApp("app", "DE").size());
    }

    @Test
    public void contributionsBecomeThreadsAndPosts() {
        // Author, site, forum and thread ids shared by all three posts.
        String post = "'createdBy':{'id':'1'},'siteId':'8','forumId':'7','threadId':'3'";
        DiscussionContributionListResponseDTO dto = parse("{'posts':["
                + "{'id':'30'," + post + ",'forumName':'General','userData':{'canLock':true}},"
                + "{'id':'31'," + post + ",'_embedded':{'threadInfo':{'postCount':'4'}}},"
                + "{'id':'32'," + post + ",'isReply':true,'threadCreatedBy':{'id':'2','name':'Bob'}}"
                + "]}", DiscussionContributionListResponseDTO.class);
        // A 200 status marks the DTO as a successful response before it is transformed.
        dto.setStatusCode(200);
        List<DiscussionContribution> list = PostContributionListRequest.transformStatic(dto).getContributions();

        Thread thread = (Thread) list.get(0).getContribution();
        assertEquals(new Category("7", "General"), thread.getCategory());
        // Without threadInfo the post count is -1, the category pairs forumId with forumName, and
        // userData carries the lock permission.
        assertTrue(thread.getPostCount() == -1 && thread.getPermissions().canLock());
        // The string "4" under _embedded.threadInfo becomes the post count 4.
        assertEquals(4, ((Thread) list.get(1).getContribution()).getPostCount());
        // The same content and no editor give a thread equal to the original.
        assertEquals(thread, thread.withContentAndLastEditor(thread.getContent(), null));
        Thread edited = thread.withContentAndLastEditor(new ThreadContent("New", "b", null, null), new PostCreator());
        // New content and an editor keep every id: post 30, thread 3, category 7.
        assertEquals("30 3 7", edited.getPostId() + " " + edited.getThreadId() + " " + edited.getCategory().getId());

        // The third post is a reply, so it becomes a PostContribution; its copy keeps the thread
        // creator and takes the new raw content.
        PostContribution edit = ((PostContribution) list.get(2)).withContentAndLastEditor(new PostContent("e", null, null), null);
        assertEquals("Bob", edit.getThreadCreator().getName());
        assertEquals("e", edit.getContribution().getContent().getRawContent());
    }
}
