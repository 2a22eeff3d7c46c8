import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

import ui.PageListener;
import ui.TextPageCanvas;

/**
 * Shows one theme's hadists as text lines. Mode 1 offers only Batal while waiting. Mode 2 offers
 * Kirim, Pertama, Terakhir and Tutup once data is shown.
 */
public final class HadistViewer extends TextPageCanvas 
  implements PageListener, CommandListener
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
   * Current line index.
   */
  private int lineIndex = 0;
  
  /**
   * Application mode. 1 = cannot send message, 
   * 2 = can send message.
   */
  private char mode = 0;
  
  /**
   * Commands of this form.
   */
  private Command sendCommand = new Command("Kirim", Command.SCREEN, 1);
  private Command firstCommand = new Command("Pertama", Command.SCREEN, 3);
  private Command lastCommand = new Command("Terakhir", Command.SCREEN, 4);
  private Command closeCommand = new Command("Tutup", Command.BACK, 6);
  private Command cancelCommand = new Command("Batal", Command.BACK, 6);
  
  /**
   * Creates the viewer, receiving the main MIDlet and the return screen.
   */
  HadistViewer(PaketHadistMIDlet caller, Displayable parent)
  {
    super(null);
    
    setLineGap(2);
    setMargin(8);
    setPageListener(this);
    
    midlet = caller;
    returnScreen = parent;
    setCommandListener(this);
    
    // Set mode.
    mode = 1;
    addCommand(cancelCommand);
  }
  
  /**
   * Called when a key was pressed.
   */
  public void handleKey(int keyCode)
  {
    // FIRE acts like Kirim. LEFT and RIGHT step to the previous or next theme through themeList,
    // which wraps around and reloads.
    if (getGameAction(keyCode) == Canvas.FIRE)
    {
      openSelected();
    }
    else if (getGameAction(keyCode) == Canvas.LEFT)
    {
      midlet.themeList.showPrevious();
    }
    else if (getGameAction(keyCode) == Canvas.RIGHT)
    {
      midlet.themeList.showNext();
    }
  }
  
  /**
   * Show the Please wait message.
   */
  public void showWaiting()
  {
    clear();
    lineIndex = 0;
    
    // Swap the data commands back to the waiting set only when they are present.
    if (mode == 2)
    {
      removeCommand(sendCommand);
      removeCommand(firstCommand);
      removeCommand(lastCommand);
      removeCommand(closeCommand);
      mode = 1;
      addCommand(cancelCommand);
    }

    beginUpdate();
    int offset = getLineCount();
    // With colorMode 1, the second choice "Hitam-Putih" in OptionsForm, all text is black.
    int color = 0x8000;
    if (midlet.settings.colorMode == 1)
      color = 0x0000;
    
    addText("Tunggu sebentar...", color, Font.STYLE_PLAIN, lineIndex);
    endLine(lineIndex);
    // offset is the line count before the message was added, so this scrolls to the message
    // itself.
    scrollToLine(offset);
    endUpdate();
    lineIndex++;
  }
  
  /**
   * Show specified hadist that was received.
   * @param theme The theme name.
   * @param hadist The hadist data received.
   */
  public void showHadist(String theme, Vector hadist)
  {
    clear();
    lineIndex = 0;

    // Display theme.
    beginUpdate();
    
    int color = 0xFF8040;
    int color2 = 0x8000;
    if (midlet.settings.colorMode == 1)
      color = color2 = 0x0000;
    
    addText("Tema: ", color, Font.STYLE_BOLD, lineIndex);
    endLine(lineIndex);
    lineIndex++;
    
    addText(theme, color2, Font.STYLE_PLAIN, lineIndex);
    endLine(lineIndex);
    lineIndex++;
    
    endLine(lineIndex);
    // The header goes in its own update before the content.
    scrollToLine(0);
    endUpdate();
    
    // Display hadists.
    beginUpdate();
    
    color = 0xFF8040;
    color2 = 0x8000;
    if (midlet.settings.colorMode == 1)
      color = color2 = 0x0000;
    
    addText("Isi: ", color, Font.STYLE_BOLD, lineIndex);
    endLine(lineIndex);
    lineIndex++;
    
    for (int n = 0; n < hadist.size(); n++)
    {
      // Items are shown in the order of the given vector. openSelected() indexes midlet.hadists
      // instead, so both must hold the same items in the same order.
      addText((String)hadist.elementAt(n), color2, Font.STYLE_PLAIN, lineIndex);
      endLine(lineIndex);
      lineIndex++;
      
      endLine(lineIndex);
    }
    
    // Start offset of top shows data.
    scrollToLine(0);
    endUpdate();
    
    // Allow hadist to be sent.
    removeCommand(cancelCommand);
    // Sending becomes possible only after content is shown.
    mode = 2;
    addCommand(sendCommand);
    addCommand(firstCommand);
    addCommand(lastCommand);
    addCommand(closeCommand);
  }
  
  /**
   * Handles command.
   */
  public void commandAction(Command command, Displayable displayable)
  {
    if (command == closeCommand)
    {
      midlet.showScreen(returnScreen);
    }
    else if (command == cancelCommand)
    {
      midlet.showScreen(returnScreen);
    }
    else if (command == sendCommand)
    {
      openSelected();
    }
    else if (command == firstCommand)
    {
      scrollToLine(0);
    }
    else if (command == lastCommand)
    {
      scrollToLine(getLineCount() - 1);
    }
  }
  
  /**
   * Opens the send form for the hadist on the current line.
   */
  private void openSelected()
  {
    // The first three lines hold the theme header.
    int hadistIndex = getCurrentLine() - 3;
    
    // A current line within the header cannot be sent, so an alert explains that.
    if (hadistIndex < 0)
    {
      midlet.showAlert("Paket Hadist", 
        AlertType.ERROR, 
        "Anda hanya bisa mengirim isi hadist. Pilih hadist yang mau dikirim melalui SMS!");
      return;
    }
    
    // A line past the last item does nothing and shows no alert.
    if (hadistIndex >= midlet.hadists.size())
    {
      // No hadist for this line.
      return;
    }
    
    // Send the selected item.
    String data = (String)midlet.hadists.elementAt(hadistIndex);
    midlet.showSendForm(data, this);
  }
}
