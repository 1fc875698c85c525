package com.cydanix.discussions.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydanix.discussions.R;

import javax.annotation.Nullable;

/**
 * The row an empty thread list shows: a note and a button starting a new thread. Without a
 * listener the button is hidden.
 */
public class ThreadListEmptyViewHolder extends RecyclerView.ViewHolder {

    public interface OnNewThreadClickListener {
        void onNewThreadClick();
    }

    public ThreadListEmptyViewHolder(View itemView, @Nullable final OnNewThreadClickListener listener) {
        super(itemView);
        View newThreadButton = itemView.findViewById(R.id.new_thread_button);
        if (listener == null) {
            newThreadButton.setVisibility(View.GONE);
        } else {
            newThreadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNewThreadClick();
                }
            });
        }
    }
}
