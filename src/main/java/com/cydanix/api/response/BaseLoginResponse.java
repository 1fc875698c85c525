/*
 * Holds a login reply's errors, which can arrive as a list, as a single error and description
 * pair, or both; getErrors and hasErrors treat the two forms together.
 */
package com.cydanix.api.response;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;
import com.cydanix.api.model.LoginError;

import java.util.ArrayList;
import java.util.List;

public class BaseLoginResponse extends BaseResponse {

    private String mError;

    @SerializedName("error_description")
    private String mErrorDescription;
    private List<LoginError> mErrors;

    /**
     * Combines the error list with the single error/error_description pair in a new list, so
     * repeated calls do not add the pair again.
     */
    public List<LoginError> getErrors() {
        List<LoginError> errors;
        if (mErrors == null) {
            errors = new ArrayList<>();
        } else {
            errors = new ArrayList<>(mErrors);
        }
        if (hasSingleError()) {
            errors.add(new LoginError(mError, mErrorDescription));
        }
        return errors;
    }

    public boolean hasErrors() {
        boolean hasErrorsInList = mErrors != null && !mErrors.isEmpty();
        return hasSingleError() || hasErrorsInList;
    }

    /**
     * The pair counts if either its error or its description is non-empty, so a description alone
     * still makes hasErrors true.
     */
    private boolean hasSingleError() {
        return !Strings.isNullOrEmpty(mError) || !Strings.isNullOrEmpty(mErrorDescription);
    }

    public boolean hasTooManyRequestsError() {
        // 429 is the HTTP Too Many Requests status.
        return getStatusCode() == 429;
    }

    public void setErrors(List<LoginError> errors) {
        mErrors = errors;
    }
}
