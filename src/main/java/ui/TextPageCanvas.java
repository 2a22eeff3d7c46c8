package ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Shows coloured text as numbered logical lines, word-wrapped into rows. UP and DOWN scroll one
 * row; other keys go to the page listener.
 */
public class TextPageCanvas extends Canvas
{
  /**
   * A piece of text of one row, drawn at x in one colour and font.
   */
  private static final class Run
  {
    /**
     * The text, the x offset from the margin, the colour and the font.
     */
    String text;
    int x;
    int color;
    Font font;
  }
  
  /**
   * The font the text is drawn in.
   */
  private Font font;
  
  /**
   * Space between rows, and space left and right of the text and above it.
   */
  private int lineGap = 0;
  private int margin = 0;
  
  /**
   * Receives the keys that do not scroll.
   */
  private PageListener pageListener;
  
  /**
   * The rows, each a Vector of runs, and the logical line of each row as Integer.
   */
  private Vector rows = new Vector();
  private Vector rowLines = new Vector();
  
  /**
   * Width used in the last row, or -1 when that row has ended.
   */
  private int rowWidth = -1;
  
  /**
   * The number of logical lines.
   */
  private int lineCount = 0;
  
  /**
   * Index of the top row.
   */
  private int topRow = 0;
  
  /**
   * If <code>true</code>, text is being added and painting waits for endUpdate().
   */
  private boolean updating = false;

  /**
   * Creates the canvas.
   * @param font The font of the text, null for the default font.
   */
  public TextPageCanvas(Font font)
  {
    this.font = (font != null) ? font : Font.getDefaultFont();
  }
  
  /**
   * Sets the space between rows.
   */
  public void setLineGap(int gap)
  {
    lineGap = gap;
  }
  
  /**
   * Sets the space left and right of the text and above it.
   */
  public void setMargin(int margin)
  {
    this.margin = margin;
  }
  
  /**
   * Sets the listener of the keys that do not scroll.
   */
  public void setPageListener(PageListener listener)
  {
    pageListener = listener;
  }
  
  /**
   * Drops all text and scrolls to the top.
   */
  public synchronized void clear()
  {
    rows.removeAllElements();
    rowLines.removeAllElements();
    rowWidth = -1;
    lineCount = 0;
    topRow = 0;
    refresh();
  }
  
  /**
   * Starts adding text.
   */
  public synchronized void beginUpdate()
  {
    updating = true;
  }
  
  /**
   * Ends adding text and paints it.
   */
  public synchronized void endUpdate()
  {
    updating = false;
    refresh();
  }
  
  /**
   * Appends text to a logical line, wrapped on word boundaries.
   * @param style Font.STYLE_PLAIN or Font.STYLE_BOLD.
   */
  public synchronized void addText(String text, int color, int style, int line)
  {
    Font runFont = Font.getFont(font.getFace(), style, font.getSize());
    int width = getWidth() - 2 * margin;
    int start = 0;
    while (start < text.length())
    {
      // A word with its trailing space.
      int end = text.indexOf(' ', start) + 1;
      if (end <= 0)
        end = text.length();
      String word = text.substring(start, end);
      
      // A word that does not fit goes to a new row, unless it starts the row.
      if ((rowWidth > 0) && (rowWidth + runFont.stringWidth(word.trim()) > width))
        rowWidth = -1;
      if (rowWidth < 0)
        newRow(line);
      
      Run run = new Run();
      run.text = word;
      run.x = rowWidth;
      run.color = color;
      run.font = runFont;
      ((Vector)rows.lastElement()).addElement(run);
      rowWidth += runFont.stringWidth(word);
      start = end;
    }
    lineCount = Math.max(lineCount, line + 1);
  }
  
  /**
   * Ends the current row of a logical line. With nothing added since the last break, an empty
   * row is added to the line.
   */
  public synchronized void endLine(int line)
  {
    if (rowWidth < 0)
      newRow(line);
    rowWidth = -1;
    lineCount = Math.max(lineCount, line + 1);
  }
  
  /**
   * Starts a new row of a logical line.
   */
  private void newRow(int line)
  {
    rows.addElement(new Vector());
    rowLines.addElement(new Integer(line));
    rowWidth = 0;
  }
  
  /**
   * Returns the number of logical lines.
   */
  public synchronized int getLineCount()
  {
    return lineCount;
  }
  
  /**
   * Makes the first row of a logical line the top row.
   */
  public synchronized void scrollToLine(int line)
  {
    int index = rowLines.indexOf(new Integer(line));
    if (index >= 0)
      topRow = index;
    refresh();
  }
  
  /**
   * Returns the logical line of the top row.
   */
  public synchronized int getCurrentLine()
  {
    if (rows.size() <= 0)
      return 0;
    return ((Integer)rowLines.elementAt(topRow)).intValue();
  }
  
  /**
   * Repaints unless text is being added.
   */
  private void refresh()
  {
    if (!updating)
      repaint();
  }
  
  /**
   * UP and DOWN scroll one row; other keys go to the page listener.
   */
  protected void keyPressed(int keyCode)
  {
    int action = getGameAction(keyCode);
    if ((action == UP) || (action == DOWN))
    {
      synchronized (this)
      {
        int row = topRow + ((action == UP) ? -1 : 1);
        topRow = Math.max(0, Math.min(rows.size() - 1, row));
      }
      repaint();
    }
    else if (pageListener != null)
    {
      pageListener.handleKey(keyCode);
    }
  }
  
  /**
   * Draws the rows from the top row down on a white background.
   */
  protected synchronized void paint(Graphics g)
  {
    g.setColor(0xFFFFFF);
    g.fillRect(0, 0, getWidth(), getHeight());
    
    int y = margin;
    for (int i = topRow; (i < rows.size()) && (y < getHeight()); i++)
    {
      Vector runs = (Vector)rows.elementAt(i);
      for (int n = 0; n < runs.size(); n++)
      {
        Run run = (Run)runs.elementAt(n);
        g.setColor(run.color);
        g.setFont(run.font);
        g.drawString(run.text, margin + run.x, y, Graphics.TOP | Graphics.LEFT);
      }
      y += font.getHeight() + lineGap;
    }
  }
}
