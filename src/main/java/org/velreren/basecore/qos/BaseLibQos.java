package org.velreren.basecore.qos;

import java.util.Map;

/**
 * 基础库qos上报器
 */
public class BaseLibQos {

    private static IBaseLibQos sBaseLibQos;

    /**
     * 初始化qos上报器
     *
     * @param baseLibQos 外部实现
     */
    public static void init(IBaseLibQos baseLibQos) {
        sBaseLibQos = baseLibQos;
    }

    /**
     * 上报qos数据
     *
     * @param type 数据类型
     * @param qos  数据内容
     */
    public static void report(String type, Map<String, String> qos) {
        // Reports are silently dropped until init is called.
        if (sBaseLibQos != null) {
            sBaseLibQos.report(type, qos);
        }
    }
}
