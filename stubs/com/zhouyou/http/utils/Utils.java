// Stand-in for RxEasyHttp's Utils: reads the type argument a callback subclass gives its generic base.
package com.zhouyou.http.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class Utils {

    /** The first type argument of the nearest generic superclass, e.g. List<Foo> for a CallBack<List<Foo>>. */
    public static Type findNeedClass(Class<?> cls) {
        Type type = cls.getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            if (!(type instanceof Class) || type == Object.class) throw new IllegalStateException("no type argument on " + cls);
            type = ((Class<?>) type).getGenericSuperclass();
        }
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    /** The raw class of that type argument, e.g. List for List<Foo>. */
    public static Type findRawType(Class<?> cls) {
        Type type = findNeedClass(cls);
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
    }
}
