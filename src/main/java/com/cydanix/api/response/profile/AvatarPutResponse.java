package com.cydanix.api.response.profile;

import com.cydanix.api.response.BaseAuthResponse;

/** {"imageUrl": "URL of the new avatar"} */
public class AvatarPutResponse extends BaseAuthResponse {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
