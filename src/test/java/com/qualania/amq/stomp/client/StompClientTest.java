/*
 * Each test gets a fresh broker: startBroker runs before it and stopBroker after, so no
 * connections or subscriptions carry over. The first test logs in, waits for CONNECTED, subscribes
 * to a topic, publishes two messages to it and expects both back through onMessage in order and
 * unchanged. The second checks that a wrong password never yields onConnected, and that every
 * client call against a port with no listener returns without throwing. Recorder hands callbacks
 * over to the test thread through a latch and a blocking queue.
 */
package com.qualania.amq.stomp.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.activemq.broker.BrokerFilter;
import org.apache.activemq.broker.BrokerPlugin;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.ConnectionContext;
import org.apache.activemq.broker.TransportConnector;
import org.apache.activemq.command.ConnectionInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.qualania.amq.stomp.message.ConnectMessage;
import com.qualania.amq.stomp.message.Message;
import com.qualania.amq.stomp.message.MessageType;
import com.qualania.amq.stomp.message.SubscribeMessage;
import com.qualania.amq.stomp.message.handler.MessageHandler;

/**
 * StompClient against an embedded ActiveMQ broker with a STOMP connector on a free loopback port
 * that accepts only the login StreamUtil uses.
 */
public class StompClientTest
{
   private static final String TOPIC = "/topic/eSports4comments";

   private BrokerService broker;
   private int port;

   @Before
   public void startBroker() throws Exception
   {
      broker = new BrokerService();
      // With no persistence, JMX or advisory topics, the broker writes nothing to disk and
      // registers nothing outside the test.
      broker.setPersistent(false);
      broker.setUseJmx(false);
      broker.setAdvisorySupport(false);
      // The filter runs on each new connection and rejects it unless both the user name and the
      // password match exactly; a null name or password fails the equals checks too.
      broker.setPlugins(new BrokerPlugin[]{next -> new BrokerFilter(next)
      {
         @Override
         public void addConnection(ConnectionContext context, ConnectionInfo info) throws Exception
         {
            if (!"mobiledevice".equals(info.getUserName()) || !"YOUR_PASSCODE".equals(info.getPassword()))
            {
               throw new SecurityException("User name or password is invalid.");
            }
            super.addConnection(context, info);
         }
      }});
      // Port 0 lets the system choose a free port; the real one is only known from getConnectUri
      // after the broker has started, hence the order of these lines.
      TransportConnector connector = broker.addConnector("stomp://127.0.0.1:0");
      broker.start();
      broker.waitUntilStarted();
      port = connector.getConnectUri().getPort();
   }

   @After
   public void stopBroker() throws Exception
   {
      broker.stop();
      // Waiting for the stop to finish keeps it from overlapping the next test's broker start.
      broker.waitUntilStopped();
   }

   @Test
   public void subscribedTopicMessagesReachOnMessage() throws Exception
   {
      Recorder handler = new Recorder();
      StompClient client = new StompClient("127.0.0.1", port, 5);
      client.connect("mobiledevice", "YOUR_PASSCODE", handler);
      // Fails the test if CONNECTED has not arrived within 10 seconds.
      assertTrue(handler.connected.await(10, TimeUnit.SECONDS));
      assertEquals(MessageType.CONNECTED, handler.connectMessage.getMessageType());

      // Subscribing before sending matters, because a topic does not keep messages for subscribers
      // that join later.
      client.subscribe(TOPIC);
      // An XML body with a non-ASCII character checks that the text survives framing and encoding
      // unchanged.
      String first = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><meritum><message>Gol \u00fc</message></meritum>";
      client.send(new Message(TOPIC, first));
      client.send(new Message(TOPIC, "second"));

      // poll waits up to 10 seconds and returns null on timeout, which assertNotNull then reports.
      SubscribeMessage received = handler.messages.poll(10, TimeUnit.SECONDS);
      assertNotNull(received);
      assertEquals(TOPIC, received.getTopic());
      assertEquals(first, received.getBody());
      received = handler.messages.poll(10, TimeUnit.SECONDS);
      assertNotNull(received);
      assertEquals("second", received.getBody());

      client.unsubscribe(TOPIC);
      client.disconnect();
   }

   @Test
   public void refusedLoginAndMissingBrokerNeverConnect() throws Exception
   {
      Recorder refused = new Recorder();
      new StompClient("127.0.0.1", port, 5).connect("mobiledevice", "wrong", refused);

      int closedPort;
      try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
      {
         // Binding port 0 and closing the socket at once leaves a port that was free a moment ago.
         closedPort = socket.getLocalPort();
      }
      // nothing listens there: none of the calls StreamUtil makes may throw
      StompClient absent = new StompClient("127.0.0.1", closedPort, 5);
      absent.connect("mobiledevice", "YOUR_PASSCODE", new Recorder());
      absent.subscribe(TOPIC);
      absent.send(new Message(TOPIC, "x"));
      absent.unsubscribe(TOPIC);
      absent.disconnect();

      // Gives the refused client one second for a CONNECTED that must not come.
      assertFalse(refused.connected.await(1, TimeUnit.SECONDS));
      assertTrue(refused.messages.isEmpty());
   }

   static class Recorder implements MessageHandler
   {
      final CountDownLatch connected = new CountDownLatch(1);
      final BlockingQueue<SubscribeMessage> messages = new LinkedBlockingQueue<>();
      /**
       * volatile, because onConnected may run on another thread than the test's reads.
       */
      volatile ConnectMessage connectMessage;

      @Override
      public void onConnected(ConnectMessage connectMessage)
      {
         this.connectMessage = connectMessage;
         connected.countDown();
      }

      @Override
      public void onMessage(SubscribeMessage subscribeMessage)
      {
         messages.add(subscribeMessage);
      }
   }
}
