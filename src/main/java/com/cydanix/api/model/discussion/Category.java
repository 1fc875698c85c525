/*
 * Serializable value type for a discussion forum, compared on its id and name together.
 */
package com.cydanix.api.model.discussion;

import java.io.Serializable;
import java.util.Arrays;

/** Discussion category (a forum of the wiki). */
public class Category implements Serializable {

    private final String id;
    private final String name;

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // Arrays.equals compares id and name as a pair and accepts nulls. A subclass instance
        // passes instanceof, so it can equal a Category.
        return o instanceof Category && Arrays.equals(new Object[]{id, name}, new Object[]{((Category) o).id, ((Category) o).name});
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{id, name});
    }
}
