/*
 * Client-facing STOMP operations: connecting with credentials and a handler for replies, sending,
 * subscribing and unsubscribing by destination, and disconnecting.
 */
package com.qualania.amq.stomp.client.iface;

import com.qualania.amq.stomp.message.Message;
import com.qualania.amq.stomp.message.handler.MessageHandler;

public interface PublicStompProtocol
{
   void connect(String username, String password, MessageHandler messageHandler);

   void send(Message message);

   void subscribe(String destination);

   void unsubscribe(String destination);

   void disconnect();
}
