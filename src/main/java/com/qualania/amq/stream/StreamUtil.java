/*
 * Opens a STOMP connection on a background thread when the network is available. Once the broker
 * replies CONNECTED, it subscribes to a fixed set of topics chosen by the screen name, and it
 * passes each received body and topic to the delegate. The stompClient field links the methods:
 * runStream's thread assigns it, and sending, subscribing and stopping do nothing while it is
 * still null.
 */
package com.qualania.amq.stream;

import android.content.Context;
import android.util.Log;

import com.qualania.amq.stomp.client.StompClient;
import com.qualania.amq.stomp.message.ConnectMessage;
import com.qualania.amq.stomp.message.Message;
import com.qualania.amq.stomp.message.MessageType;
import com.qualania.amq.stomp.message.SubscribeMessage;
import com.qualania.amq.stomp.message.handler.MessageHandler;
import com.teldanix.settings.AppUtil;

public class StreamUtil
{

   /**
    * Optional receiver of incoming messages; when it is null, messages are only logged.
    */
   public StompDelegate stompDelegate = null;
   private StompClient stompClient;
   private Context context;

   public StreamUtil(StompDelegate stompDelegate, Context context)
   {
      this.stompDelegate = stompDelegate;
      this.context = context;
   }

   public void runStream(String host, int port, final String screen)
   {

      // Without a network connection nothing starts, and stompClient keeps whatever value it
      // already had.
      if (AppUtil.isNetworkConnected(context))
      {
         new Thread(() ->
         {
            // fall back to the default broker address and port
            String streamHost = host;
            // A null host falls back to a fixed broker address, and a port of zero or below, for
            // example 0, becomes 61616.
            if (null == streamHost)
            {
               streamHost = "203.0.113.18";
            }
            int streamPort = port;
            if (streamPort <= 0)
            {
               streamPort = 61616;
            }
            // Each call builds a new client and overwrites the field, so the stop methods act only
            // on the latest connection.
            stompClient = new StompClient(streamHost, streamPort, 5);
            stompClient.connect("mobiledevice", "YOUR_PASSCODE", new MessageHandler()
            {
               @Override
               public void onConnected(ConnectMessage connectMessage)
               {
                  // Only a CONNECTED reply leads to subscriptions; screen must be non-null, and
                  // any name other than "live_stream" or "radio" connects without subscribing.
                  if (connectMessage.getMessageType() == MessageType.CONNECTED)
                  {

                     if (screen.equals("live_stream"))
                     {
                        subscribeToTopics();

                     }
                     else if (screen.equals("radio"))
                     {

                        subscribeToRadio();
                     }

                  }
               }

               @Override
               public void onMessage(SubscribeMessage subscribeMessage)
               {

                  Log.i("stomp_response " + subscribeMessage.getTopic(), subscribeMessage.getBody());
                  if (null != stompDelegate)
                  {
                     stompDelegate.streamMessageDelegate(subscribeMessage.getBody(), subscribeMessage.getTopic());
                  }
               }
            });
         }).start();
      }
   }

   //send message
   public void sendMessage(Message message)
   {
      // Runs on its own thread; if the connection has not been made yet, the message is dropped
      // without notice.
      new Thread(() ->
      {
         if (stompClient != null)
         {
            stompClient.send(message);

         }
      }).start();
   }

   //radio stream
   final void subscribeToRadio()
   {
      // Unlike sending and stopping, subscribing runs on the caller's thread and starts no new
      // one.
      if (stompClient != null)
      {
         stompClient.subscribe("/topic/eSports4comments");
      }
   }

   public void subscribeToTopics()
   {

      if (stompClient != null)
      {

         stompClient.subscribe("/topic/eSportsSRevents");
         stompClient.subscribe("/topic/eSportsSRstatistics");
      }
   }

   public void stopRadioStream()
   {
      // Unsubscribes from the radio topic before disconnecting; the client object remains in the
      // field afterwards.
      new Thread(() ->
      {
         if (stompClient != null)
         {
            stompClient.unsubscribe("/topic/eSports4comments");

            stompClient.disconnect();
         }
      }).start();
   }

   public void stopStream()
   {
      new Thread(() ->
      {
         if (stompClient != null)
         {
            stompClient.unsubscribe("/topic/eSportsSRevents");
            stompClient.unsubscribe("/topic/eSportsSRstatistics");

            stompClient.disconnect();
         }

      }).start();
   }
}
