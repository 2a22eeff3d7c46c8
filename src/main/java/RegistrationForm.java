import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Shows the device code and asks for the registration code. OK stores the code and Batal returns
 * to the theme list without storing.
 */
public final class RegistrationForm extends Form implements CommandListener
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
   * The registration code textfield.
   */
  private TextField codeField = new TextField("Kode registrasi:", "", 20, TextField.ANY);
  
  /**
   * Creates the form, receiving the main MIDlet.
   */
  public RegistrationForm(PaketHadistMIDlet caller)
  {
    super("Registrasi");
    
    midlet = caller;
    setCommandListener(this);
    addCommand(okCommand);
    addCommand(cancelCommand);

    append(new StringItem("Kode perangkat:", midlet.settings.deviceCode));
    append(codeField);
  }
  
  /**
   * Called when a command was executed.
   */
  public void commandAction(Command command, Displayable displayable)
  {
    if (command == okCommand)
    {
      String code = codeField.getString().trim();
      if (code.length() <= 0)
      {
        midlet.showAlert(getTitle(), AlertType.ERROR, "Kode registrasi tidak boleh kosong.");
        return;
      }
      
      midlet.settings.registrationCode = code;
      midlet.settings.save();
    }
    midlet.showThemeList();
  }
}
