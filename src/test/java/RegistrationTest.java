/*
 * Runs against a new in-memory record store, so the registration code starts empty and reading a
 * theme from the list reaches the registration form. The second test checks that Pindah ke... only
 * moves the selection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/**
 * The registration gate and Pindah ke..., on a fresh install. No test computes or stores a
 * matching code.
 */
public class RegistrationTest extends EmulatorTest
{
  @Test
  public void gateAsksForRegistrationAndLoadsNoHadist() throws Exception
  {
    String device = midlet.settings.deviceCode;
    select(MainMenuList.class, 0);
    select(ThemeList.class, 0);
    Form form = screen(RegistrationForm.class);
    assertEquals(device, ((StringItem)form.get(0)).getText());
    ((TextField)form.get(1)).setString("  ");
    command("OK");
    assertTrue(dismissAlert().contains("tidak boleh kosong"));
    screen(RegistrationForm.class);
    // Not hex, so never a registration code.
    ((TextField)form.get(1)).setString("salah");
    command("OK");
    select(ThemeList.class, 0);
    screen(RegistrationForm.class);
    command("Batal");
    screen(ThemeList.class);
    // No hadist was read, so the shared list is still the empty Vector it started as.
    assertTrue(midlet.hadists.isEmpty());
    Settings stored = new Settings();
    // OK stored and saved the wrong code, and the device code made on the first run is unchanged.
    assertEquals("salah", stored.registrationCode);
    assertEquals(device, stored.deviceCode);
  }

  @Test
  public void goToSelectsThemeByNumber() throws Exception
  {
    select(MainMenuList.class, 0);
    screen(ThemeList.class);
    command("Pindah ke...");
    TextField number = (TextField)screen(GoToForm.class).get(0);
    // "0" and "4" fall outside 1 to 3, and the empty string fails to parse, so the number stays 0.
    for (String wrong : new String[] {"0", "4", ""})
    {
      number.setString(wrong);
      command("OK");
      assertTrue(dismissAlert().contains("1 sampai 3"));
      screen(GoToForm.class);
    }
    number.setString("2");
    command("OK");
    assertEquals(1, screen(ThemeList.class).getSelectedIndex());
    // The selection moved to index 1 without loading any hadist.
    assertTrue(midlet.hadists.isEmpty());
  }
}
