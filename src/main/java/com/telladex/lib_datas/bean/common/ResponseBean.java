package com.telladex.lib_datas.bean.common;

/**
 * 接口数据实体的基类。不声明 code/msg：子类（如 WebJsonBean）自己声明。
 */
public class ResponseBean {
}
