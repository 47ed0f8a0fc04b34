package com.qualania.amq.stomp.client;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.qualania.amq.stomp.client.iface.PublicStompProtocol;
import com.qualania.amq.stomp.exception.StompException;
import com.qualania.amq.stomp.message.ConnectMessage;
import com.qualania.amq.stomp.message.Message;
import com.qualania.amq.stomp.message.MessageType;
import com.qualania.amq.stomp.message.SubscribeMessage;
import com.qualania.amq.stomp.message.handler.MessageHandler;

/**
 * STOMP client over a plain TCP socket. connect opens the socket and sends CONNECT; a background
 * thread then reads the frames, each ended by a NUL byte, handing CONNECTED to onConnected and each
 * MESSAGE to onMessage. Subscriptions ask for client acknowledgement, so every delivered message is
 * acknowledged once the handler returns. An ERROR frame or a lost connection ends the reading and
 * closes the socket; calls made without a connection are ignored.
 */
public class StompClient implements PublicStompProtocol
{

   private final String host;
   private final int port;

   /**
    * Seconds to wait for the TCP connection to open.
    */
   private final int timeout;

   private Socket socket;
   private OutputStream outputStream;
   private MessageHandler messageHandler;

   public StompClient(String host, int port, int timeout)
   {
      this.host = host;
      this.port = port;
      this.timeout = timeout;
   }

   @Override
   public void connect(String username, String password, MessageHandler messageHandler)
   {
      this.messageHandler = messageHandler;
      try
      {
         socket = new Socket();
         // The timeout is in seconds, and Socket.connect takes milliseconds. For example, 10
         // becomes 10000. A value of 0 waits without limit.
         socket.connect(new InetSocketAddress(host, port), timeout * 1000);
         outputStream = socket.getOutputStream();

         final InputStream inputStream = new BufferedInputStream(socket.getInputStream());
         // The handler's onConnected and onMessage run on this "stomp-reader" thread, not on the
         // caller's thread.
         Thread reader = new Thread(() -> readFrames(inputStream), "stomp-reader");
         // As a daemon thread, the reader never keeps the process from exiting.
         reader.setDaemon(true);
         reader.start();

         write(StompParse.connect(username, password));
      }
      catch (IOException e)
      {
         // A failed connect leaves outputStream null, so later send, subscribe and disconnect
         // calls are ignored.
         e.printStackTrace();
         close();
      }
   }

   @Override
   public void send(Message message)
   {
      write(StompParse.send(message));
   }

   @Override
   public void subscribe(String destination)
   {
      write(StompParse.subscribe(destination));
   }

   @Override
   public void unsubscribe(String destination)
   {
      write(StompParse.unsubscribe(destination));
   }

   @Override
   public void disconnect()
   {
      write(StompParse.disconnect());
      close();
   }

   /**
    * Acks come from the reader thread and other frames from callers. Synchronizing keeps their
    * bytes from interleaving and keeps a write from running during close.
    */
   private synchronized void write(String frame)
   {
      if (outputStream == null)
      {
         return;
      }
      try
      {
         outputStream.write(frame.getBytes(StandardCharsets.UTF_8));
         outputStream.flush();
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }
   }

   private synchronized void close()
   {
      // Clearing the stream first makes every later write a no-op. Closing the socket makes the
      // reader's blocked read throw, which ends its loop.
      outputStream = null;
      if (socket != null)
      {
         try
         {
            socket.close();
         }
         catch (IOException ignored)
         {
         }
      }
   }

   private void readFrames(InputStream inputStream)
   {
      try
      {
         String frame;
         while ((frame = readFrame(inputStream)) != null)
         {
            handleFrame(frame);
         }
      }
      catch (IOException e)
      {
         // disconnect closes the socket under the reader; only a connection lost otherwise is
         // reported
         if (!socket.isClosed())
         {
            e.printStackTrace();
         }
      }
      catch (StompException e)
      {
         e.printStackTrace();
      }
      // Reached after EOF, an ERROR frame or a read failure. From then on the client sends
      // nothing.
      close();
   }

   /**
    * Returns the bytes up to the next NUL as text, or null at the end of the stream. Line breaks
    * between frames are skipped.
    */
   private String readFrame(InputStream inputStream) throws IOException
   {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      int b;
      // A NUL ends a frame. An end of stream inside a frame drops the partial frame and stops
      // reading.
      while ((b = inputStream.read()) != 0)
      {
         if (b == -1)
         {
            return null;
         }
         // Line breaks before a frame, such as STOMP heart-beats or the EOL after a NUL, are
         // skipped. Inside a frame they are kept.
         if (bytes.size() == 0 && (b == '\n' || b == '\r'))
         {
            continue;
         }
         bytes.write(b);
      }
      // The bytes are decoded only once the whole frame is in, so a UTF-8 character is never
      // split.
      return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
   }

   private void handleFrame(String frame) throws StompException
   {
      // The first blank line ends the headers. For example, "MESSAGE\ndestination:/q\n\nhi" gives
      // the body "hi". With no blank line, the body is "".
      int headerEnd = frame.indexOf("\n\n");
      String head = headerEnd < 0 ? frame : frame.substring(0, headerEnd);
      String body = headerEnd < 0 ? "" : frame.substring(headerEnd + 2);

      String[] lines = head.split("\n");
      String command = lines[0].trim();
      Map<String, String> headers = new HashMap<>();
      for (int i = 1; i < lines.length; i++)
      {
         int colon = lines[i].indexOf(':');
         // Lines with no name before the colon are skipped. The value keeps any later colons, so
         // "x:a:b" gives "a:b". A repeated header keeps its last value.
         if (colon > 0)
         {
            headers.put(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
         }
      }

      // Commands other than these three are ignored.
      if (command.equals("CONNECTED"))
      {
         // messageHandler is set in connect before the reader starts, so it is already set by the
         // time any frame is handled.
         messageHandler.onConnected(new ConnectMessage(headers, MessageType.CONNECTED));
      }
      else if (command.equals("MESSAGE"))
      {
         messageHandler.onMessage(new SubscribeMessage(headers.get("destination"), body));
         if (headers.get("message-id") != null)
         {
            // The ack is sent only after onMessage returns. A MESSAGE without a message-id is not
            // acknowledged.
            write(StompParse.ack(headers.get("message-id")));
         }
      }
      else if (command.equals("ERROR"))
      {
         // The exception ends readFrames, which logs it and closes the socket.
         throw new StompException(headers.get("message"));
      }
   }
}
