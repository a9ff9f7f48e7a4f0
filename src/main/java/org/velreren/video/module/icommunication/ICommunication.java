package org.velreren.video.module.icommunication;

/**
 * A module that other modules talk to with beans: reads (getData...) and commands (sendData...).
 */
public interface ICommunication<T extends ModuleBean> {

    Object getDataFromModule(T bean);

    /**
     * Reads that only the host (main) process can answer.
     */
    Object getDataFromHostProcessModule(T bean);

    void sendDataToModule(T bean);

    /**
     * The result of the command comes back through the callback, not as a return value.
     */
    void sendDataToModule(T bean, Callback callback);
}
