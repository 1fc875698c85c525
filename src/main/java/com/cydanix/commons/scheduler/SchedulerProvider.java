/*
 * Supplies the RxJava schedulers for main-thread work and for I/O work.
 */
package com.cydanix.commons.scheduler;

import rx.Scheduler;

public interface SchedulerProvider {
    Scheduler main();

    Scheduler io();
}
