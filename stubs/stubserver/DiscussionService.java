/*
 * Keeps threads and posts in memory under ids from one counter, so the first id given is 1001, and
 * rejects a site without forums in services.json before doing anything else. A thread's first post
 * stands for the thread: thread lists hold it, its trending score adds its upvotes to the thread's
 * post count (deleted posts included), and only it carries thread info with the number of replies
 * the viewer may see. A thread or post that is missing, on another site or hidden from the viewer
 * gives a 404 rather than a 403. Following and voting add or remove the signed-in user in a set,
 * so a repeated call changes nothing. A new thread must name the signed-in user in X-Wikia-UserId
 * and a reply in creatorId, a reply to a locked thread needs a moderator, and an edit of the first
 * post that has a title retitles the thread. A page slices the list by limit and page, and its
 * next link repeats the query without its page pair and adds the next page number, or is null once
 * the list ends on this page.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.AuthService.User;

/**
 * The discussion service ("/discussion") and thread following ("/following"). A site is a wiki
 * with forums in stubs/data/services.json. Deleted posts, and the posts of a deleted thread, are
 * seen by moderators only; authors may edit and delete their own posts; moderators (seed users so
 * marked) may do anything. Lists come in pages (limit, page) with a next link.
 */
final class DiscussionService implements StubServer.Service {

    private static final class Thread {
        String id;
        String siteId;
        String forumId;
        String forumName;
        String title;
        boolean locked;
        final List<Post> posts = new ArrayList<>();
        final Set<User> followers = new HashSet<>();
    }

    private static final class Post {
        String id;
        Thread thread;
        User author;
        User editor;
        final long created = System.currentTimeMillis();
        String body;
        JsonElement openGraph;
        JsonElement images;
        boolean reported;
        boolean deleted;
        final Set<User> upvoters = new HashSet<>();
        final Set<User> reporters = new HashSet<>();
    }

    private final AuthService auth;
    private final Map<String, Thread> threads = new LinkedHashMap<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private int lastId = 1000;

    DiscussionService(AuthService auth) {
        this.auth = auth;
    }

    @Override
    public void handle(Call call) throws IOException {
        String site = call.path.isEmpty() ? "" : call.path.get(0);
        JsonElement forums = StubServer.data("services.json").getAsJsonObject().getAsJsonObject("forums").get(site);
        if (forums == null) {
            throw Call.fail(404, null, "No discussions on site " + site);
        }
        User viewer = auth.user(call);
        boolean add = !"DELETE".equals(call.method);
        Object reply = null;
        int status = 200;
        if ("following".equals(call.service)) {
            if (!call.is("PUT", "*", "threads", "*") && !call.is("DELETE", "*", "threads", "*")) {
                throw Call.fail(404, null, "Not found");
            }
            toggle(thread(site, call.path.get(2), auth.requireUser(call)).followers, viewer, add);
        } else if (call.is("GET", "*", "forums")) {
            reply = Call.map("categories", forums);
        } else if (call.is("GET", "*", "threads") || call.is("GET", "*", "users", "*", "posts")) {
            User only = "true".equals(call.param("viewableOnly")) ? null : viewer;
            reply = page(call, call.path.size() == 2 ? threadList(call, site, viewer)
                    : contributions(site, auth.byId(call.path.get(2)), only), viewer);
        } else if (call.is("GET", "*", "threads", "*")) {
            List<Object> list = new ArrayList<>();
            for (Post post : thread(site, call.path.get(2), viewer).posts) {
                if (visible(post, viewer)) {
                    list.add(json(post, viewer));
                }
            }
            reply = Call.map("postCount", list.size(), "posts", list);
        } else if (call.is("POST", "*", "threads") || call.is("POST", "*", "posts")) {
            User user = auth.requireUser(call);
            JsonObject body = call.json();
            boolean isThread = call.path.get(1).equals("threads");
            if (!user.id.equals(isThread ? call.header("X-Wikia-UserId") : string(body, "creatorId"))) {
                throw Call.fail(403, null, "The author is not the signed-in user");
            }
            Thread thread = isThread ? newThread(site, forums, body) : thread(site, string(body, "threadId"), user);
            allow(!thread.locked || user.moderator);
            Post post = new Post();
            post.id = String.valueOf(++lastId);
            post.thread = thread;
            post.author = user;
            reply = json(write(post, body), user);
            threads.put(thread.id, thread);
            status = 201;
        } else if (call.is("POST", "*", "posts", "*")) {
            User user = auth.requireUser(call);
            Post post = post(site, call.path.get(2), user);
            allow(post.author == user || user.moderator);
            JsonObject body = call.json();
            if (post == post.thread.posts.get(0) && string(body, "title") != null) {
                post.thread.title = string(body, "title");
            }
            write(post, body).editor = user;
            reply = json(post, user);
        } else if (call.is("POST", "*", "posts", "*", "*") || call.is("POST", "*", "threads", "*", "*")) {
            User user = auth.requireUser(call);
            Post post = call.path.get(1).equals("posts") ? post(site, call.path.get(2), user)
                    : thread(site, call.path.get(2), user).posts.get(0);
            moderate(post, call.path.get(3), user);
        } else if (call.is("POST", "*", "votes", "post", "*") || call.is("DELETE", "*", "votes", "post", "*")) {
            toggle(post(site, call.path.get(3), auth.requireUser(call)).upvoters, viewer, add);
        } else {
            throw Call.fail(404, null, "Not found");
        }
        call.reply(status, reply);
    }

    private Thread newThread(String site, JsonElement forums, JsonObject body) {
        for (JsonElement forum : forums.getAsJsonArray()) {
            if (forum.getAsJsonObject().get("id").getAsString().equals(string(body, "forumId"))) {
                Thread thread = new Thread();
                thread.id = String.valueOf(++lastId);
                thread.siteId = site;
                thread.forumId = string(body, "forumId");
                thread.forumName = forum.getAsJsonObject().get("name").getAsString();
                thread.title = string(body, "title");
                return thread;
            }
        }
        throw Call.fail(400, "forumId", "No such forum");
    }

    /** Sets body, open graph and images; a new post joins its thread. */
    private Post write(Post post, JsonObject body) {
        post.body = string(body, "body");
        if (post.body == null || post.body.trim().isEmpty()) {
            throw Call.fail(400, "body", "Required");
        }
        post.openGraph = body.get("openGraph");
        post.images = body.has("contentImages") ? body.get("contentImages") : new JsonArray();
        if (posts.put(post.id, post) == null) {
            post.thread.posts.add(post);
        }
        return post;
    }

    /** First posts of the site's threads: newest first, or trending (upvotes plus replies). */
    private List<Post> threadList(Call call, String site, User viewer) {
        String followedBy = call.param("followedByUserId");
        User follower = followedBy == null ? null : auth.byId(followedBy);
        List<Post> list = new ArrayList<>();
        for (Thread thread : threads.values()) {
            if (thread.siteId.equals(site) && visible(thread.posts.get(0), viewer)
                    && (call.params("forumId").isEmpty() || call.params("forumId").contains(thread.forumId))
                    && (follower == null || thread.followers.contains(follower))) {
                list.add(0, thread.posts.get(0));
            }
        }
        if ("trending".equals(call.param("sortKey"))) {
            Collections.sort(list, new Comparator<Post>() {
                @Override
                public int compare(Post first, Post second) {
                    return score(second) - score(first);
                }
            });
        } else if (!"creation_date".equals(call.param("sortKey"))) {
            throw Call.fail(400, "sortKey", "sortKey must be creation_date or trending");
        }
        return list;
    }

    private static int score(Post post) {
        return post.upvoters.size() + post.thread.posts.size();
    }

    /** The user's posts on the site, newest first, that the viewer may see. */
    private List<Post> contributions(String site, User user, User viewer) {
        List<Post> list = new ArrayList<>();
        for (Post post : posts.values()) {
            if (post.author == user && post.thread.siteId.equals(site) && visible(post, viewer)) {
                list.add(0, post);
            }
        }
        return list;
    }

    /** One page of the list; the next link repeats the query with the next page number. */
    private static Object page(Call call, List<Post> list, User viewer) {
        int limit = call.intParam("limit", 20);
        int page = call.intParam("page", 0);
        if (limit < 1 || page < 0) {
            throw Call.fail(400, "limit", "limit and page must be positive");
        }
        int from = Math.min(page * limit, list.size());
        int to = Math.min(from + limit, list.size());
        List<Object> items = new ArrayList<>();
        for (Post post : list.subList(from, to)) {
            items.add(json(post, viewer));
        }
        StringBuilder next = new StringBuilder();
        for (String segment : call.path) {
            next.append('/').append(segment);
        }
        next.append('?');
        for (String pair : call.rawQuery == null ? new String[0] : call.rawQuery.split("&")) {
            next.append(pair.startsWith("page=") ? "" : pair + "&");
        }
        return Call.map("postCount", list.size(), "nextLink", to < list.size() ? next + "page=" + (page + 1) : null,
                "posts", items);
    }

    private static void moderate(Post post, String action, User user) {
        boolean moderator = user.moderator;
        if ("report".equals(action)) {
            post.reporters.add(user);
            post.reported = true;
        } else if ("approve".equals(action) && moderator) {
            post.reported = false;
        } else if (action.endsWith("delete") && (moderator || post.author == user && "delete".equals(action))) {
            post.deleted = "delete".equals(action);
        } else if (action.endsWith("lock") && moderator && post == post.thread.posts.get(0)) {
            post.thread.locked = "lock".equals(action);
        } else {
            throw Call.fail(403, null, "Not allowed: " + action);
        }
    }

    private static void toggle(Set<User> users, User user, boolean add) {
        if (add) {
            users.add(user);
        } else {
            users.remove(user);
        }
    }

    private static void allow(boolean allowed) {
        if (!allowed) {
            throw Call.fail(403, null, "Not allowed");
        }
    }

    private static boolean visible(Post post, User viewer) {
        return viewer != null && viewer.moderator || !post.deleted && !post.thread.posts.get(0).deleted;
    }

    private Thread thread(String site, String id, User viewer) {
        Thread thread = threads.get(id);
        if (thread == null || !thread.siteId.equals(site) || !visible(thread.posts.get(0), viewer)) {
            throw Call.fail(404, null, "No thread " + id);
        }
        return thread;
    }

    private Post post(String site, String id, User viewer) {
        Post post = posts.get(id);
        if (post == null || !post.thread.siteId.equals(site) || !visible(post, viewer)) {
            throw Call.fail(404, null, "No post " + id);
        }
        return post;
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Object creator(User user) {
        return Call.map("id", user.id, "name", user.name, "avatarUrl", user.attributes.get("avatar"));
    }

    /** The post as the app's DiscussionContributionDTO reads it, as the viewer sees it. */
    private static Object json(Post post, User viewer) {
        Thread thread = post.thread;
        Post first = thread.posts.get(0);
        boolean moderator = viewer != null && viewer.moderator;
        boolean own = viewer != null && viewer == post.author;
        int replies = 0;
        for (Post reply : thread.posts) {
            replies += reply != first && visible(reply, viewer) ? 1 : 0;
        }
        Object userData = Call.map("hasReported", post.reporters.contains(viewer), "hasUpvoted",
                post.upvoters.contains(viewer), "isFollowed", thread.followers.contains(viewer), "canEdit",
                own || moderator, "canModerate", moderator, "canDelete", own || moderator, "canUndelete", moderator,
                "canLock", moderator && post == first, "canUnlock", moderator && post == first);
        return Call.map("id", post.id, "siteId", thread.siteId, "forumId", thread.forumId, "threadId", thread.id,
                "creationDate", post.created, "createdBy", creator(post.author),
                "lastEditedBy", post.editor == null ? null : creator(post.editor), "rawContent", post.body,
                "upvoteCount", post.upvoters.size(), "isReported", post.reported, "isDeleted", post.deleted,
                "isLocked", thread.locked, "openGraph", post.openGraph, "contentImages", post.images,
                "userData", userData, "isReply", post != first, "title", thread.title, "forumName", thread.forumName,
                "threadCreatedBy", creator(first.author),
                "_embedded", post == first ? Call.map("threadInfo", Call.map("postCount", replies)) : null);
    }
}
