import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen splash. A worker thread repaints about every 20 ms. After 500 ms it notifies the
 * MIDlet. Once notified, it closes after 3000 ms or on any key or touch, and then asks the MIDlet
 * for the main menu.
 */
public final class SplashCanvas extends Canvas implements Runnable
{
  /**
   * The main MIDlet of the application.
   */
  private PaketHadistMIDlet midlet;
  /**
   * The image to display on the splash screen.
   */
  private Image titleImage = null;
  /**
   * The worker thread.
   */
  private Thread worker;
  /**
   * Time value used for computing animation time.
   */
  private long lastTime;
  /**
   * Time passed since last paint().
   */
  private long frameDelta;
  /**
   * Time passed since beginning of animation.
   */
  private long elapsed;
  /**
   * If <code>true</code>, the MIDlet has been notified
   * that the splash is being shown.
   */
  private boolean menuRequested;
  /**
   * If <code>true</code>, this means that we are stopping
   * the worker thread (after a timeout or a key press).
   */
  private boolean stopped;
  
  /**
   * Creates the splash canvas.
   * @param caller The main MIDlet.
   */
  public SplashCanvas(PaketHadistMIDlet caller)
  {
    super();
    
    midlet = caller;
    elapsed = 0;
    menuRequested = false;
    stopped = false;
    titleImage = null;
    worker = null;
  }
  
  /**
   * Called when screen size of the canvas has changed.
   * Here we just lock the screen to fullscreen.
   */
  protected void sizeChanged(int w, int h)
  {
    // Reapply full screen after every size change so the black fill and the centring in paint()
    // always use the whole display.
    setFullScreenMode(true);
  }
  
  /**
   * Starts the updating and rendering thread.
   */
  public synchronized void start()
  {
    // Only one worker runs at a time, so a second call while it runs does nothing. The title image
    // depends on height: below 208 uses title1, 208 to 319 uses title2, and 320 or more uses
    // title3.
    if (worker == null)
    {
      // Set fullscreen.
      setFullScreenMode(true);
      
      // Load title image.
      if (getHeight() < 208)
        titleImage = PaketHadistMIDlet.loadImage("title1");
      else
        if ((getHeight() >= 208) && (getHeight() < 320))
          titleImage = PaketHadistMIDlet.loadImage("title2");
        else
          titleImage = PaketHadistMIDlet.loadImage("title3");
      
      // Reset timing and flags so a restarted splash runs the whole sequence again.
      elapsed = 0;
      menuRequested = false;
      stopped = false;
      
      // Create and start the new worker thread.
      worker = new Thread(this);
      worker.start();
    }
  }
  
  /**
   * Clears the worker thread reference.
   */
  private synchronized void clearThread()
  {
    worker = null;
  }

  /**
   * Draws the canvas.
   */
  protected void paint(Graphics g)
  {
    // frameDelta is set by run() just before serviceRepaints(), so each paint adds one loop step.
    // At 20 ms frames, the 26th frame reaches 520 and passes the strict 500 check.
    elapsed += frameDelta;
    
    // The MIDlet is notified only once. Because of the else, the frame that notifies never also
    // closes, and closing past 3000 ms needs the notification first.
    if ((elapsed > 500) && !menuRequested)
    {
      // Notify the MIDlet after half a second.
      midlet.onSplashShown();
      menuRequested = true; 
    }
    else if (elapsed > 3000)
    {
      // Close the splash after three seconds.
      if (menuRequested)
        stopped = true;
    }
    
    if (titleImage != null)
    {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, getWidth(), getHeight());
      
      // Centred image, for example a 176 wide screen and a 160 wide image give x = 8. An image
      // larger than the screen gets a negative offset and is cropped evenly.
      PaketHadistMIDlet.drawImageRegion(this, g, 
         (getWidth() - titleImage.getWidth()) / 2, 
         (getHeight() - titleImage.getHeight()) / 2, 
         titleImage.getWidth(), titleImage.getHeight(), 
         titleImage, 0, 0);
    }
    else
    {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, getWidth(), getHeight());
    }
  }

  /**
   * The main worker thread. Controls the animation timing and
   * frame refresh.
   */
  public void run()
  {
    // Target of 20 ms per frame, about 50 frames per second.
    final long targetFrameTime = 20;

    // An interrupt leaves the loop just like a timeout. Either way the worker reference is cleared
    // before the menu is requested, so start() can create a new worker later.
    try
    {
      // Initialize time.
      lastTime = System.currentTimeMillis();
      
      // Main loop.
      while (!stopped)
      {
        // Update time.
        long currentTime = System.currentTimeMillis();
        frameDelta = currentTime - lastTime;
        // If the clock has not advanced, the loop retries at once without painting or waiting, so
        // paint() never adds a zero step and lastTime stays put.
        if (frameDelta == 0)
          continue;
        lastTime = currentTime;
        
        // Time has passed since last frame.
        // Render and yield.
        
        repaint(0, 0, getWidth(), getHeight());
        // Blocks until paint() has run, so paint() reads the frameDelta computed in this pass.
        serviceRepaints();
        
        // Wait so that a frame does not take less than the target time.
        if (frameDelta < targetFrameTime)
        {
          // wait() needs this object's monitor. It acts as a timed sleep, for example a 5 ms frame
          // waits 15 ms.
          synchronized (this)
          {
            // Sleep.
            wait(targetFrameTime - frameDelta);
          }
        }
        else if (worker != null)
        {
          // Yield to other threads only if we are
          // not exiting.
          Thread.yield();
        }
      }
    }
    catch (InterruptedException e)
    {
    }
    
    // Clear the worker thread object.
    clearThread();
    
    // Request switch to menu.
    midlet.showMainMenu();
  }
  
  /**
   * Called when a key is pressed. Closes the splash once
   * the MIDlet has been notified.
   */
  protected void keyPressed(int keyCode)
  {
    // Keys are ignored until the MIDlet has been notified, which is the first 500 ms.
    if (menuRequested)
      stopped = true;
  }
  
  /**
   * Called when the screen is touched. Closes the splash once
   * the MIDlet has been notified.
   */
  protected void pointerPressed(int x, int y)
  {
    // Touches follow the same rule as keys.
    if (menuRequested)
      stopped = true;
  }
}
