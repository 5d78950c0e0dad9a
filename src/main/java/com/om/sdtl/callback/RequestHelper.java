/*
 * Static helper with two request entry points, each taking a RequestCallback and a url; the second
 * also takes a tag.
 */
package com.om.sdtl.callback;

public final class RequestHelper {

  public static void requestWithCallback(RequestCallback callback, String url) {

  }

  public static void requestWithCallbackAndTag(RequestCallback callback, String url, String tag) {

  }

}
