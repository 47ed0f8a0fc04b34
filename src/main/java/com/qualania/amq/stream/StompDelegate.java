/*
 * Receives each incoming message body together with the topic it arrived on.
 */
package com.qualania.amq.stream;

public interface StompDelegate
{
  void streamMessageDelegate(String message, String topic);

}
