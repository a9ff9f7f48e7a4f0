/*
 * Stand-in for the China Telecom one-tap login SDK's result listener (an outside SDK no registry
 * serves).
 */
package cn.com.chinatelecom.gateway.lib;

public interface PreCodeListener {
    void onResult(String result);
}
