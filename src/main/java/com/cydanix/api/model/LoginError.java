/*
 * Login failure detail that holds a description plus the name of the offending field, which is
 * kept in a nested Additional object and read back through getField.
 */
package com.cydanix.api.model;

public class LoginError {

    private final Additional additional;
    private final String description;

    public LoginError(String field, String description) {
        this.additional = new Additional(field);
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getField() {
        return additional.getField();
    }

    private static class Additional {
        private String mField;

        public Additional(String field) {
            mField = field;
        }

        public String getField() {
            return mField;
        }
    }
}
