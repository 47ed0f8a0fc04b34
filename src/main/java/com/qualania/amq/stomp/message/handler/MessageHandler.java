/*
 * Callbacks that receive a parsed connection reply or each message delivered on a subscription.
 */
package com.qualania.amq.stomp.message.handler;

import com.qualania.amq.stomp.message.ConnectMessage;
import com.qualania.amq.stomp.message.SubscribeMessage;

public interface MessageHandler
{
   void onConnected(ConnectMessage connectMessage);

   void onMessage(SubscribeMessage subscribeMessage);
}
