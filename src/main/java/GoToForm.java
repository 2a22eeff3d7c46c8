import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Asks for a theme number. OK selects that theme in the theme list, loading nothing, and Batal
 * returns to the theme list.
 */
public final class GoToForm extends Form implements CommandListener
{
  /**
   * The main MIDlet of this application.
   */
  private PaketHadistMIDlet midlet;
  
  /**
   * Commands of this form.
   */
  private Command okCommand = new Command("OK", Command.OK, 1);
  private Command cancelCommand = new Command("Batal", Command.BACK, 2);

  /**
   * The theme number textfield.
   */
  private TextField numberField = new TextField("Nomor tema:", "", 4, TextField.NUMERIC);
  
  /**
   * Creates the form, receiving the main MIDlet.
   */
  public GoToForm(PaketHadistMIDlet caller)
  {
    super("Pindah ke...");
    
    midlet = caller;
    setCommandListener(this);
    addCommand(okCommand);
    addCommand(cancelCommand);
    append(numberField);
  }
  
  /**
   * Called when a command was executed.
   */
  public void commandAction(Command command, Displayable displayable)
  {
    if (command == okCommand)
    {
      // An empty field counts as 0, which is out of range.
      int number = 0;
      try
      {
        number = Integer.parseInt(numberField.getString().trim());
      }
      catch (NumberFormatException e)
      {
      }
      if ((number < 1) || (number > midlet.themeList.size()))
      {
        midlet.showAlert(getTitle(), AlertType.ERROR,
          "Nomor tema harus 1 sampai " + midlet.themeList.size() + ".");
        return;
      }
      
      midlet.themeList.setSelectedIndex(number - 1, true);
    }
    midlet.showScreen(midlet.themeList);
  }
}
