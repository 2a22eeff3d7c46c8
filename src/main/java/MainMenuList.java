/*
 * Shows the main menu as a list of six labeled entries with icons, and turns a selection into a
 * call on the MIDlet that opens the theme list, options, help, about, a web page, or quits. The
 * constructor loads the icons, but the entries appear only when populate runs. That call must come
 * after the MIDlet's theme list exists, because the first entry uses its file icon. A selection is
 * matched to its action by comparing the entry's text with the shared label array.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class MainMenuList extends List implements CommandListener
{
  /**
   * The main MIDlet of this application.
   */
  private PaketHadistMIDlet midlet;
  
  /**
   * Generic menu choice labels.
   */
  private String[] menuLabels = { "Pilih Tema Hadist", "Pilihan", "Bantuan", "Tentang", "Produk Lainnya", "Keluar" };
  
  /**
   * Menu icons.
   */
  private Image optionIcon;
  private Image helpIcon;
  private Image aboutIcon;
  private Image wapIcon;
  private Image quitIcon;

  /**
   * Creates the menu, receiving the main MIDlet and the parent screen.
   */
  public MainMenuList(PaketHadistMIDlet caller, Displayable parent)
  {
    // In an IMPLICIT list, choosing an entry sends List.SELECT_COMMAND to the command listener set
    // below.
    super("Menu Utama", List.IMPLICIT);
    
    // Empty list.
    for (int i = 0; i < size(); i++)
      delete(i);
    
    // Load icons
    optionIcon = PaketHadistMIDlet.loadImage("option");
    helpIcon = PaketHadistMIDlet.loadImage("help");
    aboutIcon = PaketHadistMIDlet.loadImage("about");
    wapIcon = PaketHadistMIDlet.loadImage("wap");
    quitIcon = PaketHadistMIDlet.loadImage("quit");
    
    midlet = caller;
    setCommandListener(this);
  }
  
  /**
   * Append the menu items to the list control.
   */
  public void populate()
  {
    // Appending only into an empty list lets populate be called each time the menu is shown
    // without adding the entries twice.
    if (size() <= 0)
    {
      // midlet.themeList must be non-null here, since its icon is read directly.
      append(menuLabels[0], midlet.themeList.fileIcon);
      append(menuLabels[1], optionIcon);
      append(menuLabels[2], helpIcon);
      append(menuLabels[3], aboutIcon);
      append(menuLabels[4], wapIcon);
      append(menuLabels[5], quitIcon); 
    }
  }
  
  /**
   * Called when a command was executed.
   */
  public void commandAction(Command command, Displayable displayable)
  {
    if (command == List.SELECT_COMMAND)
    {
      int selectedIndex = getSelectedIndex();
      // getSelectedIndex returns -1 when nothing is selected, so this check skips an empty list.
      if ((selectedIndex >= 0) && (selectedIndex < size()))
      {
        String selectedMenu = getString(selectedIndex);
        // Matching by label text rather than index keeps each action tied to its entry even if the
        // order of the appends changes.
        if (selectedMenu.compareTo(menuLabels[0]) == 0)
        {
          // Pilih Tema Hadist.
          midlet.showThemeList();
        }
        else if (selectedMenu.compareTo(menuLabels[1]) == 0)
        {
          // Pilihan.
          midlet.showOptions();
        }
        else if (selectedMenu.compareTo(menuLabels[2]) == 0)
        {
          // Bantuan
          midlet.showHelp();
        }
        else if (selectedMenu.compareTo(menuLabels[3]) == 0)
        {
          // Tentang.
          midlet.showAbout();
        }
        else if (selectedMenu.compareTo(menuLabels[4]) == 0)
        {        
          // Navigate to WAP.
          try
          {
            // When no connection can be made, both catch branches below show the same alert
            // instead of ending the MIDlet.
            midlet.platformRequest("http://wap.vendor.example");
          }
          catch (ConnectionNotFoundException e)
          {
            midlet.showAlert("Paket Hadist", 
              AlertType.INFO, 
              "Butuh koneksi GPRS untuk akses WAP.");
          }
          catch (Exception e)
          {
            midlet.showAlert("Paket Hadist", 
              AlertType.INFO, 
              "Butuh koneksi GPRS untuk akses WAP.");
          }
        }
        else if (selectedMenu.compareTo(menuLabels[5]) == 0)
        {
          // Keluar.
          midlet.quit();
        }
      }
    }
  }
}
