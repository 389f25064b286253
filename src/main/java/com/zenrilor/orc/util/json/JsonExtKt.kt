/*
 * Extension helpers that turn objects into JSON text and back through the shared gson instance,
 * and read org.json values with fallbacks. Parse failures are caught and printed, then returned as
 * null or a default instead of thrown. jsonToList first reads the text as an array of elements,
 * then converts each element to the target class.
 */
package com.zenrilor.orc.util.json

import android.util.Log
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import com.telladex.web.gson
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type

inline fun Any?.toJson():String{
    return gson.toJson(this)
}
inline fun <reified T> String.json2Obj():T?{
    return json2Obj(T::class.java)
}
inline fun <reified T> String.json2Obj(cls:Class<T>):T?{
    try {
        Log.e("info", "${this}: ")
        return gson.fromJson(this,cls)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Takes a Type so that generic targets such as lists keep their type arguments, which a Class
 * cannot express.
 */
inline fun <reified T> String.json2Obj(type: Type):T?{
    try {
        return gson.fromJson(this,type)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}
/**
 * getString throws JSONException when the key is missing, and then defaultValue is returned.
 */
inline fun JSONObject.getStringValue(key:String, defaultValue:String = ""):String{
    try{
        return this.getString(key)
    }catch (e:JSONException){
        e.printStackTrace()
    }
    return defaultValue
}
/**
 * The default of -1 cannot be told apart from a stored -1.
 */
inline fun JSONObject.getIntValue(key:String, defaultValue:Int = -1):Int{
    try{
        return this.getInt(key)
    }catch (e:JSONException){
        e.printStackTrace()
    }
    return defaultValue
}

/**
 * For example, "[1,2]" with Int::class.javaPrimitiveType gives [1, 2]. Input that is not a JSON
 * array throws, because this function does not catch it.
 */
inline fun <reified T> String.jsonToList(classOfT: Class<T>): ArrayList<T>{
    val list = ArrayList<T>()
    // isPrimitive is true only for classes like Int::class.javaPrimitiveType, not String or boxed
    // types; those take the JsonElement path, which reads objects and plain values alike.
    if(classOfT.isPrimitive)
        for (element in gson.fromJson(this,object :TypeToken<ArrayList<JsonPrimitive>>(){}.type) as ArrayList<JsonPrimitive>){
            list.add(gson.fromJson(element,classOfT))
        }
    else
        for (element in gson.fromJson(this,object :TypeToken<ArrayList<JsonElement>>(){}.type) as ArrayList<JsonElement>){
            list.add(gson.fromJson(element,classOfT))
        }
    return list
}
