package com.caldefen.android;

import json.JsonMapper;
import json.JsonMapperBuilder;

public final class JsonUtil {
  /**
   * Built once and shared by all toJson calls.
   */
  private static JsonMapper gson = (new JsonMapperBuilder()).configure().build();
  
  public static String toJson(Object models) {
    return gson.toJson(models);
  }
}
