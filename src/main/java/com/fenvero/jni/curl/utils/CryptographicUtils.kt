/*
 * Declares native methods, implemented in the native_net library, that pass device, user, token
 * and app details, some with an Android Context.
 */
package com.fenvero.jni.curl.utils

import android.content.Context

public class CryptographicUtils {

    external fun initAppinfo(deviceId:String? , df:String?,  ua:String? ,  userid:String?, context_object: Context)

    external fun setDeviceId(deviceId:String?)

    external fun setToken(token:String?)

    external fun setUserId(user_id:String? , context_object: Context)

    companion object {
        // Loading the library during class initialization binds the external methods before any
        // instance can call them.
        init {
            System.loadLibrary("native_net")
        }
    }


}
