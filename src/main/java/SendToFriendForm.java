import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Asks for a recipient number. OK sends the current message, and Batal returns to returnScreen
 * without sending.
 */
public final class SendToFriendForm extends Form implements CommandListener
{
  /**
   * The main MIDlet of this application.
   */
  private PaketHadistMIDlet midlet;
  
  /**
   * The dialog's return screen.
   */
  public Displayable returnScreen;
  
  /**
   * The message to send.
   */
  private String message;
  
  /**
   * Commands of this form.
   */
  private Command okCommand = new Command("OK", Command.OK, 1);
  private Command cancelCommand = new Command("Batal", Command.BACK, 2);

  /**
   * The recipient number textfield.
   */
  private TextField numberField = 
    new TextField("Masukkan nomor tujuan:", "", 20, TextField.PHONENUMBER);
  
  /**
   * Creates the form, receiving the main MIDlet and the return screen.
   */
  public SendToFriendForm(PaketHadistMIDlet caller, Displayable parent)
  {
    super("Kirim Hadist ke Teman");
    
    midlet = caller;
    returnScreen = parent;
    
    // Listen for commands.
    setCommandListener(this);
    
    // Add the commands as event handlers.
    addCommand(okCommand);
    addCommand(cancelCommand);

    // Configure and add textfield for user input.
    numberField.setString("");
    append(numberField);
  }
  
  /**
   * Sets the message to be sent.
   * @param data The message.
   */
  public void setMessage(String data)
  {
    message = data;
    // Clear the number whenever a new message is set, so the previous recipient is never reused.
    numberField.setString("");
  }
  
  /**
   * Called when a command was executed.
   */
  public void commandAction(Command command, Displayable displayable)
  {
    if (command == okCommand)
    {
      String number = numberField.getString();
      // Surrounding whitespace is dropped, so a blank-only entry counts as empty. It shows an
      // error and the form stays open.
      number = number.trim();
      if (number.length() <= 0)
      {
        midlet.showAlert(getTitle(), 
          AlertType.ERROR, "Nomor tujuan tidak boleh kosong.");
        return;
      }
      
      // returnScreen is passed along so the MIDlet knows where to go after sending.
      midlet.sendMessage(number, message, returnScreen);
    }
    else if (command == cancelCommand)
    {
      midlet.showScreen(returnScreen);
    }
  }
}
