package com.cydanix.api.gson;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

/**
 * The Gson shared by requests and caches. A field named in the "mName" style maps to the JSON key
 * "name" (e.g. mErrorDescription without @SerializedName would be "errorDescription").
 */
public class GsonSingleton {

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field field) {
                    String name = field.getName();
                    if (name.length() > 1 && name.charAt(0) == 'm' && Character.isUpperCase(name.charAt(1))) {
                        return Character.toLowerCase(name.charAt(1)) + name.substring(2);
                    }
                    return name;
                }
            })
            .create();

    private GsonSingleton() {
    }

    public static Gson get() {
        return GSON;
    }
}
