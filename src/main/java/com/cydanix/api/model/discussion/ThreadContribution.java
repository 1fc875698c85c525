package com.cydanix.api.model.discussion;

/** A thread the user started; the thread creator is the thread's own creator. */
public class ThreadContribution extends DiscussionContribution {

    private final Thread thread;

    public ThreadContribution(Thread thread) {
        super(true, thread.getCreator());
        this.thread = thread;
    }

    @Override
    public Thread getContribution() {
        return thread;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ThreadContribution && super.equals(o) && thread.equals(((ThreadContribution) o).thread);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + thread.hashCode();
    }
}
