package com.qualania.amq.stomp.client;

import com.qualania.amq.stomp.message.Message;

public class StompParse
{

   public static final String END_OF_FRAME = "\u0000";

   public static String connect(String login, String passcode)
   {
      return "CONNECT\nlogin: " + login + "\npasscode: " + passcode + "\nrequest-id: 1\n\n" + END_OF_FRAME;
   }

   public static String send(Message message)
   {
      return "SEND\ndestination: " + message.getDestination() + "\npriority: "
          + message.getPriority() + "\n\n" + message.getBody() + END_OF_FRAME;
   }

   public static String subscribe(String destination)
   {
      return "SUBSCRIBE\ndestination: " + destination + "\nack: client\n\n" + END_OF_FRAME;
   }

   public static String unsubscribe(String destination)
   {
      return "UNSUBSCRIBE\ndestination: " + destination + "\n\n" + END_OF_FRAME;
   }

   public static String ack(String messageId)
   {
      return "ACK\nmessage-id: " + messageId + "\n\n" + END_OF_FRAME;
   }

   public static String disconnect()
   {
      return "DISCONNECT\n\n" + END_OF_FRAME;
   }
}
