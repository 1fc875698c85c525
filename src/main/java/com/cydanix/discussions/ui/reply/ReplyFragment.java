/*
 * Editor fragment whose mode comes from its arguments. A null thread id means a new thread, a
 * stored post means an edit, and otherwise it is a reply to the given thread. onViewCreated wires
 * the views and adds each Rx subscription to one CompositeSubscription, which onDestroyView
 * clears. A permission check may disable submit for a blocked user. submit validates the input,
 * looks up the open graph of the first web URL in the body, then builds the create or edit request
 * that fits the mode. On success it records tracking, notifies the thread change and pops the back
 * stack. Every error re-enables the form and shows a toast.
 */
package com.cydanix.discussions.ui.reply;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.model.opengraph.OpenGraph;
import com.cydanix.api.model.permissions.UserPermissions;
import com.cydanix.api.provider.DiscussionRequestsProvider;
import com.cydanix.api.request.discussion.BaseDiscussionPostRequest;
import com.cydanix.api.response.UserPermissionsResponse;
import com.cydanix.api.response.discussion.EditPostResponse;
import com.cydanix.commons.di.SubcomponentBuilders;
import com.cydanix.discussions.R;
import com.cydanix.discussions.helper.PostStateChangedNotifier;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.session.DiscussionSessionManager;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;
import com.cydanix.discussions.ui.ChooseCategoryView;
import com.cydanix.login.WikiaLoginIntent;

import java.util.List;
import java.util.regex.Matcher;

import javax.annotation.Nullable;
import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Editor of a new thread (with its category), a reply, or an edited thread or reply. The first link
 * is sent with its open graph; a blocked user cannot post. On success the lists are told and it closes.
 */
public class ReplyFragment extends Fragment {

    /**
     * These are the argument keys. KEY_THREAD_ID and KEY_EDITED_POST may hold null.
     */
    private static final String KEY_SITE_ID = "siteId";
    private static final String KEY_THREAD_ID = "threadId";
    private static final String KEY_EDITED_POST = "editedPost";

    /**
     * Both fields are filled by the component in onCreate, before any view code reads them.
     */
    @Inject
    CategoryManager categoryManager;
    @Inject
    DiscussionSessionManager sessionManager;

    private final DiscussionRequestsProvider requestsProvider = new DiscussionRequestsProvider();
    /**
     * clear() unsubscribes everything but leaves the composite usable, so a recreated view can add
     * new subscriptions. A late response after onDestroyView does not touch the old views.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private ChooseCategoryView categoryView;
    private EditText titleInput;
    private EditText bodyInput;
    private View submitButton;
    /**
     * This is set only through the category view's change observable. It is required only when
     * creating a new thread.
     */
    @Nullable
    private Category selectedCategory;

    public static ReplyFragment newThreadInstance(String siteId) {
        return newInstance(siteId, null, null);
    }

    public static ReplyFragment newReplyInstance(String siteId, String threadId) {
        return newInstance(siteId, threadId, null);
    }

    /**
     * The thread id comes from the post, so isNewThread is false whenever that id is non-null.
     */
    public static ReplyFragment newEditInstance(Post post) {
        return newInstance(post.getSiteId(), post.getThreadId(), post);
    }

    private static ReplyFragment newInstance(String siteId, @Nullable String threadId, @Nullable Post editedPost) {
        ReplyFragment fragment = new ReplyFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_SITE_ID, siteId);
        arguments.putString(KEY_THREAD_ID, threadId);
        // The post travels as a Serializable in the arguments, so getEditedPost returns a
        // deserialized Post.
        arguments.putSerializable(KEY_EDITED_POST, editedPost);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ReplyFragmentComponent.Builder) ((SubcomponentBuilders) getActivity().getApplicationContext())
                .getFragmentComponentBuilder(ReplyFragment.class))
                .module(new ReplyFragmentComponent.ReplyFragmentModule(this))
                .build()
                .injectMembers(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reply, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoryView = (ChooseCategoryView) view.findViewById(R.id.reply_category);
        titleInput = (EditText) view.findViewById(R.id.reply_title);
        bodyInput = (EditText) view.findViewById(R.id.reply_body);
        submitButton = view.findViewById(R.id.reply_submit);

        Post editedPost = getEditedPost();
        // The title field is shown for an edited thread or a new thread. For example, editing a
        // reply hides it.
        titleInput.setVisibility((editedPost != null ? editedPost.isThread() : isNewThread()) ? View.VISIBLE : View.GONE);
        categoryView.setVisibility(isNewThread() ? View.VISIBLE : View.GONE);
        // Only the first creation fills the inputs. After recreation the EditTexts restore their
        // own text, and refilling them would erase the user's changes.
        if (editedPost != null && savedInstanceState == null) {
            if (editedPost.isThread()) {
                titleInput.setText(((Thread) editedPost).getContent().getTitle());
            }
            bodyInput.setText(editedPost.getContent().getRawContent());
        }
        // This subscription keeps selectedCategory in step with whatever the category view
        // reports.
        subscriptions.add(categoryView.getCategoryChangedObservable().subscribe(new Action1<Category>() {
            @Override
            public void call(Category category) {
                selectedCategory = category;
            }
        }));
        subscriptions.add(categoryView.addCategoryClicksObservable().subscribe(new Action1<Void>() {
            @Override
            public void call(Void click) {
                chooseCategory();
            }
        }));
        // Selection starts enabled. setFormEnabled toggles it later around a submit.
        categoryView.getCategorySelectionEnabledObserver().onNext(true);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        checkUserPermissions((TextView) view.findViewById(R.id.reply_status));
    }

    @Override
    public void onDestroyView() {
        subscriptions.clear();
        super.onDestroyView();
    }

    private String getSiteId() {
        return getArguments().getString(KEY_SITE_ID);
    }

    @Nullable
    private String getThreadId() {
        return getArguments().getString(KEY_THREAD_ID);
    }

    @Nullable
    private Post getEditedPost() {
        return (Post) getArguments().getSerializable(KEY_EDITED_POST);
    }

    private boolean isNewThread() {
        return getThreadId() == null;
    }

    private void checkUserPermissions(final TextView statusView) {
        // An anonymous user gets no check here; submit sends them to login instead.
        if (sessionManager.getUserId() == null) {
            return;
        }
        subscriptions.add(requestsProvider.getUserPermissions(getSiteId(), sessionManager.getUserId()).callObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserPermissionsResponse>() {
                    @Override
                    public void call(UserPermissionsResponse response) {
                        UserPermissions permissions = response.getUserPermissions();
                        // Only a successful response for a blocked user disables submit and shows
                        // the block reason. Any other successful response leaves the form as it
                        // is.
                        if (response.isSuccess() && permissions != null && permissions.isBlocked()) {
                            statusView.setText(getString(R.string.discussion_user_blocked, permissions.getBlockReason()));
                            submitButton.setEnabled(false);
                        }
                    }
                }, onError(R.string.discussion_load_failed)));
    }

    private void chooseCategory() {
        subscriptions.add(categoryManager.getCategoriesObservable(getSiteId()).subscribe(new Action1<List<Category>>() {
            @Override
            public void call(final List<Category> categories) {
                // The names array runs parallel to categories, so the dialog's which index picks
                // the same category.
                String[] names = new String[categories.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = categories.get(i).getName();
                }
                new AlertDialog.Builder(getContext())
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The choice is pushed into the category view, which then reports
                                // it back through the subscription that sets selectedCategory.
                                categoryView.getCategoryChangedObserver().onNext(categories.get(which));
                            }
                        })
                        .show();
            }
        }, onError(R.string.discussion_load_failed)));
    }

    private void submit() {
        final String userId = sessionManager.getUserId();
        final String title = titleInput.getText().toString().trim();
        final String body = bodyInput.getText().toString().trim();
        // Checks run in this order: login, then an empty body, then a missing category for a new
        // thread. An empty body with no category shows the empty-text message.
        if (userId == null) {
            startActivity(WikiaLoginIntent.getLoginIntent(getContext(), null));
        } else if (body.isEmpty() || (isNewThread() && selectedCategory == null)) {
            showMessage(body.isEmpty() ? R.string.discussion_empty_text : R.string.discussion_choose_category);
        } else {
            // The form is disabled during the request to block a second submit. Every failure path
            // turns it back on.
            setFormEnabled(false);
            subscriptions.add(findOpenGraph(body)
                    .flatMap(new Func1<OpenGraph, Observable<EditPostResponse>>() {
                        @Override
                        public Observable<EditPostResponse> call(OpenGraph openGraph) {
                            // An empty trimmed title is sent as null.
                            return createRequest(userId, title.isEmpty() ? null : title, body, openGraph).callObservable();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<EditPostResponse>() {
                        @Override
                        public void call(EditPostResponse response) {
                            if (response.isSuccess()) {
                                onSubmitted(response);
                            } else {
                                setFormEnabled(true);
                                showMessage(R.string.discussion_action_failed);
                            }
                        }
                    }, onError(R.string.discussion_action_failed)));
        }
    }

    /**
     * The open graph of the first link in the text; null when there is no link or no open graph.
     */
    private Observable<OpenGraph> findOpenGraph(String body) {
        Matcher matcher = Patterns.WEB_URL.matcher(body);
        if (!matcher.find()) {
            // Observable.just(null) still emits one item, so flatMap runs and the post is sent
            // without an open graph.
            return Observable.just(null);
        }
        return requestsProvider.getOpenGraph(matcher.group()).callObservable()
                .map(new Func1<OpenGraph, OpenGraph>() {
                    @Override
                    public OpenGraph call(OpenGraph openGraph) {
                        // An open graph that is not successful is replaced by null rather than
                        // failing the submit.
                        return openGraph.isSuccess() ? openGraph : null;
                    }
                });
    }

    private BaseDiscussionPostRequest createRequest(String userId, @Nullable String title, String body,
            @Nullable OpenGraph openGraph) {
        // An edit keeps the post's existing content image; new threads and replies pass null for
        // it.
        Post post = getEditedPost();
        if (post != null) {
            return post.isThread()
                    ? requestsProvider.editThread(getSiteId(), post.getPostId(), title, body, openGraph, post.getContent().getContentImage())
                    : requestsProvider.editReply(getSiteId(), post.getPostId(), body, openGraph, post.getContent().getContentImage());
        } else if (isNewThread()) {
            // selectedCategory is non-null here because submit refuses a new thread without a
            // category.
            return requestsProvider.createNewThread(getSiteId(), userId, selectedCategory.getId(), title, body, openGraph, null);
        }
        return requestsProvider.addNewReply(getSiteId(), getThreadId(), userId, body, openGraph, null);
    }

    private void onSubmitted(EditPostResponse response) {
        if (getEditedPost() != null) {
            DiscussionsTrackerUtil.postEditSave(DiscussionsTrackerUtil.CONTEXT_INDIVIDUAL);
        } else if (isNewThread()) {
            DiscussionsTrackerUtil.postCreate(DiscussionsTrackerUtil.CONTEXT_POST_LIST, DiscussionsTrackerUtil.TYPE_POST);
        } else {
            DiscussionsTrackerUtil.replyCreate(DiscussionsTrackerUtil.CONTEXT_INDIVIDUAL, DiscussionsTrackerUtil.TYPE_REPLY);
        }
        // A new thread has no id until the response gives one; a reply or edit uses the id from
        // the arguments.
        PostStateChangedNotifier.get().notifyThreadChanged(isNewThread() ? response.getThreadId() : getThreadId());
        getFragmentManager().popBackStack();
    }

    /**
     * This shared error handler re-enables the form and shows the given message.
     */
    private Action1<Throwable> onError(final int messageResId) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                setFormEnabled(true);
                showMessage(messageResId);
            }
        };
    }

    private void setFormEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
        categoryView.getCategorySelectionEnabledObserver().onNext(enabled);
    }

    private void showMessage(int messageResId) {
        // getContext() is null once the fragment is detached, and in that case the toast is
        // skipped.
        if (getContext() != null) {
            Toast.makeText(getContext(), messageResId, Toast.LENGTH_SHORT).show();
        }
    }
}
