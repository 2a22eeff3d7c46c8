/*
 * Drives the Kirim command through the emulator. From a hadith line, it opens the send form,
 * rejects a blank number, sends on retry and checks the printed SMS. From the header, it only
 * shows an error.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.TextField;

import org.junit.Test;

/**
 * Sending a hadith by SMS through the WMA connection, which the stand-in prints.
 */
public class SendTest extends EmulatorTest
{
  @Test
  public void kirimSendsTheHadistAtTheCurrentLine() throws Exception
  {
    ByteArrayOutputStream out = captureOut();
    HadistViewer viewer = load(0);
    viewer.scrollToLine(4);
    command("Kirim");
    TextField number = (TextField)screen(SendToFriendForm.class).get(0);
    // A single space must count as empty; the form stays open.
    number.setString(" ");
    command("OK");
    assertTrue(dismissAlert().contains("tidak boleh kosong"));
    screen(SendToFriendForm.class);
    command("Batal");
    screen(HadistViewer.class);
    command("Kirim");
    screen(SendToFriendForm.class);
    number.setString("08123456789");
    command("OK");
    assertTrue(dismissAlert().contains("terkirim"));
    screen(HadistViewer.class);
    // The regex keeps only the first printed line that starts with "SMS ke".
    assertEquals("SMS ke 08123456789: " + midlet.hadists.elementAt(1),
      out.toString().replaceAll("(?s).*?(SMS ke [^\n]*)\n.*", "$1"));
  }

  @Test
  public void kirimOnTheHeaderShowsAnErrorAndNoForm() throws Exception
  {
    // Without scrolling, the viewer rests on the header.
    load(0);
    command("Kirim");
    assertTrue(dismissAlert().contains("hanya bisa mengirim isi hadist"));
    screen(HadistViewer.class);
  }
}
