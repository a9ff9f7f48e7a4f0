package org.eclipse.paho.client.livemqttv3;

import org.eclipse.paho.client.livemqttv3.internal.wire.MqttReceivedMessage;

/**
 * Callback for the receiving and delivery of messages.
 * <p>
 * The {@link #connectionLost} method is called when the client loses
 * connectivity.
 * The {@link #deliveryComplete} method is called when message delivery
 * has completed.
 */
public interface MqttCallback {
    
    /**
     * This method is called when the connection to the server is lost.
     * @param cause the reason behind the loss of connection.
     */
     public void connectionLost(Throwable cause);
     
     /**
     * Called when a message has been delivered to the server. The token
     * for the message is passed in to this callback to be checked
     * against the return value from a previous call to publish.
     * @param token the delivery token associated with the message.
     */
    public void deliveryComplete(MqttDeliveryToken token);
     
    /**
     * This method is called when a message arrives from the server.
     * <p>
     * This method returns normally if the application
     * has processed the message. If the application is unable to process
     * the message then it should throw an exception.
     * @param topic name of the topic on the message was published to
     * @param message the actual message.
     * @throws Exception if the message could not be processed.
     */
    public void messageArrived(MqttTopic topic,MqttReceivedMessage message) throws Exception;
}
