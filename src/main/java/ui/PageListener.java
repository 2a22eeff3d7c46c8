package ui;

/**
 * Receives the keys that a TextPageCanvas does not use for scrolling.
 */
public interface PageListener
{
  /**
   * Called when a key other than UP or DOWN was pressed.
   */
  void handleKey(int keyCode);
}
