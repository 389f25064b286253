/*
 * Subclass of JPush's JCommonService that adds no behaviour of its own.
 */
package com.normeza.tudouXS2020.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
