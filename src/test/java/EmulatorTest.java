import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import ui.TextPageCanvas;

/**
 * Starts PaketHadistMIDlet headless in MicroEmulator, once for each test class (surefire gives
 * each class its own JVM), and drives it through the emulator's display as a user would.
 */
public abstract class EmulatorTest
{
  static PaketHadistMIDlet midlet;
  static Displayable firstScreen;

  /** A string the canvas drew: text, x, colour and font. */
  static final class Drawn
  {
    String text;
    int x;
    int color;
    Font font;
  }

  @BeforeClass
  public static void startEmulator() throws Exception
  {
    Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "PaketHadistMIDlet"});
    waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof PaketHadistMIDlet && current() != null);
    midlet = (PaketHadistMIDlet)MIDletBridge.getCurrentMIDlet();
    firstScreen = current();
    // A key closes the splash once it has told the MIDlet it is shown.
    waitFor(() -> midlet.themeList != null);
    display().keyPressed(((Canvas)firstScreen).getKeyCode(Canvas.FIRE));
    screen(MainMenuList.class);
  }

  @Before
  public void backToMenu() throws Exception
  {
    midlet.showMainMenu();
    screen(MainMenuList.class);
  }

  static DisplayAccess display()
  {
    return MIDletBridge.getMIDletAccess().getDisplayAccess();
  }

  static Displayable current()
  {
    return display().getCurrent();
  }

  static void waitFor(BooleanSupplier condition) throws InterruptedException
  {
    long end = System.currentTimeMillis() + 5000;
    while (!condition.getAsBoolean())
    {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(20);
    }
  }

  /** Waits until a screen of this type is current, and returns it. */
  static <T> T screen(Class<T> type) throws InterruptedException
  {
    waitFor(() -> type.isInstance(current()));
    return type.cast(current());
  }

  /** The commands of a screen. */
  static java.util.List<Command> commands(Displayable screen)
  {
    try
    {
      Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
      getCommands.setAccessible(true);
      return new ArrayList<Command>((Vector<Command>)getCommands.invoke(screen));
    }
    catch (ReflectiveOperationException e)
    {
      throw new AssertionError(e);
    }
  }

  /** The labels of a screen's commands. */
  static java.util.List<String> labels(Displayable screen)
  {
    return commands(screen).stream().map(Command::getLabel).collect(Collectors.toList());
  }

  /** Runs the current screen's command with this label. */
  static void command(String label)
  {
    Displayable screen = current();
    for (Command command : commands(screen))
      if (command.getLabel().equals(label))
      {
        display().commandAction(command, screen);
        return;
      }
    fail("no command " + label + " on " + screen);
  }

  /** Selects an item of a list once it is current. */
  static void select(Class<? extends List> type, int index) throws InterruptedException
  {
    List list = screen(type);
    list.setSelectedIndex(index, true);
    display().commandAction(List.SELECT_COMMAND, list);
  }

  /** Presses the key of a game action on the current canvas. */
  static void key(int gameAction) throws InterruptedException
  {
    display().keyPressed(((Canvas)current()).getKeyCode(gameAction));
    // Serial calls run after the events before them.
    CountDownLatch handled = new CountDownLatch(1);
    display().getDisplay().callSerially(handled::countDown);
    assertTrue(handled.await(5, TimeUnit.SECONDS));
  }

  /** Returns the text of the shown alert and dismisses it. */
  static String dismissAlert() throws Exception
  {
    Alert alert = screen(Alert.class);
    display().commandAction(Alert.DISMISS_COMMAND, alert);
    return alert.getString();
  }

  /** Sends standard output to a buffer. */
  static ByteArrayOutputStream captureOut()
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    return out;
  }

  /** Loads a theme through the MIDlet and waits until the viewer shows it. */
  static HadistViewer load(int index) throws Exception
  {
    midlet.showThemeList();
    midlet.loadHadist((String)midlet.themes.elementAt(index), index, midlet.themeList);
    HadistViewer viewer = screen(HadistViewer.class);
    waitFor(() -> labels(viewer).contains("Tutup"));
    return viewer;
  }

  /** Paints a text canvas and returns the strings it drew, top row first. */
  static java.util.List<Drawn> paint(TextPageCanvas canvas)
  {
    java.util.List<Drawn> drawn = new ArrayList<>();
    Graphics g = new Graphics()
    {
      int color;
      Font font;

      public void setColor(int rgb)
      {
        color = rgb;
      }

      public void fillRect(int x, int y, int width, int height)
      {
      }

      public void setFont(Font f)
      {
        font = f;
      }

      public void drawString(String text, int x, int y, int anchor)
      {
        Drawn string = new Drawn();
        string.text = text;
        string.x = x;
        string.color = color;
        string.font = font;
        drawn.add(string);
      }
    };
    try
    {
      Method paint = TextPageCanvas.class.getDeclaredMethod("paint", Graphics.class);
      paint.setAccessible(true);
      paint.invoke(canvas, g);
    }
    catch (ReflectiveOperationException e)
    {
      throw new AssertionError(e);
    }
    return drawn;
  }

  /** The text a canvas shows, its strings joined. */
  static String text(TextPageCanvas canvas)
  {
    StringBuilder text = new StringBuilder();
    for (Drawn string : paint(canvas))
      text.append(string.text);
    return text.toString();
  }
}
