/*
 * Checks start-up and the main menu. Its six entries map by index: 0 theme list, 1 options, 2
 * help, 3 about, 4 Produk Lainnya, and 5 Keluar, which is tested in its own class.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.List;

import org.junit.Test;

/**
 * Start, main menu, options, help and about.
 */
public class MainMenuTest extends EmulatorTest
{
  @Test
  public void startShowsSplashThenMenuWithIcons() throws Exception
  {
    // startEmulator recorded firstScreen before the key press that closed the splash.
    assertTrue(firstScreen instanceof SplashCanvas);
    List menu = screen(MainMenuList.class);
    assertEquals("Menu Utama", menu.getTitle());
    assertEquals(6, menu.size());
    for (int i = 0; i < 6; i++)
      assertNotNull(menu.getImage(i));
  }

  @Test
  public void menuItemsOpenTheirScreens() throws Exception
  {
    select(MainMenuList.class, 0);
    screen(ThemeList.class);
    command("Menu Utama");
    select(MainMenuList.class, 1);
    screen(OptionsForm.class);
    command("Batal");
    // Produk Lainnya asks the platform, which the headless emulator answers by printing the URL.
    ByteArrayOutputStream out = captureOut();
    select(MainMenuList.class, 4);
    // waitFor polls every 20 ms for up to five seconds, because the platform request may print
    // later.
    waitFor(() -> out.toString().contains("http://wap.vendor.example"));
    screen(MainMenuList.class);
  }

  @Test
  public void optionsStoreColorModeOnOkOnly() throws Exception
  {
    select(MainMenuList.class, 1);
    ((ChoiceGroup)screen(OptionsForm.class).get(0)).setSelectedIndex(1, true);
    command("OK");
    select(MainMenuList.class, 1);
    // A new Settings reads the record store, so this shows that OK saved mode 1.
    assertEquals(1, new Settings().colorMode);
    ((ChoiceGroup)screen(OptionsForm.class).get(0)).setSelectedIndex(0, true);
    command("Batal");
    screen(MainMenuList.class);
    // The value is still 1, because Batal left the stored mode alone even though the choice had
    // been changed to 0.
    assertEquals(1, new Settings().colorMode);
  }

  @Test
  public void helpAndAboutShowTheirTextsAndReturn() throws Exception
  {
    select(MainMenuList.class, 2);
    // Alerts appear over the current screen, so dismissing one returns to the menu for the next
    // select.
    assertTrue(dismissAlert().contains("SMS"));
    select(MainMenuList.class, 3);
    assertTrue(dismissAlert().contains("Paket Hadist versi"));
    screen(MainMenuList.class);
  }
}
