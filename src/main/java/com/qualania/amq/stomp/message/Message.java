package com.qualania.amq.stomp.message;

/**
 * Outgoing message: the body is sent to the destination with the JMS default priority.
 */
public class Message
{

   private String destination;
   private String body;
   /**
    * Fixed at 4 with no setter, so every Message built here goes out at the same priority.
    */
   private int priority = 4;

   public Message(String destination, String body)
   {
      this.destination = destination;
      this.body = body;
   }

   public String getDestination()
   {
      return destination;
   }

   public String getBody()
   {
      return body;
   }

   public int getPriority()
   {
      return priority;
   }
}
