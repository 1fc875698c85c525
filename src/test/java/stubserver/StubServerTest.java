/*
 * Checks StubServer through the app's own request classes, one test per area: accounts,
 * discussions, configuration, profile and wiki content. Each test starts the server, and
 * afterwards clears the static access token and stops the server. Requests take their credentials
 * from AccessTokenFactory, so the order of setAccessToken calls inside a test decides which user
 * each request acts as.
 */
package stubserver;

import com.cydanix.api.AccessTokenFactory;
import com.cydanix.api.OkHttpClientSingleton;
import com.cydanix.api.model.AuthSession;
import com.cydanix.api.model.FbUser;
import com.cydanix.api.model.Wiki;
import com.cydanix.api.model.config.WikiConfigurationResponse;
import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.model.permissions.PermissionsScope;
import com.cydanix.api.model.profile.UserProfile;
import com.cydanix.api.provider.DiscussionRequestsProvider;
import com.cydanix.api.request.*;
import com.cydanix.api.request.discussion.*;
import com.cydanix.api.request.opengraph.OpenGraphRequest;
import com.cydanix.api.request.profile.AttributePatchRequest;
import com.cydanix.api.request.profile.AvatarPutRequest;
import com.cydanix.api.request.profile.UserAttributesRequest;
import com.cydanix.api.response.discussion.DiscussionContributionListResponse;
import com.cydanix.api.response.discussion.ThreadListResponse;
import com.cydanix.api.response.profile.AvatarPutResponse;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.Request;

import static org.junit.Assert.*;

/** One test per service area of the stand-in server, through the app's own request classes. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

    private final DiscussionRequestsProvider provider = new DiscussionRequestsProvider();

    @Before
    public void start() throws Exception {
        StubServer.start();
    }

    @After
    public void stop() {
        AccessTokenFactory.setAccessToken(null);
        StubServer.stop();
    }

    /**
     * Registers a user whose email is built from the name, with the fixed password that the
     * sign-in steps reuse.
     */
    private static AuthSession signUp(String name) throws Exception {
        return new RegistrationRequest(name + "@example.com", name, "secret", "1990-01-02", false, "en").call();
    }

    /**
     * Fetches a URL with the app's shared OkHttp client and returns the body bytes without looking
     * at the status code.
     */
    private static byte[] get(String url) throws Exception {
        return OkHttpClientSingleton.get().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    @Test
    public void auth() throws Exception {
        AuthSession ann = signUp("Ann");
        assertTrue(ann.isSuccess() && ann.getAccessToken() != null);
        // Names that differ only in case conflict, so the second sign-up is 409 on the username
        // field.
        AuthSession taken = signUp("ann");
        assertEquals(409, taken.getStatusCode());
        assertEquals("username", taken.getErrors().get(0).getField());
        // An email of just x is rejected on the email field.
        assertEquals("email", new RegistrationRequest("x", "Cy", "pw", "1990-01-02", true, "en").call()
                .getErrors().get(0).getField());
        AuthSession wrong = new SignInRequest("Ann", "bad").call();
        assertEquals(401, wrong.getStatusCode());
        assertEquals("password", wrong.getErrors().get(0).getField());
        AuthSession signIn = new SignInRequest("Ann", "secret").call();
        assertEquals(ann.getUserId(), signIn.getUserId());
        // Each sign-in issues a new token for the same user id.
        assertNotEquals(ann.getAccessToken(), signIn.getAccessToken());

        // A token lookup for fb-bob is 404 until FbPostUsersRequest creates a user for it.
        // FbConnectRequest then links fb-ann to the first user, and linking fb-bob, already taken,
        // is 409.
        assertEquals(404, new FbTokenRequest("fb-bob").call().getStatusCode());
        FbUser fbUser = new FbUser("Bob", "pw", "bob@example.com", "1985-05-05", "fb-bob", true);
        fbUser.setLangCode("en");
        AuthSession bob = new FbPostUsersRequest(fbUser).call();
        assertEquals(bob.getUserId(), new FbTokenRequest("fb-bob").call().getUserId());
        assertTrue(new FbConnectRequest("fb-ann", "app", ann.getUserId()).call().isSuccess());
        assertEquals(ann.getUserId(), new FbTokenRequest("fb-ann").call().getUserId());
        assertEquals(409, new FbConnectRequest("fb-bob", "app", ann.getUserId()).call().getStatusCode());

        Map<String, String> bio = Collections.singletonMap("bio", "hi");
        // Attribute changes act as the token's user: patching that user succeeds, patching another
        // user is 403, and an unknown token is reported as an authorization error.
        AccessTokenFactory.setAccessToken(signIn.getAccessToken());
        assertTrue(new AttributePatchRequest(ann.getUserId(), bio).call().isSuccess());
        assertEquals(403, new AttributePatchRequest(bob.getUserId(), bio).call().getStatusCode());
        AccessTokenFactory.setAccessToken("not-a-token");
        assertTrue(new AttributePatchRequest(ann.getUserId(), bio).call().isAuthorizationError());
    }

    private String newThread(String userId, String forum, String title) throws Exception {
        return provider.createNewThread("831", userId, forum, title, "Body", null, null).call().getThreadId();
    }

    @Test
    public void discussion() throws Exception {
        // Without a token, creating a thread is 401.
        assertEquals(401, provider.createNewThread("831", "1", "1", "T", "B", null, null).call().getStatusCode());
        AuthSession ann = signUp("Ann");
        String id = ann.getUserId();
        AccessTokenFactory.setAccessToken(ann.getAccessToken());
        String first = newThread(id, "1", "First");
        newThread(id, "1", "Second");
        newThread(id, "2", "Third");
        // A reply returns the id of the thread it was added to.
        assertEquals(first, provider.addNewReply("831", first, id, "A reply", null, null).call().getThreadId());

        // With limit 2 and newest first, the first page starts with Third. The next link leads to
        // a page whose first thread has a post count of 1, the one reply, and that page has no
        // further next link.
        ThreadListResponse page = new ThreadListRequest("831", ThreadListRequest.SortType.CREATION_DATE)
                .param("limit", "2").call();
        assertEquals("Third", page.getThreads().get(0).getContent().getTitle());
        page = new ThreadListRequest(page.getNextLink()).call();
        assertEquals(1, page.getThreads().get(0).getPostCount());
        assertNull(page.getNextLink());
        // Filtering by category 2 leaves only the one thread created under forum id 2.
        assertEquals(1, new ThreadListRequest("831", null).categories(Collections.singletonList("2")).call()
                .getThreads().size());

        Post thread = new ThreadRequest("831", first).call().getThread();
        assertTrue(new UpvoteRequest("831", thread.getPostId(), true).call().isSuccess());
        assertTrue(new ThreadFollowRequest("831", first, true).call().isSuccess());
        // followedBy lists the threads the user follows, and the top one carries the caller's
        // upvote and follow flags.
        Thread top = new ThreadListRequest("831", null).followedBy(id).call().getThreads().get(0);
        assertTrue(top.getUpvoteCount() == 1 && top.getUserActions().hasUpvoted() && top.getUserActions().isFollowed());

        Post reply = new ThreadRequest("831", first).call().getPosts().get(0);
        // A report from an ordinary user goes through but grants no moderation rights, so locking
        // is 403.
        new PostReportApproveRequest("831", reply.getPostId(), ModerationType.REPORT).call();
        assertEquals(403, new ThreadLockRequest("831", first).call().getStatusCode());
        // Signing in as the moderator account, which exists without sign-up, gives later requests
        // moderator rights.
        AccessTokenFactory.setAccessToken(new SignInRequest("WikiModerator", "moderator-password").call().getAccessToken());
        assertTrue(new ThreadRequest("831", first).call().getPosts().get(0).getModerationState().isReported());
        new PostReportApproveRequest("831", reply.getPostId(), ModerationType.APPROVE).call();
        assertTrue(new ThreadLockRequest("831", first).call().isSuccess());
        assertTrue(new PostModerationRequest("831", reply.getPostId(), ModerationType.DELETE).call().isSuccess());
        // The moderator still sees the deleted reply, no longer marked as reported after the
        // approve.
        assertFalse(new ThreadRequest("831", first).call().getPosts().get(0).getModerationState().isReported());

        AccessTokenFactory.setAccessToken(ann.getAccessToken());
        // For the ordinary user the deleted reply is gone, and replying to the locked thread is
        // 403.
        assertTrue(new ThreadRequest("831", first).call().getPosts().isEmpty());
        assertEquals(403, provider.addNewReply("831", first, id, "Again", null, null).call().getStatusCode());
        // Editing uses the thread's post id, not its thread id.
        assertTrue(provider.editThread("831", thread.getPostId(), "First!", "New", null, null).call().isSuccess());
        assertEquals("New", new ThreadRequest("831", first).call().getThread().getContent().getRawContent());
        // With limit 2, contributions come as a page of two and a next page of one, three in all.
        DiscussionContributionListResponse mine = new PostContributionListRequest("831", id).limit(2).call();
        assertEquals(2, mine.getContributions().size());
        assertEquals(1, new PostContributionListRequest(mine.getNextLink()).call().getContributions().size());
    }

    @Test
    public void configuration() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Configuration is looked up by the application's package name; another name is 404.
        WikiConfigurationResponse config = new ConfigurationRequest(app).debugConfig().call();
        assertEquals(831, config.getLanguages().get(0).getWikiId());
        int bottomBar = 0;
        String site = null;
        // Counts modules flagged for the bottom bar and takes the site id of the first forum in
        // the discussions module; a module without a payload counts as no bottom-bar module.
        for (WikiConfigurationResponse.ModuleConfiguration module : config.getModules()) {
            bottomBar += module.getPayload() != null && module.getPayload().isBottomBarModule() ? 1 : 0;
            site = "discussions".equals(module.getType()) ? module.getPayload().getForums().get(0).getSiteId() : site;
        }
        assertEquals(1, bottomBar);
        assertEquals("831", site);
        assertEquals(404, new ConfigurationRequest("other.app").call().getStatusCode());
        assertEquals(3, new CategoryListRequest(site).call().getCategories().size());
        assertEquals("US", new GeoIpRequest().call().getCountryCode());
        assertEquals(2, new FandomRequest().call().getItemsForApp(app, "EN").size());
        assertTrue(new DeviceInfoRequest("device-1", app, "1.0", "en", null).call().isSuccess());
        // A null app name in the device info is 400.
        assertEquals(400, new DeviceInfoRequest("device-1", null, "1.0", "en", null).call().getStatusCode());
        assertTrue(new AppLaunchRequest("device-1", app).call().isSuccess());
        assertEquals(3, new HomeFeedRequest("831-home").call().getItems().size());
    }

    @Test
    public void profile() throws Exception {
        AuthSession ann = signUp("Ann");
        String id = ann.getUserId();
        AccessTokenFactory.setAccessToken(ann.getAccessToken());
        assertTrue(new AttributePatchRequest(id, Collections.singletonMap("location", "Gdansk")).call().isSuccess());
        File png = File.createTempFile("avatar", ".png");
        // A 3 by 2 PNG serves as both avatar and post image; its width of 3 is checked after the
        // post upload.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        AvatarPutResponse avatar = new AvatarPutRequest(id, png.getPath()).call();
        UserProfile profile = new UserAttributesRequest(id).call().getUserProfile();
        assertEquals(Arrays.asList("Ann", avatar.getImageUrl(), "Gdansk"),
                Arrays.asList(profile.getUsername(), profile.getAvatarUrl(), profile.getLocation()));
        // The URL returned by the avatar upload must serve back exactly the uploaded bytes.
        assertArrayEquals(Files.readAllBytes(png.toPath()), get(avatar.getImageUrl()));
        assertEquals(404, new UserAttributesRequest("999").call().getStatusCode());

        Object image = new PostImageRequest(png, "831").call().getContentImage();
        assertEquals(3, new Gson().toJsonTree(image).getAsJsonObject().get("width").getAsInt());
        // An empty .txt file is rejected with 400 as a post image.
        assertEquals(400, new PostImageRequest(File.createTempFile("note", ".txt"), "831").call().getStatusCode());
        assertTrue(new OpenGraphRequest("https://wiki.cydanix.com/wiki/Archer").call().isSuccess());
        assertEquals(404, new OpenGraphRequest("https://wiki.cydanix.com/wiki/None").call().getStatusCode());
        assertFalse(new UserPermissionsRequest("831", id, PermissionsScope.DISCUSSIONS).call()
                .getUserPermissions().isBlocked());
        assertEquals(404, new UserPermissionsRequest("831", "999", PermissionsScope.DISCUSSIONS).call().getStatusCode());
    }

    @Test
    public void wikiContent() throws Exception {
        // Asking for ids 831 and 5 returns only 831, so an unknown id is left out rather than
        // failing the request.
        Map<String, Wiki> wikis = new WikiDetailsRequest().id("831").id("5").call().getItems();
        assertEquals(Collections.singleton("831"), wikis.keySet());
        assertEquals("Cydanix Wiki", wikis.get("831").getTitle());
        assertEquals(3, new RandomListRequest("wiki.cydanix.com").abstractEmpty().limit(3)
                .namespaces(Collections.singletonList(0)).imageSize(40, 30).call().getItems().size());
        assertEquals(3, new CuratedContentRequest("wiki.cydanix.com").call().getItems().size());
        // The path asks for a 40 by 30 zoom-crop, the same size passed to imageSize above, and the
        // decoded PNG must have exactly those dimensions.
        BufferedImage thumbnail = ImageIO.read(new java.io.ByteArrayInputStream(
                get("http://vignette2.cdn.example/wiki/images/2/20/A.png/revision/latest/zoom-crop/width/40/height/30")));
        assertEquals(Arrays.asList(40, 30), Arrays.asList(thumbnail.getWidth(), thumbnail.getHeight()));
        // ImageIO.read returns null for data it can't decode, so this checks that the wiki's image
        // URL serves a real image.
        assertNotNull(ImageIO.read(new java.io.ByteArrayInputStream(get(wikis.get("831").getImageUrl()))));
    }
}
