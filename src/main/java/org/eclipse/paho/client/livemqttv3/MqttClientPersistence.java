package org.eclipse.paho.client.livemqttv3;

import java.util.Enumeration;

/**
 * Implement this interface to create a persistent storage mechanism for 
 * {@link MqttClient}.
 */
public interface MqttClientPersistence {

    /**
     * This method is called before other methods to allow the persistence store to
     * initialise itself.
     * @param clientId the full client id for the client using the persistence mechanism.
     * @param serverURI The URI of the Server used in the connection.
     * @throws MqttPersistenceException
     */
     public void open(String clientId, String serverURI) throws MqttPersistenceException;
     
     /**
      * 清除存储中保存的全部数据
      * @throws MqttPersistenceException
      */
      public void clear() throws MqttPersistenceException;
    
     /**
      * This method is called when the client application wants to close the
      * persistence store.
      * @throws MqttPersistenceException
      */
      public void close() throws MqttPersistenceException;
      
     
     /**
      * Used to persist data to the store using a key.
      * @param key the key to be used for referencing the persistent data.
      * @param persistable an object implementing the MqttPersistable interface.
      * @throws MqttPersistenceException
      */
     public void put(String key, MqttPersistable persistable) throws MqttPersistenceException;

     /**
      * Used to retrieve data from the store using a key.
      * @param key the key referencing the persisted data.
      * @return an object implementing the MqttPersistable interface.
      * @throws MqttPersistenceException
      */
     public MqttPersistable get(String key) throws MqttPersistenceException;

     /**
      * Used to remove data from the store using a key.
      * @param key the key referencing the persisted data.
      * @throws MqttPersistenceException
      */
     public void remove(String key) throws MqttPersistenceException;

     /**
      * Returns an Enumeration of keys that are currently held in the persistence
      * @return an enumeration of keys held in the persistent store.
      * @throws MqttPersistenceException
      */
     public Enumeration keys() throws MqttPersistenceException;
     
    /**
     * Used to determine if as key is use in the persistent store.
     * @param key the key referencing the persisted data.
     * @return true if there is a key in use.
     * @throws MqttPersistenceException
     */
     public boolean containsKey(String key) throws MqttPersistenceException;
}
