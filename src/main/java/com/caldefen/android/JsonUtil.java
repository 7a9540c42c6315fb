/*
 * Turns any object into a JSON string with one shared Gson that writes only fields marked @Expose.
 */
package com.caldefen.android;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class JsonUtil {
  private static Gson gson = (new GsonBuilder()).excludeFieldsWithoutExposeAnnotation().create();
  
  public static String toJson(Object models) {
    return gson.toJson(models);
  }
}
