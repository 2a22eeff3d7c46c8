import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class OptionsForm extends Form implements CommandListener
{
  /**
   * The main MIDlet of this application.
   */
  private PaketHadistMIDlet midlet;
  
  /**
   * The dialog's return screen.
   */
  private Displayable returnScreen;
  
  /**
   * Commands of this form.
   */
  private Command okCommand = new Command("OK", Command.OK, 1);
  private Command cancelCommand = new Command("Batal", Command.BACK, 2);
  
  /**
   * Color mode choice group.
   */
  private ChoiceGroup colorChoice;

  /**
   * Creates the form, receiving the main MIDlet and the return screen.
   */
  public OptionsForm(PaketHadistMIDlet caller, Displayable parent)
  {
    super("Pilihan");
    
    midlet = caller;
    returnScreen = parent;
    
    // Listen for commands.
    setCommandListener(this);
    
    // Add the commands as event handlers.
    addCommand(okCommand);
    addCommand(cancelCommand);

    // Configure and add choices.
    
    // Color mode option.
    colorChoice = new ChoiceGroup("Warna Teks Isi:", ChoiceGroup.EXCLUSIVE, new String[] { "Berwarna", "Hitam-Putih" }, null);
    // The choice index is stored directly as colorMode, 0 for Berwarna and 1 for Hitam-Putih.
    // loadSelection() therefore needs colorMode to be 0 or 1.
    append(colorChoice);
  }
  
  /**
   * Sets the options based on current data.
   */
  public void loadSelection()
  {
    // Color mode option.
    colorChoice.setSelectedIndex(midlet.settings.colorMode, true);
  }
  
  /**
   * Called when a command was executed.
   */
  public void commandAction(Command command, Displayable displayable)
  {
    // Only OK stores and saves the choice. Any other command returns without saving.
    if (command == okCommand)
    {
      // Color mode option.
      midlet.settings.colorMode = colorChoice.getSelectedIndex();
      
      // Save settings.
      midlet.settings.save();
    }
    
    // Return to the previous screen.
    midlet.showScreen(returnScreen);
  }
}
