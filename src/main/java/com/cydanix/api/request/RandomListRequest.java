package com.cydanix.api.request;

import com.cydanix.api.response.RandomListResponse;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

/** Top articles of a wiki, the pool random articles are picked from. */
public class RandomListRequest extends BaseArticleTopRequest<RandomListRequest, RandomListResponse> {

    public RandomListRequest(@NotNull String domain) {
        super(domain);
    }

    @Override
    protected Type getResponseType() {
        return RandomListResponse.class;
    }

    @Override
    protected RandomListRequest self() {
        return this;
    }
}
