/*
 * Checked exception whose only content is a descriptive text message.
 */
package com.qualania.amq.stomp.exception;

public class StompException extends Exception
{
   private static final long serialVersionUID = 1L;

   public StompException(String message)
   {
      super(message);
   }
}
