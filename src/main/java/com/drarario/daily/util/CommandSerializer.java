/*
 * One shared Gson instance converts command objects to JSON text and back. The singleton is
 * created lazily, under the class lock.
 */
package com.drarario.daily.util;

import com.google.gson.Gson;

/**
 * Turns the commands exchanged with the box into JSON text and back.
 */
public class CommandSerializer {
    private static CommandSerializer instance;
    private final Gson gson = new Gson();

    private CommandSerializer() {
    }

    public static synchronized CommandSerializer getInstance() {
        if (instance == null) {
            instance = new CommandSerializer();
        }
        return instance;
    }

    public String toJson(Object command) {
        return gson.toJson(command);
    }

    /**
     * Per Gson, null or empty text gives null, and malformed JSON throws JsonSyntaxException.
     */
    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
