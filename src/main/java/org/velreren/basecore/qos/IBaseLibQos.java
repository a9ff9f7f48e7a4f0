/*
 * Contract for a pluggable reporter that receives typed qos key-value data.
 */
package org.velreren.basecore.qos;

import java.util.Map;

/**
 * 基础库qos上报类
 */
public interface IBaseLibQos {

    void report(String type, Map<String, String> qos);
}
