import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Keluar, in a JVM of its own: without --quit the emulator goes back to its launcher.
 */
public class QuitTest extends EmulatorTest
{
  @Test
  public void keluarEndsTheMidlet() throws Exception
  {
    select(MainMenuList.class, 5);
    waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
  }
}
