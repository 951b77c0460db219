/*
 * Converts a list of OkHttp cookies to a JSON string and back for a greenDAO column. Both
 * directions build a Gson instance with StringAdapterFactory registered and use the same
 * List<Cookie> type token, so a stored value is read back with the same adapters. Null passes
 * through unchanged in both directions.
 */
package com.telsalix.app.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import com.telsalix.app.tool.StringAdapterFactory;

import java.util.List;

import okhttp3.Cookie;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CookieConverter implements PropertyConverter<List<Cookie>, String> {

    @Override
    public String convertToDatabaseValue(List<Cookie> entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapterFactory(new StringAdapterFactory());
            // The anonymous subclass keeps the generic element type, so Gson treats each element
            // as a Cookie.
            TypeToken<List<Cookie>> list_cookie = new TypeToken<List<Cookie>>() {

            };

            return gsonBuilder.create().toJson(entityProperty, list_cookie.getType());
        }
    }

    @Override
    public List<Cookie> convertToEntityProperty(String databaseValue) {
        // A null column value stays null rather than becoming an empty list, so callers must check
        // for null.
        if (databaseValue == null) {
            return null;
        } else {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapterFactory(new StringAdapterFactory());
            TypeToken<List<Cookie>> list_cookie = new TypeToken<List<Cookie>>() {

            };

            return gsonBuilder.create().fromJson(databaseValue, list_cookie.getType());
        }
    }
}
