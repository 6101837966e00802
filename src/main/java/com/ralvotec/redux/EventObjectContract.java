package com.ralvotec.redux;

import java.util.Map;

/**
 * Describes an action dispatched in the system.
 * Its content is a map of key value pairs, including:
 * <ul>
 * <li>its type, stored under {@link EventObjectContract#TYPE_KEY}</li>
 * <li>its source, stored under {@link EventObjectContract#SOURCE_KEY}</li>
 * </ul>
 */
public interface EventObjectContract {

  String TYPE_KEY = "type";
  String SOURCE_KEY = "source";

  Map<String, Object> asMap();

  default <T> T get(String key) {
    // Unchecked cast: a wrong type parameter only fails later, at the caller's use site.
    return (T) asMap().get(key);
  }

  default EventObjectContract deserialize() {
    // Event classes that support JSON override these two methods. The defaults fail loudly.
    throw new IllegalStateException("Attempt to deserialize on a class which can't handle that.");
  }

  default String toJson() {
    throw new IllegalStateException("Attempt to serialize to json on a class which can't handle that.");
  }
}
