import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * The main MIDlet: reads hadists by theme and sends them to friends by SMS.
 */
public final class PaketHadistMIDlet extends MIDlet
{
  /**
   * The application settings.
   */
  public Settings settings;
  
  /**
   * The theme names, and the hadists of the shown theme.
   */
  public Vector themes;
  public Vector hadists = new Vector();
  
  /**
   * The screens of this application.
   */
  public ThemeList themeList;
  private SplashCanvas splash;
  private MainMenuList mainMenu;
  private OptionsForm optionsForm;
  private SendToFriendForm sendForm;
  private HadistViewer viewer;
  private RegistrationForm registrationForm;
  private GoToForm goToForm;

  /**
   * Starts the MIDlet. On the first start loads the settings and themes and shows the splash.
   */
  protected void startApp()
  {
    if (splash == null)
    {
      settings = new Settings();
      themes = readLines("/hadist/tema.txt");
      splash = new SplashCanvas(this);
      showScreen(splash);
      splash.start();
    }
  }
  
  /**
   * Pauses the MIDlet.
   */
  protected void pauseApp()
  {
  }
  
  /**
   * Destroys the MIDlet.
   */
  protected void destroyApp(boolean unconditional)
  {
  }
  
  /**
   * Called by the splash once it is shown. Creates the other screens.
   */
  public void onSplashShown()
  {
    themeList = new ThemeList(this, null);
    mainMenu = new MainMenuList(this, splash);
    optionsForm = new OptionsForm(this, mainMenu);
    sendForm = new SendToFriendForm(this, null);
    viewer = new HadistViewer(this, themeList);
    registrationForm = new RegistrationForm(this);
    goToForm = new GoToForm(this);
  }
  
  /**
   * Reads the non-empty lines of a UTF-8 text resource.
   */
  private Vector readLines(String name)
  {
    Vector lines = new Vector();
    StringBuffer line = new StringBuffer();
    try
    {
      InputStream in = getClass().getResourceAsStream(name);
      InputStreamReader reader = new InputStreamReader(in, "UTF-8");
      int c;
      do
      {
        c = reader.read();
        if ((c == '\n') || (c == -1))
        {
          String text = line.toString().trim();
          if (text.length() > 0)
            lines.addElement(text);
          line.setLength(0);
        }
        else
        {
          line.append((char)c);
        }
      }
      while (c != -1);
      reader.close();
    }
    catch (Exception e)
    {
    }
    return lines;
  }
  
  /**
   * Loads an image /name.png, or returns null.
   */
  public static Image loadImage(String name)
  {
    try
    {
      return Image.createImage("/" + name + ".png");
    }
    catch (Exception e)
    {
      return null;
    }
  }
  
  /**
   * Draws the w x h region of the image starting at (srcX, srcY) at (x, y).
   */
  public static void drawImageRegion(Canvas canvas, Graphics g, int x, int y, int w, int h,
    Image image, int srcX, int srcY)
  {
    g.setClip(x, y, w, h);
    g.drawImage(image, x - srcX, y - srcY, Graphics.TOP | Graphics.LEFT);
    g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
  }
  
  /**
   * Returns the registration code of a device code.
   */
  public static String computeRegistrationCode(String deviceCode)
  {
    int sum = 0x2C9;
    for (int i = 0; i < deviceCode.length(); i++)
      sum = sum * 131 + (deviceCode.charAt(i) ^ 0x5A);
    // Eight hex digits, so never a six-digit device code.
    return Integer.toHexString(sum | 0x10000000);
  }
  
  /**
   * Makes a screen current.
   */
  public void showScreen(Displayable screen)
  {
    Display.getDisplay(this).setCurrent(screen);
  }
  
  /**
   * Shows an alert over the current screen until it is dismissed.
   */
  public void showAlert(String title, AlertType type, String text)
  {
    showAlert(title, type, text, Display.getDisplay(this).getCurrent());
  }
  
  /**
   * Shows an alert until it is dismissed, then the next screen.
   */
  private void showAlert(String title, AlertType type, String text, Displayable next)
  {
    Alert alert = new Alert(title, text, null, type);
    alert.setTimeout(Alert.FOREVER);
    Display.getDisplay(this).setCurrent(alert, next);
  }
  
  /**
   * Shows the main menu.
   */
  public void showMainMenu()
  {
    mainMenu.populate();
    showScreen(mainMenu);
  }
  
  /**
   * Shows the theme list.
   */
  public void showThemeList()
  {
    themeList.refresh();
    showScreen(themeList);
  }
  
  /**
   * Shows the options.
   */
  public void showOptions()
  {
    optionsForm.loadSelection();
    showScreen(optionsForm);
  }
  
  /**
   * Shows the help text.
   */
  public void showHelp()
  {
    showAlert("Bantuan", AlertType.INFO, "Pilih Tema Hadist lalu pilih tema untuk membaca "
      + "hadistnya. Atas dan Bawah menggulung teks, Kiri dan Kanan pindah ke tema sebelum "
      + "atau sesudahnya. Kirim mengirim hadist di baris teratas ke teman lewat SMS.");
  }
  
  /**
   * Shows the about text.
   */
  public void showAbout()
  {
    showAlert("Tentang", AlertType.INFO, "Paket Hadist versi 1.0. Hadist pilihan menurut tema.");
  }
  
  /**
   * Shows the registration form.
   */
  public void showRegistration()
  {
    showScreen(registrationForm);
  }
  
  /**
   * Shows the form that moves to a theme by its number.
   */
  public void showGoTo()
  {
    showScreen(goToForm);
  }
  
  /**
   * Shows the viewer with the waiting message, then reads the hadists of a theme and shows them.
   */
  public void loadHadist(final String theme, final int index, Displayable parent)
  {
    viewer.returnScreen = parent;
    viewer.showWaiting();
    showScreen(viewer);
    new Thread(new Runnable()
    {
      /**
       * Reads the hadists and shows them.
       */
      public void run()
      {
        Vector list = readLines("/hadist/" + index + ".txt");
        hadists = list;
        viewer.showHadist(theme, list);
      }
    }).start();
  }
  
  /**
   * Shows the form that sends a hadist to a friend.
   */
  public void showSendForm(String data, Displayable returnScreen)
  {
    sendForm.setMessage(data);
    sendForm.returnScreen = returnScreen;
    showScreen(sendForm);
  }
  
  /**
   * Sends a message by SMS, then shows returnScreen.
   */
  public void sendMessage(final String number, final String message,
    final Displayable returnScreen)
  {
    new Thread(new Runnable()
    {
      /**
       * Sends the SMS and tells the user how it went.
       */
      public void run()
      {
        try
        {
          MessageConnection connection = (MessageConnection)Connector.open("sms://" + number);
          TextMessage sms = (TextMessage)connection.newMessage(MessageConnection.TEXT_MESSAGE);
          sms.setPayloadText(message);
          connection.send(sms);
          connection.close();
          showAlert("Paket Hadist", AlertType.INFO, "Hadist telah terkirim.", returnScreen);
        }
        catch (Exception e)
        {
          showAlert("Paket Hadist", AlertType.ERROR, "Hadist gagal dikirim.");
        }
      }
    }).start();
  }
  
  /**
   * Ends the MIDlet.
   */
  public void quit()
  {
    destroyApp(true);
    notifyDestroyed();
  }
}
