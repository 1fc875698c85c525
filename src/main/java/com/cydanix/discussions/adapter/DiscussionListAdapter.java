/*
 * Holds the posts of one discussion list and shows them as three row kinds: post rows, a single
 * empty row, and a trailing load-more row. The caller fills it with setPosts for a first page and
 * addPosts for each further page; until either is called the list shows nothing. Clicks on a post
 * row, its upvote and more buttons, and the load-more row all go to one OnPostActionListener,
 * while the empty row's button goes to the optional new-thread listener.
 */
package com.cydanix.discussions.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.discussions.R;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Rows of threads and replies, each with its upvote and more buttons. An empty list shows the
 * new-thread row; a list with a next page ends with a "more" row.
 */
public class DiscussionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host callbacks; onPostClicked covers a tap anywhere on the row except its two buttons.
     */
    public interface OnPostActionListener {
        void onPostClicked(Post post);

        void onUpvoteClicked(Post post);

        void onMoreClicked(Post post);

        void onLoadMoreClicked();
    }

    private static final int TYPE_POST = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_LOAD_MORE = 2;

    private final OnPostActionListener listener;
    @Nullable
    private final ThreadListEmptyViewHolder.OnNewThreadClickListener newThreadClickListener;
    private final List<Post> posts = new ArrayList<>();
    /**
     * False until the first setPosts or addPosts, so the list stays blank, not showing the empty
     * row, while the first page loads.
     */
    private boolean loaded;
    /**
     * Whether a load-more row follows the posts; each setPosts or addPosts call replaces it.
     */
    private boolean hasNextPage;

    public DiscussionListAdapter(OnPostActionListener listener,
            @Nullable ThreadListEmptyViewHolder.OnNewThreadClickListener newThreadClickListener) {
        this.listener = listener;
        this.newThreadClickListener = newThreadClickListener;
    }

    /**
     * Clears and then appends, so a refreshed first page replaces the list instead of extending
     * it.
     */
    public void setPosts(List<? extends Post> newPosts, boolean hasNextPage) {
        posts.clear();
        addPosts(newPosts, hasNextPage);
    }

    public void addPosts(List<? extends Post> newPosts, boolean hasNextPage) {
        posts.addAll(newPosts);
        this.hasNextPage = hasNextPage;
        loaded = true;
        // Whole-list refresh, since the row count and the load-more row may both change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (!loaded) {
            return 0;
        }
        // Example: 20 posts with a next page give 21 rows, position 20 being the load-more row; no
        // posts give one empty row whatever hasNextPage says.
        return posts.isEmpty() ? 1 : posts.size() + (hasNextPage ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Must come first: for an empty list, position 0 < size 0 is false, so the check below
        // would wrongly choose the load-more type.
        if (posts.isEmpty()) {
            return TYPE_EMPTY;
        }
        return position < posts.size() ? TYPE_POST : TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_EMPTY) {
            // newThreadClickListener may be null; the holder then hides its button.
            return new ThreadListEmptyViewHolder(
                    inflater.inflate(R.layout.item_thread_list_empty, parent, false), newThreadClickListener);
        } else if (viewType == TYPE_LOAD_MORE) {
            View view = inflater.inflate(R.layout.item_load_more, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLoadMoreClicked();
                }
            });
            // The load-more row has no data to bind, and RecyclerView.ViewHolder is abstract,
            // hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new PostViewHolder(inflater.inflate(R.layout.item_discussion_post, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only post rows bind; the empty and load-more rows are fully set up when created.
        if (holder instanceof PostViewHolder) {
            ((PostViewHolder) holder).bind(posts.get(position));
        }
    }

    private class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView titleView;
        private final TextView infoView;
        private final TextView contentView;
        private final Button upvoteButton;
        private final Button moreButton;
        /**
         * The post last bound, so a click on a recycled holder reports the post it shows now.
         */
        private Post post;

        PostViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.post_title);
            infoView = (TextView) itemView.findViewById(R.id.post_info);
            contentView = (TextView) itemView.findViewById(R.id.post_content);
            upvoteButton = (Button) itemView.findViewById(R.id.post_upvote);
            moreButton = (Button) itemView.findViewById(R.id.post_more);
            itemView.setOnClickListener(this);
            upvoteButton.setOnClickListener(this);
            moreButton.setOnClickListener(this);
        }

        void bind(Post post) {
            this.post = post;
            Context context = itemView.getContext();
            // Only threads have a title; a reply, or a thread with a null or empty title, hides
            // the title view.
            String title = post.isThread() ? ((Thread) post).getContent().getTitle() : null;
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            titleView.setText(title);

            // Info line: the creator's name (empty when null), then for threads the category and
            // reply count, then one tag for each moderation state and for following, all joined by
            // " · ", for example name · category · replies · locked.
            StringBuilder info = new StringBuilder(post.getCreator().getName() == null ? "" : post.getCreator().getName());
            if (post.isThread()) {
                Thread thread = (Thread) post;
                info.append(" · ").append(thread.getCategory().getName())
                        .append(" · ").append(context.getString(R.string.discussion_replies, thread.getPostCount()));
            }
            if (post.getModerationState().isDeleted()) {
                info.append(" · ").append(context.getString(R.string.discussion_state_deleted));
            }
            if (post.getModerationState().isReported()) {
                info.append(" · ").append(context.getString(R.string.discussion_state_reported));
            }
            if (post.getModerationState().isLocked()) {
                info.append(" · ").append(context.getString(R.string.discussion_state_locked));
            }
            if (post.getUserActions().isFollowed()) {
                info.append(" · ").append(context.getString(R.string.discussion_state_followed));
            }
            infoView.setText(info);
            contentView.setText(post.getContent().getRawContent());
            // The label format changes once the user has upvoted; both formats take the upvote
            // count.
            upvoteButton.setText(context.getString(post.getUserActions().hasUpvoted()
                    ? R.string.discussion_upvoted : R.string.discussion_upvote, post.getUpvoteCount()));
        }

        @Override
        public void onClick(View v) {
            // Matches the clicked view by identity; anything other than the two buttons is the row
            // itself.
            if (v == upvoteButton) {
                listener.onUpvoteClicked(post);
            } else if (v == moreButton) {
                listener.onMoreClicked(post);
            } else {
                listener.onPostClicked(post);
            }
        }
    }
}
