package com.qualania.amq.stomp.message;

/**
 * One MESSAGE frame of a subscription: the destination it came from and its body.
 */
public class SubscribeMessage
{

   private String topic;
   private String body;

   public SubscribeMessage(String topic, String body)
   {
      // Both values are stored as given; nothing here checks them for null or empty.
      this.topic = topic;
      this.body = body;
   }

   public String getTopic()
   {
      return topic;
   }

   public String getBody()
   {
      return body;
   }
}
