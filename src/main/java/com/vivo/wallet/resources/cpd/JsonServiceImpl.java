/*
 * Registers a Gson-backed SerializationService with ARouter under a fixed route path, so the
 * router can turn objects into JSON and back. The Gson instance is created only in init, so calls
 * before init fail on a null field.
 */
package com.vivo.wallet.resources.cpd;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

@Route(path = "/custom_serialization_service/json")
public class JsonServiceImpl implements SerializationService {

  /**
   * Gson implements
   */
  Gson gson;

  @Override
  public void init(Context context) {
    gson = new Gson();
  }

  @Override
  public <T> T json2Object(String text, Class<T> clazz) {
    return gson.fromJson(text, clazz);
  }

  @Override
  public String object2Json(Object instance) {
    return gson.toJson(instance);
  }

  @Override
  public <T> T parseObject(String input, Type clazz) {
    // Takes a reflective Type instead of a Class, so generic targets such as a parameterized List
    // can be parsed with their element type kept.
    return gson.fromJson(input, clazz);
  }
}
