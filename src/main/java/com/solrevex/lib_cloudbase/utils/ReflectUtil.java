/*
 * Reflection helpers that load classes by name, create instances through no-argument constructors,
 * call methods and read or write fields by name, including private members. Failures are printed
 * or logged and become a null result rather than being thrown; getObject is the exception, since
 * it declares its checked exceptions. Method and field lookups use only the runtime class's own
 * declared members, so inherited ones are not found. getInstance prints every declared method of
 * the class before creating it.
 */
package com.solrevex.lib_cloudbase.utils;

import com.telladex.lib_log.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Properties;

/**
 * 　func: 反射工具类
 */
public class ReflectUtil {

    /**
     * Maps a key to a fully qualified class name for getObject.
     */
    private static Properties properties;

    public static  Object  getObject(String name) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        // The named class must have an accessible no-argument constructor, which newInstance
        // calls.
        return Class.forName(properties.getProperty(name)).newInstance();
    }

    public static Object getInstance(String cName) {

        // As a side effect, prints the class's declared methods to standard output before any
        // instance exists.
        getAllMethods(cName);

        Class<?> clazz = null;
        try {
            clazz = Class.forName(cName);
        } catch (ClassNotFoundException e) {
            LogUtil.d("反射创建对象失败: 没有找着该类 "+cName);
            e.printStackTrace();
        }
        Object obj = null;
        if (clazz == null) {
            return obj;
        }
        try {
            // Needs an accessible no-argument constructor. On either failure below, obj stays
            // null.
            obj = clazz.newInstance();
        } catch (IllegalAccessException e) {
            LogUtil.d("反射创建对象失败: 安全权限 有可能调用了Private "+cName);
            e.printStackTrace();
        } catch (InstantiationException e) {
            LogUtil.d("反射创建对象失败: 提供的对象是抽象类、接口、数组类、基本类型、void.  或者没有非 null 构造方法 "+cName);
            e.printStackTrace();
        }

        return obj;

    }

    /**
     * 通过反射调用对象的方法
     *
     * @param object     对象所在的类
     * @param methodName 对象的方法名
     * @param parameters 方法的参数（可变参数）
     * @return 方法的返回值，调用失败时为 null
     */
    public static Object callMethod(Object object, String methodName, Object... parameters) {
        Object result = null;
        try {
            // Arguments are typed by their runtime classes, and wrappers are then narrowed to
            // primitives. For example, callMethod(obj, "setAge", 5) builds {int.class}, which can
            // match setAge(int).
            int len = parameters.length;
            Class<?> objClass = object.getClass();
            // clazzArr 是参数parameters对应的Class数组: 通常与Method的paramTypes 数组类型顺序一致
            Class<?>[] clazzArr = new Class<?>[len];
            for (int i = 0; i < len; i++) {
                clazzArr[i] = parameters[i].getClass();
                // 包装类型转换为对应的基本类型
                if (clazzArr[i] == Integer.class) {
                    clazzArr[i] = int.class;
                }
                if (clazzArr[i] == Float.class) {
                    clazzArr[i] = float.class;
                }
                if (clazzArr[i] == Long.class) {
                    clazzArr[i] = long.class;
                }
                if (clazzArr[i] == Byte.class) {
                    clazzArr[i] = byte.class;
                }
                if (clazzArr[i] == Double.class) {
                    clazzArr[i] = double.class;
                }
                if (clazzArr[i] == Boolean.class) {
                    clazzArr[i] = boolean.class;
                }
                if (clazzArr[i] == Short.class) {
                    clazzArr[i] = short.class;
                }
                if (clazzArr[i] == Character.class) {
                    clazzArr[i] = char.class;
                }
            }
            Method method = null;
            // With no arguments the lookup is exact. A missing method throws
            // NoSuchMethodException, which is caught below and gives null.
            if (len == 0) {
                // 方法无参数直接获取该方法实体
                method = objClass.getDeclaredMethod(methodName);
            } else {
                // 获取本类声明的所有方法（包括private）
                Method[] methods = objClass.getDeclaredMethods();
                int methodsLen = methods.length;

                // The first declared method whose name and parameter count match and whose every
                // parameter matches wins. getDeclaredMethods returns methods in no particular
                // order, so when two overloads both match, either may be chosen.
                for (int i = 0; i < methodsLen; i++) {
                    Method candidate = methods[i];
                    // clazzArr对方法的参数类型匹配
                    Class<?>[] pts = candidate.getParameterTypes();  // 反射时获取的Method[] 方法参数类型顺序是按声明顺序排列
                    // 1.方法名称相同，并且参数的个数相同才继续比较参数
                    if (candidate.getName().equals(methodName) && pts.length == len) {
                        int j = 0;
                        while (j < len) {
                            // A boxed argument matches the primitive or the boxed parameter type.
                            if (clazzArr[j] != pts[j] && parameters[j].getClass() != pts[j]) {
                                break;
                            }
                            j++;
                        }
                        // j reaches len only when no parameter broke out of the loop.
                        if (j == len) {
                            // clazzArr对方法的参数类型匹配成功
                            method = candidate;
                            break;
                        }
                    }
                }
                if (method == null) {
                    // For setAge with {int.class}, Arrays.toString gives [int], which becomes the
                    // message setAge(int).
                    String clazzStr = Arrays.toString(clazzArr).replace("[", "(").replace("]", ")");
                    throw new NoSuchMethodException(methodName + clazzStr);
                }

            }
            method.setAccessible(true); // 排除修饰符为private的情况
            // invoke unboxes wrapper arguments for primitive parameters. A void method yields
            // null, as does any failure caught below.
            result = method.invoke(object, parameters);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // Exceptions thrown by the invoked method itself arrive here wrapped, and are only
            // printed.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 给对象的字段赋值
     */
    public static <T> void setValue(Object obj, String fieldName, T value) {
        try {
            Class<?> objClass = obj.getClass();
            // Fields declared on superclasses are not found. The resulting NoSuchFieldException is
            // printed and the field is left unchanged.
            Field field = objClass.getDeclaredField(fieldName);
            field.setAccessible(true); // 排除修饰符为private的情况
            field.set(obj, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取对象的字段的值
     */
    public static <T> T getValue(Object obj, String fieldName) {
        T t = null;
        try {
            Class<?> objClass = obj.getClass();
            Field field = objClass.getDeclaredField(fieldName);
            field.setAccessible(true); // 排除修饰符为private的情况
            // The cast is unchecked, so a wrong T surfaces as a ClassCastException at the caller's
            // assignment. Lookup failures return null.
            t = (T) field.get(obj);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return t;
    }



    public static void getAllMethods(String className) {
        Class<?> clazz = null;
        try {
            // If the class is missing, only the stack trace is printed.
            clazz = Class.forName(className);
            // 获取本类中的所有方法
            Method[] methods = clazz.getDeclaredMethods();

            // 循环打印所获得的方法
            for (Method method : methods) {
                System.out.println("方法名："+method.getName());
                Class<?>[] ptype = method.getParameterTypes();
                if(ptype.length==0){ System.out.println("此方法无参数"); }
                for (Class<?> type : ptype) {
                    String pname = type.getName();
                    System.out.println("参数类型："+pname);
                }
                System.out.println("****************************");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

}
