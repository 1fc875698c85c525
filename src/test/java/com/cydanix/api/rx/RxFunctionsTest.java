/*
 * Checks that ignoreError lets through only successful responses and completes normally when the
 * source fails, and that failedToNull turns a failed response into null.
 */
package com.cydanix.api.rx;

import com.cydanix.api.response.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RxFunctionsTest {

    @Test
    public void failedResponsesAndErrorsDropped() {
        BaseResponse ok = new BaseResponse();
        ok.setStatusCode(200);
        TestSubscriber<BaseResponse> responses = new TestSubscriber<>();
        // Of a 200 response, a response with no status and null, only the first gets through, and
        // the IOException ends the stream as completed.
        Observable.just(ok, new BaseResponse(), null).concatWith(Observable.<BaseResponse>error(new IOException()))
                .compose(RxFunctions.<BaseResponse>ignoreError()).subscribe(responses);
        responses.assertValues(ok);
        responses.assertCompleted();
        assertSame(ok, RxFunctions.failedToNull().call(ok));
        assertNull(RxFunctions.failedToNull().call(new BaseResponse()));
    }
}
