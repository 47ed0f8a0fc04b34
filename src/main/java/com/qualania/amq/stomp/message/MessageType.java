/*
 * Distinguishes a connection reply from a delivered subscription message.
 */
package com.qualania.amq.stomp.message;

public enum MessageType
{
   CONNECTED, MESSAGE
}
