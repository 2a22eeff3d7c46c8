import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.rms.RecordStore;

/**
 * Application settings, kept in one record of one RMS record store.
 */
public final class Settings
{
  /**
   * Name of the record store.
   */
  private static final String STORE_NAME = "PaketHadist";
  
  /**
   * Color mode of the text, 0 = Berwarna, 1 = Hitam-Putih.
   */
  public int colorMode = 0;
  
  /**
   * Index of the current theme.
   */
  public int themeIndex = 0;
  
  /**
   * Code of this device, made once on the first run.
   */
  public String deviceCode = null;
  
  /**
   * Registration code entered by the user.
   */
  public String registrationCode = "";

  /**
   * Loads the settings from RMS. On the first run the device code is made and saved.
   */
  public Settings()
  {
    try
    {
      RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
      if (store.getNumRecords() > 0)
      {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        colorMode = in.readInt();
        themeIndex = in.readInt();
        deviceCode = in.readUTF();
        registrationCode = in.readUTF();
      }
      store.closeRecordStore();
    }
    catch (Exception e)
    {
    }
    
    if (deviceCode == null)
    {
      // Six digits from a random number.
      deviceCode = String.valueOf(100000 + (new Random().nextInt() & 0x7FFFFFFF) % 900000);
      save();
    }
  }
  
  /**
   * Saves the settings to RMS.
   */
  public void save()
  {
    try
    {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      out.writeInt(colorMode);
      out.writeInt(themeIndex);
      out.writeUTF(deviceCode);
      out.writeUTF(registrationCode);
      byte[] data = bytes.toByteArray();
      
      RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
      if (store.getNumRecords() > 0)
        store.setRecord(1, data, 0, data.length);
      else
        store.addRecord(data, 0, data.length);
      store.closeRecordStore();
    }
    catch (Exception e)
    {
    }
  }
}
