package com.cydanix.discussions.following;

import com.cydanix.api.request.discussion.ThreadFollowRequest;
import com.cydanix.api.response.BaseAuthResponse;
import com.cydanix.commons.scheduler.SchedulerProvider;

import rx.Observable;
import rx.functions.Func1;

/**
 * Sends the follow and unfollow requests of the logged user for the threads of one site.
 */
public class DiscussionFollowRequester {

    private final String siteId;
    private final SchedulerProvider schedulerProvider;

    public DiscussionFollowRequester(String siteId, SchedulerProvider schedulerProvider) {
        this.siteId = siteId;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Emits true on the main thread when the server accepted the change.
     */
    public Observable<Boolean> setThreadFollowed(String threadId, boolean follow) {
        return new ThreadFollowRequest(siteId, threadId, follow).callObservable()
                .map(new Func1<BaseAuthResponse, Boolean>() {
                    @Override
                    public Boolean call(BaseAuthResponse response) {
                        return response.isSuccess();
                    }
                })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main());
    }
}
