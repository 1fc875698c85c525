package com.cydanix.discussions.helper;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide channel telling the discussion lists that a thread (or one of its posts) changed on the
 * server: posted, edited, upvoted, followed or moderated. Lists showing that thread reload it.
 */
public class PostStateChangedNotifier {

    private static final PostStateChangedNotifier INSTANCE = new PostStateChangedNotifier();

    private final Subject<String, String> threadChangedSubject =
            new SerializedSubject<>(PublishSubject.<String>create());

    public static PostStateChangedNotifier get() {
        return INSTANCE;
    }

    public void notifyThreadChanged(String threadId) {
        threadChangedSubject.onNext(threadId);
    }

    /**
     * Emits the id of each changed thread.
     */
    public Observable<String> getThreadChangedObservable() {
        return threadChangedSubject;
    }
}
