/*
 * Drives the theme list and the hadist viewer through the emulator and checks what the viewer
 * paints, using the paint and text helpers that capture the drawn strings. The tests in this class
 * share one running MIDlet, so the colour-mode test sets the mode back when it is done.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Theme list, reading a theme, stepping themes and the text canvas rules they rest on. Reading
 * begins behind the registration gate, at the MIDlet's loadHadist.
 */
public class HadistTest extends EmulatorTest
{
  @Test
  public void themeListShowsThemesWithSavedOneSelected() throws Exception
  {
    // The list is expected to select the saved index when it opens, so the index is set before
    // item 0 opens it.
    midlet.settings.themeIndex = 1;
    select(MainMenuList.class, 0);
    ThemeList list = screen(ThemeList.class);
    // Three themes, since readLines keeps only the non-empty lines of the theme resource.
    assertEquals(3, list.size());
    assertEquals("Menuntut Ilmu", list.getString(1));
    assertEquals(1, list.getSelectedIndex());
    command("Terakhir");
    assertEquals(2, list.getSelectedIndex());
    command("Pertama");
    assertEquals(0, list.getSelectedIndex());
    command("Menu Utama");
    screen(MainMenuList.class);
  }

  @Test
  public void readThemeShowsWaitingThenItsHadists() throws Exception
  {
    HadistViewer viewer = load(0);
    // Holding the canvas keeps the loader from showing the hadists.
    synchronized (viewer)
    {
      // This call runs while this thread holds the canvas monitor. Painting through text() enters
      // that monitor again, which works because Java locks are reentrant.
      midlet.loadHadist("Niat", 0, midlet.themeList);
      assertEquals("Tunggu sebentar...", text(viewer));
      assertEquals(Arrays.asList("Batal"), labels(viewer));
    }
    waitFor(() -> labels(viewer).contains("Tutup"));
    // text() joins the strings without separators, so the Tema row and the Isi row run together.
    assertTrue(text(viewer).startsWith("Tema: NiatIsi: Sesungguhnya setiap amal"));
    assertEquals(0xFF8040, paint(viewer).get(0).color);
    key(Canvas.DOWN);
    assertTrue(text(viewer).startsWith("NiatIsi: "));
    command("Terakhir");
    assertEquals(viewer.getLineCount() - 1, viewer.getCurrentLine());
    command("Pertama");
    assertEquals(0, viewer.getCurrentLine());
    command("Tutup");
    screen(ThemeList.class);

    // In black-and-white mode every string of a newly loaded theme is expected in colour 0. Mode 0
    // is restored afterwards so later tests see colour.
    midlet.settings.colorMode = 1;
    for (Drawn string : paint(load(1)))
      assertEquals(0, string.color);
    midlet.settings.colorMode = 0;
  }

  @Test
  public void rightOnLastThemeLoadsFirstAndLeftGoesBack() throws Exception
  {
    midlet.settings.themeIndex = 2;
    HadistViewer viewer = load(2);
    key(Canvas.RIGHT);
    waitFor(() -> text(viewer).startsWith("Tema: NiatIsi: "));
    // A new Settings reads the record store, which shows that RIGHT on the last theme (2) wrapped
    // to 0 and saved that index.
    assertEquals(0, new Settings().themeIndex);
    key(Canvas.LEFT);
    waitFor(() -> text(viewer).startsWith("Tema: Akhlak MuliaIsi: "));
    assertEquals(2, new Settings().themeIndex);
  }

  @Test
  public void canvasWrapsWithinWidthAndKeepsTheLineOfWrappedRows() throws Exception
  {
    HadistViewer viewer = load(0);
    for (int row = 0; row < 40; row++)
    {
      for (Drawn string : paint(viewer))
        assertTrue(string.text, string.x + string.font.stringWidth(string.text.trim())
          <= viewer.getWidth() - 8);
      key(Canvas.DOWN);
    }
    // DOWN stops at the last row.
    assertEquals(viewer.getLineCount() - 1, viewer.getCurrentLine());
    // The first hadith (line 3) wraps over several rows.
    viewer.scrollToLine(3);
    key(Canvas.DOWN);
    key(Canvas.DOWN);
    assertEquals(3, viewer.getCurrentLine());
  }
}
