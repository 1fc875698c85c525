package com.cydanix.discussions.ui.reply;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.io.ByteStreams;
import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.model.discussion.ContentImage;
import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.model.opengraph.OpenGraph;
import com.cydanix.api.model.permissions.UserPermissions;
import com.cydanix.api.provider.DiscussionRequestsProvider;
import com.cydanix.api.request.discussion.BaseDiscussionPostRequest;
import com.cydanix.api.response.UserPermissionsResponse;
import com.cydanix.api.response.discussion.EditPostResponse;
import com.cydanix.api.response.discussion.PostImageResponse;
import com.cydanix.commons.di.SubcomponentBuilders;
import com.cydanix.discussions.R;
import com.cydanix.discussions.helper.PostStateChangedNotifier;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.session.DiscussionSessionManager;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;
import com.cydanix.discussions.ui.ChooseCategoryView;
import com.cydanix.login.WikiaLoginIntent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Callable;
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
 * The editor of a new thread (with its category), of a reply to a thread, or of an existing thread
 * or reply. The first link in the text is sent with its open graph data; an image may be attached.
 * A blocked user sees why and cannot post; a logged out user is sent to log in. Once the server
 * accepted the text, the lists are told and the editor closes.
 */
public class ReplyFragment extends Fragment {

    private static final String KEY_SITE_ID = "siteId";
    private static final String KEY_THREAD_ID = "threadId";
    private static final String KEY_EDITED_POST = "editedPost";
    private static final int REQUEST_CODE_PICK_IMAGE = 1;

    @Inject
    CategoryManager categoryManager;
    @Inject
    DiscussionSessionManager sessionManager;

    private final DiscussionRequestsProvider requestsProvider = new DiscussionRequestsProvider();

    private ChooseCategoryView categoryView;
    private EditText titleInput;
    private EditText bodyInput;
    private TextView statusView;
    private Button submitButton;
    @Nullable
    private Category selectedCategory;
    @Nullable
    private ContentImage contentImage;
    /**
     * Subscriptions that end with the view.
     */
    private CompositeSubscription viewSubscriptions;

    public static ReplyFragment newThreadInstance(String siteId) {
        return newInstance(siteId, null, null);
    }

    public static ReplyFragment newReplyInstance(String siteId, String threadId) {
        return newInstance(siteId, threadId, null);
    }

    public static ReplyFragment newEditInstance(Post post) {
        return newInstance(post.getSiteId(), post.getThreadId(), post);
    }

    private static ReplyFragment newInstance(String siteId, @Nullable String threadId, @Nullable Post editedPost) {
        ReplyFragment fragment = new ReplyFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_SITE_ID, siteId);
        arguments.putString(KEY_THREAD_ID, threadId);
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewSubscriptions = new CompositeSubscription();
        categoryView = (ChooseCategoryView) view.findViewById(R.id.reply_category);
        titleInput = (EditText) view.findViewById(R.id.reply_title);
        bodyInput = (EditText) view.findViewById(R.id.reply_body);
        statusView = (TextView) view.findViewById(R.id.reply_status);
        submitButton = (Button) view.findViewById(R.id.reply_submit);

        Post editedPost = getEditedPost();
        boolean threadForm = editedPost != null ? editedPost.isThread() : isNewThread();
        titleInput.setVisibility(threadForm ? View.VISIBLE : View.GONE);
        categoryView.setVisibility(isNewThread() ? View.VISIBLE : View.GONE);
        if (editedPost != null && savedInstanceState == null) {
            if (editedPost.isThread()) {
                titleInput.setText(((Thread) editedPost).getContent().getTitle());
            }
            bodyInput.setText(editedPost.getContent().getRawContent());
            contentImage = editedPost.getContent().getContentImage();
        }

        viewSubscriptions.add(categoryView.getCategoryChangedObservable()
                .subscribe(new Action1<Category>() {
                    @Override
                    public void call(Category category) {
                        selectedCategory = category;
                    }
                }));
        viewSubscriptions.add(categoryView.addCategoryClicksObservable()
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void click) {
                        chooseCategory();
                    }
                }));
        categoryView.getCategorySelectionEnabledObserver().onNext(true);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        view.findViewById(R.id.reply_add_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscussionsTrackerUtil.addMedia(getTrackingContext());
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE_PICK_IMAGE);
            }
        });
        checkUserPermissions();
    }

    @Override
    public void onDestroyView() {
        viewSubscriptions.unsubscribe();
        super.onDestroyView();
    }

    private String getTrackingContext() {
        return isNewThread() ? DiscussionsTrackerUtil.CONTEXT_POST_LIST : DiscussionsTrackerUtil.CONTEXT_INDIVIDUAL;
    }

    /**
     * A blocked user gets the block reason instead of a working post button.
     */
    private void checkUserPermissions() {
        String userId = sessionManager.getUserId();
        if (userId == null) {
            return;
        }
        viewSubscriptions.add(requestsProvider.getUserPermissions(getSiteId(), userId).callObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserPermissionsResponse>() {
                    @Override
                    public void call(UserPermissionsResponse response) {
                        UserPermissions permissions = response.getUserPermissions();
                        if (response.isSuccess() && permissions != null && permissions.isBlocked()) {
                            statusView.setText(getString(R.string.discussion_user_blocked, permissions.getBlockReason()));
                            submitButton.setEnabled(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Without an answer the server still refuses a blocked user's text.
                    }
                }));
    }

    private void chooseCategory() {
        viewSubscriptions.add(categoryManager.getCategoriesObservable(getSiteId())
                .first()
                .subscribe(new Action1<List<Category>>() {
                    @Override
                    public void call(final List<Category> categories) {
                        String[] names = new String[categories.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = categories.get(i).getName();
                        }
                        new AlertDialog.Builder(getContext())
                                .setItems(names, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        categoryView.getCategoryChangedObserver().onNext(categories.get(which));
                                    }
                                })
                                .show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(R.string.discussion_load_failed);
                    }
                }));
    }

    private void submit() {
        final String userId = sessionManager.getUserId();
        if (userId == null) {
            startActivity(WikiaLoginIntent.getLoginIntent(getContext(), null));
            return;
        }
        final String title = titleInput.getText().toString().trim();
        final String body = bodyInput.getText().toString().trim();
        if (body.isEmpty()) {
            showMessage(R.string.discussion_empty_text);
            return;
        }
        if (isNewThread() && selectedCategory == null) {
            showMessage(R.string.discussion_choose_category);
            return;
        }
        setFormEnabled(false);
        viewSubscriptions.add(findOpenGraph(body)
                .flatMap(new Func1<OpenGraph, Observable<EditPostResponse>>() {
                    @Override
                    public Observable<EditPostResponse> call(OpenGraph openGraph) {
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
                            onSubmitFailed();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onSubmitFailed();
                    }
                }));
    }

    /**
     * Emits the open graph of the first link in the text, or null when there is none (or it has none).
     */
    private Observable<OpenGraph> findOpenGraph(String body) {
        Matcher matcher = Patterns.WEB_URL.matcher(body);
        if (!matcher.find()) {
            return Observable.just(null);
        }
        DiscussionsTrackerUtil.contentLinkCreate(isNewThread() ? DiscussionsTrackerUtil.TYPE_POST : DiscussionsTrackerUtil.TYPE_REPLY);
        return requestsProvider.getOpenGraph(matcher.group()).callObservable()
                .map(new Func1<OpenGraph, OpenGraph>() {
                    @Override
                    public OpenGraph call(OpenGraph openGraph) {
                        return openGraph.isSuccess() ? openGraph : null;
                    }
                })
                .onErrorReturn(new Func1<Throwable, OpenGraph>() {
                    @Override
                    public OpenGraph call(Throwable throwable) {
                        return null;
                    }
                });
    }

    private BaseDiscussionPostRequest createRequest(String userId, @Nullable String title, String body,
            @Nullable OpenGraph openGraph) {
        Post editedPost = getEditedPost();
        if (editedPost != null) {
            return editedPost.isThread()
                    ? requestsProvider.editThread(getSiteId(), editedPost.getPostId(), title, body, openGraph, contentImage)
                    : requestsProvider.editReply(getSiteId(), editedPost.getPostId(), body, openGraph, contentImage);
        } else if (isNewThread()) {
            return requestsProvider.createNewThread(getSiteId(), userId, selectedCategory.getId(), title, body,
                    openGraph, contentImage);
        }
        return requestsProvider.addNewReply(getSiteId(), getThreadId(), userId, body, openGraph, contentImage);
    }

    private void onSubmitted(EditPostResponse response) {
        Post editedPost = getEditedPost();
        String trackingContext = getTrackingContext();
        if (editedPost != null) {
            if (editedPost.isThread()) {
                DiscussionsTrackerUtil.postEditSave(trackingContext);
            } else {
                DiscussionsTrackerUtil.replyEditSave(trackingContext);
            }
        } else if (isNewThread()) {
            DiscussionsTrackerUtil.postCreate(trackingContext, DiscussionsTrackerUtil.TYPE_POST);
        } else {
            DiscussionsTrackerUtil.replyCreate(trackingContext, DiscussionsTrackerUtil.TYPE_REPLY);
        }
        PostStateChangedNotifier.get().notifyThreadChanged(isNewThread() ? response.getThreadId() : getThreadId());
        getFragmentManager().popBackStack();
    }

    private void onSubmitFailed() {
        setFormEnabled(true);
        showMessage(R.string.discussion_action_failed);
    }

    private void setFormEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
        categoryView.getCategorySelectionEnabledObserver().onNext(enabled);
    }

    private void showMessage(int messageResId) {
        if (getContext() != null) {
            Toast.makeText(getContext(), messageResId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the picked image to the cache and uploads it; the post then carries the uploaded image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final Uri imageUri = data.getData();
        final File imageFile = new File(getContext().getCacheDir(), "discussion_image");
        statusView.setText(R.string.discussion_image_uploading);
        viewSubscriptions.add(Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                InputStream input = getContext().getContentResolver().openInputStream(imageUri);
                OutputStream output = new FileOutputStream(imageFile);
                try {
                    ByteStreams.copy(input, output);
                } finally {
                    input.close();
                    output.close();
                }
                return imageFile;
            }
        })
                .flatMap(new Func1<File, Observable<PostImageResponse>>() {
                    @Override
                    public Observable<PostImageResponse> call(File file) {
                        return requestsProvider.getPostImage(file, getSiteId()).callObservable();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PostImageResponse>() {
                    @Override
                    public void call(PostImageResponse response) {
                        if (response.isSuccess()) {
                            contentImage = response.getContentImage();
                            statusView.setText(R.string.discussion_image_attached);
                        } else {
                            statusView.setText(R.string.discussion_action_failed);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        statusView.setText(R.string.discussion_action_failed);
                    }
                }));
    }
}
