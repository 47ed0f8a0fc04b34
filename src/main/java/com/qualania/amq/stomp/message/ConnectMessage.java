/*
 * Wraps a broker reply's header map and message type, and reads the session and response-id
 * headers from that map.
 */
package com.qualania.amq.stomp.message;

import java.util.Map;

public class ConnectMessage
{

   public static final String SESSION = "session";
   public static final String RESPONSE_ID = "response-id";

   private Map<String, String> data;
   private MessageType messageType;

   public ConnectMessage(Map<String, String> data, MessageType messageType)
   {
      this.data = data;
      this.messageType = messageType;
   }

   public MessageType getMessageType()
   {
      return messageType;
   }

   public Integer getSession()
   {
      try
      {
         // A missing or non-numeric session header, for example "abc", yields null because
         // parseInt throws NumberFormatException.
         return Integer.parseInt(data.get(SESSION));
      }
      catch (NumberFormatException e)
      {
         return null;
      }
   }

   public String getMessageId()
   {
      if(data.containsKey(RESPONSE_ID)){
         return data.get(RESPONSE_ID);
      } else {
         return null;
      }

   }
}
