import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * Theme list backed by midlet.themes. Theme selection and stepping are persisted in
 * settings.themeIndex before the hadists are loaded.
 */
public final class ThemeList extends List implements CommandListener
{
  /**
   * Commands of this form.
   */
  private Command mainMenuCommand = new Command("Menu Utama", Command.BACK, 1);
  private Command firstCommand = new Command("Pertama", Command.SCREEN, 2);
  private Command lastCommand = new Command("Terakhir", Command.SCREEN, 3);
  private Command moveToCommand = new Command("Pindah ke...", Command.SCREEN, 4);
  
  /**
   * The main MIDlet of this application.
   */
  private PaketHadistMIDlet midlet;
  
  /**
   * File icon.
   */
  public Image fileIcon;

  /**
   * Creates the list, receiving the main MIDlet and the parent screen.
   */
  public ThemeList(PaketHadistMIDlet caller, Displayable parent)
  {
    super("Pilih Tema Hadist", List.IMPLICIT);
    
    // Empty list.
    for (int i = 0; i < size(); i++)
      delete(i);
    
    // Load icon
    fileIcon = PaketHadistMIDlet.loadImage("file");
    
    midlet = caller;
    setCommandListener(this);
    
    addCommand(mainMenuCommand);
    addCommand(firstCommand);
    addCommand(lastCommand);
    addCommand(moveToCommand);
  }
  
  /**
   * Append the themes to the list control and select
   * the current theme.
   */
  public void refresh()
  {
    // Filled only while empty, so later changes to midlet.themes are not reflected.
    if (size() <= 0)
    {
      for (int i = 0; i < midlet.themes.size(); i++)
      {
        String theme = (String)midlet.themes.elementAt(i);
        append(theme, fileIcon);
      }
    }
    
    // settings.themeIndex must be within 0 to size()-1, or LCDUI throws IndexOutOfBoundsException.
    setSelectedIndex(midlet.settings.themeIndex, true);
  }
  
  /**
   * Shows the next theme.
   */
  public void showNext()
  {
    // Wraps from the last theme to the first. With 5 themes, index 4 goes to 0.
    int nextIndex = midlet.settings.themeIndex + 1;
    if (nextIndex >= size())
      nextIndex = 0;
    midlet.settings.themeIndex = nextIndex;
    midlet.settings.save();
    setSelectedIndex(midlet.settings.themeIndex, true);
    
    // Get hadist data.
    midlet.loadHadist(getString(nextIndex), nextIndex, this);
  }
  
  /**
   * Shows the previous theme.
   */
  public void showPrevious()
  {
    // Wraps from the first theme to the last. With 5 themes, index 0 goes to 4.
    int prevIndex = midlet.settings.themeIndex - 1;
    if (prevIndex < 0)
      prevIndex = size() - 1;
    midlet.settings.themeIndex = prevIndex;
    midlet.settings.save();
    setSelectedIndex(midlet.settings.themeIndex, true);
    
    // Get hadist data.
    midlet.loadHadist(getString(prevIndex), prevIndex, this);
  }
  
  /**
   * Called when a command was executed.
   */
  public void commandAction(Command command, Displayable displayable)
  {
    if (command == List.SELECT_COMMAND)
    {
      // Opening a theme first requires the stored code to match the computed one, ignoring case. A
      // mismatch shows registration and leaves the selection unchanged.
      String rms = PaketHadistMIDlet.computeRegistrationCode(midlet.settings.deviceCode);
      if (midlet.settings.registrationCode.toLowerCase().compareTo(
          rms.toLowerCase()) != 0)
      {
        // Nomor tidak sesuai. Minta masukkan nomor.
        midlet.showRegistration();
        return;
      }
      
      int selectedIndex = getSelectedIndex();
      if ((selectedIndex >= 0) && (selectedIndex < size()))
      {        
        // Saved before loading so the same theme is selected next time.
        midlet.settings.themeIndex = selectedIndex;
        midlet.settings.save();
        
        // Load the selected hadist.
        midlet.loadHadist(getString(selectedIndex), selectedIndex, this);
      }
    }
    else if (command == mainMenuCommand)
    {
      midlet.showMainMenu();
    }
    else if (command == firstCommand)
    {
      // Pertama and Terakhir only move the selection and load nothing.
      setSelectedIndex(0, true);
    }
    else if (command == lastCommand)
    {
      setSelectedIndex(size() - 1, true);
    }
    else if (command == moveToCommand)
    {
      midlet.showGoTo();
    }
  }
}
