/*
 * GET of a site's forum list from the discussion service, parsed into a CategoryListResponse.
 */
package com.cydanix.api.request.discussion;

import com.cydanix.api.request.base.SimpleGsonRequest;
import com.cydanix.api.response.discussion.CategoryListResponse;
import com.cydanix.api.util.Preconditions;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

/** Categories (forums) of a site: GET "<siteId>/forums" on the discussion service. */
public class CategoryListRequest extends SimpleGsonRequest<CategoryListRequest, CategoryListResponse> {

    private final String siteId;

    public CategoryListRequest(@NotNull String siteId) {
        super(HttpMethod.GET);
        // Checked non-empty at construction, since an empty id would leave the path as just
        // "/forums".
        this.siteId = Preconditions.checkNotEmpty(siteId);
    }

    @Override
    protected Type getResponseType() {
        return CategoryListResponse.class;
    }

    @Override
    protected CategoryListRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        // The site id is the first path part; e.g. site 42 gives "42/forums".
        return getUrlBuilder(Service.DISCUSSION, siteId + "/forums").build();
    }
}
