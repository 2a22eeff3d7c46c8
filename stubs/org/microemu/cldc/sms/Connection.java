/*
 * Stand-in for the phone's SMS sending, for MicroEmulator only; it is not part of the MIDlet JAR.
 * MicroEmulator's Connector opens "sms://<number>" through this class, which takes the place of
 * the empty one in org.microemu:microemu-jsr-120 (the project's classes come first on the class
 * path). Sending a text message prints its recipient and its text to standard output.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection
{
  /**
   * A text message to one address.
   */
  private static final class SmsMessage implements TextMessage
  {
    /**
     * The address, "sms://<number>", and the text.
     */
    private String address;
    private String text;

    /**
     * Returns the address.
     */
    public String getAddress()
    {
      return address;
    }

    /**
     * Sets the address.
     */
    public void setAddress(String address)
    {
      this.address = address;
    }

    /**
     * A message that was not received has no timestamp.
     */
    public Date getTimestamp()
    {
      return null;
    }

    /**
     * Returns the text.
     */
    public String getPayloadText()
    {
      return text;
    }

    /**
     * Sets the text.
     */
    public void setPayloadText(String text)
    {
      this.text = text;
    }
  }

  /**
   * The address this connection was opened with.
   */
  private String address;

  /**
   * Opens a client connection to the address.
   */
  public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
  {
    Connection connection = new Connection();
    connection.address = name;
    return connection;
  }

  /**
   * Makes a text message to the connection's address.
   */
  public Message newMessage(String type)
  {
    return newMessage(type, address);
  }

  /**
   * Makes a text message to an address.
   */
  public Message newMessage(String type, String address)
  {
    if (!TEXT_MESSAGE.equals(type))
      throw new IllegalArgumentException("Hanya pesan teks: " + type);
    SmsMessage message = new SmsMessage();
    message.setAddress(address);
    return message;
  }

  /**
   * The number of 160-character SMS a message takes.
   */
  public int numberOfSegments(Message message)
  {
    return Math.max(1, (((TextMessage)message).getPayloadText().length() + 159) / 160);
  }

  /**
   * Sends a message by printing its recipient and text.
   */
  public void send(Message message) throws IOException
  {
    String to = message.getAddress();
    System.out.println("SMS ke " + to.substring(to.indexOf("://") + 3) + ": "
      + ((TextMessage)message).getPayloadText());
  }

  /**
   * This stand-in receives no messages.
   */
  public Message receive() throws IOException
  {
    throw new IOException("Menerima SMS tidak didukung");
  }

  /**
   * This stand-in receives no messages.
   */
  public void setMessageListener(MessageListener listener) throws IOException
  {
    throw new IOException("Menerima SMS tidak didukung");
  }

  /**
   * Closes the connection.
   */
  public void close()
  {
  }
}
