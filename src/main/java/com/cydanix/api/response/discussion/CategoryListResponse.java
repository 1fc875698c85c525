package com.cydanix.api.response.discussion;

import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.response.BaseResponse;

import java.util.List;

/** Categories (forums) of a site: {"categories": [{"id", "name"}, ...]}. */
public class CategoryListResponse extends BaseResponse {

    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}
