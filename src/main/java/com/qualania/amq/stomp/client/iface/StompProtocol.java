/*
 * Adds transaction begin, commit and abort, and acknowledging a message inside a transaction, to
 * the public operations.
 */
package com.qualania.amq.stomp.client.iface;

public interface StompProtocol extends PublicStompProtocol
{
   void begin(String transaction);

   void commit(String transaction);

   void abort(String transaction);

   void ack(String messageId, String transaction);
}
