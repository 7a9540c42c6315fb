/*
 * Decides, for a named data file, whether the app's private copy should be replaced from the
 * bundled assets, and also deletes files in the app's files directory. runUpdate hands the work to
 * an UpdateTask started on a LatchedTask, waits on its latch, then rethrows any VGException the
 * task stored. update routes by file name: some names compare fully loaded manifests
 * (checkAndApply), one compares only header versions (updateIfNewer), one follows
 * Utility.shouldRefreshAssets, and a missing local file always starts an AssetCopyTask. If flag
 * stays false, a FileReadTask reads the existing file instead.
 */
package com.caldefen.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;

import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.vguard.VGException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/**
 * 
 * This is to handle checking, deletion and update of data files
 */
public final class DataFileUpdater
{
		// encoded string table read by decode(int, int, int)
		private static final byte[] encodedStrings = {56, 36, 118, 101, 9, 1, -8, 12, -20, -2, 2, 12, 54, -73, 10, -15, -41, 10, -4, 0,
				67, -71, -4, -10, 4, -11, 21, -18, 12, 68, -87, 16, -14, -2, 9, -7, 0, 51, 25, -88, 13, -4, -1, 75, -79, 8,
				-1, 0, 67, -85, 4, 78, -83, 12, 3, -4, 67, -71, -13, 2, 1, 76, -66, -19, -1, 13, -16, 0, 82, -71, -4, -4, 6,
				54, 13, -38, -52, 20, -3, -12, -5, 10, -7, 0, 51, 25, 18, -12, 0, 60, -73, 6, -5, -4, 13, -4, 67, -71, -4,
				-10, 4, -11, 21, -18, 12, 68, -70, -14, -1, 2, -4, 81, -68, 1, -21, 1, 13, 0, 67, -9, -4, 13, -4, 67, -84,
				9, 1, -8, 12, -20, -2, 2, 12, 68, -70, -14, -1, 2, -4, 81, -55, 14, 1, -52, 20, -3, -12, -5, 10, -7, 0, 77,
				-9, 18, -12, 0, 11, -52, 20, -3, -12, -5, 10, -7, 0, 77, -85, 11, -11, 2, -9, 8, 77, -88, 14, -2, -4, 6, 68,
				-85, 1, -8, 15, -6, 6, 70, -85, 4, 78, -68, -10, 6, 3, -14, 77, -55, 40, -35, -5, 36, 13, -38, -52, 20, -3,
				-12, -5, 10, -7, 0, 51, 25, 25, -3, 2, 8, -4, -4, 6, -23, 1, -8, 8, -14, 45, -30, -20, 18, -19, -2, 4, -4,
				12, -69, -12, 9, -15, 82, -79, -2, -6, 83, -70, -20, 14, -11, -2, 71, 11, -84, 17, -22, 12, -6, 6, 70, -70,
				-9, 10, -4, 0, 67, -85, 4, 78, -69, -2, -18, 12, 5, -3, 9, 1, -8, 12, -20, -2, 2, 12, -34, -18, 12, 5, -3,
				68, -71, -4, -10, 4, -11, 21, -18, 12, 68, -87, 16, -14, -2, 9, -7, 0, 51, 25, 6, -5, 19, 43, -7, -46, 2,
				-54, 20, -9, -4, 10, -2, -11, 6, 68, -42, -38, -7, 14, -14, 3, 12, -12, 75, -46, -25, -9, -3, -4, -8, 88,
				-52, -23, -18, 20, 42, 25, -43, 82, -66, -16, -1, 79, -86, 4, 8, -12, 16, -4, -2, 56, 11, -77, 6, -16, 76,
				-77, 82, -83, 12, -12, 3, 10, -3, -3, 68, -81, -3, 2, 8, -4, -4, 6, 68, -88, 13, -12, 11, 71, -70, -9, 10,
				-4, 0, 67, -87, 16, -14, -2, 9, -7, 0, -41, 10, -4, 0, 67, -84, 9, 1, -8, 12, -20, -2, 2, 12, 68, -87, 16,
				-14, -2, 9, -7, 0, 51, 25, -4, 13, -4, 67, -84, 9, 1, -8, 12, -20, -2, 2, 12, 68, -70, -14, -1, 2, -4, 81,
				-70, -20, 20, -3, -12, -5, 10, -7, 0, 77, -9, 14, 0, -36, -4, 6, -15, 37, -21, -14, 12, -7, 1, -14, -52, 20,
				-3, -12, -5, 10, -7, 0, 77, -85, 11, -11, 2, -9, 8, 77, -88, 14, -2, -4, 6, 68, -85, 1, -8, 15, -6, 6, 70,
				-85, 4, 78, -68, -10, 6, 3, -14, -8, 4, 79, -4, -10, 4, -11, 21, -18, 12, -34, -18, 12, 5, -3, 68, -84, 9,
				1, -8, 12, -20, -2, 2, 12, 68, -87, 16, -14, -2, 9, -7, 0, 51, 25, -34, -8, 6, -16, 14, 0, 67, 1, -4, 1, -2,
				69, -73, 6, -5, -10, -2, -5, 2, 12, 34, -9, -39, -34, 78, -84, 2, 14, -3, -3, 68, -77, 6, -2, -15, 83, -80,
				0, 77, -69, -2, -18, 12, 5, -3, 59, 1, -4, 1, -2, 69, -62, 5, -21};

		/**
		 * Masked with 0x3ef wherever it is passed to decode; 147 & 0x3ef is 131, because bit 16 is
		 * not set in the mask.
		 */
		private static int seed = 147;

		/**
		 * Overwritten by every checkAndApply call and read only within that same call, together
		 * with assetManifest.
		 */
		private DataFileManifest localManifest;

		private DataFileManifest assetManifest;

		/**
		 * Supplies the files directory, private file streams and the asset manager to every
		 * operation; the static update method reaches it through the updater it is passed.
		 */
		public Context context;
	
		public DataFileUpdater(Context context)
		{
			this.context = context;
		}

		/**
		 * Decodes a string from the encoded string table.
		 */
		private static String decode(int length, int offset, int start)
		{
			// Builds the result one byte at a time: the first byte is start + 32, and each later
			// byte is the previous one minus the next table entry minus one, reading the table
			// forward from index 582 - offset.
			int value = start + 32;
			byte[] table = encodedStrings;
			// The result holds 56 - length bytes, so length 48 gives an 8-character string; a
			// length of 56 or more leaves no room and the array store or allocation fails.
			int count = 56 - length;
			int index = 581 - offset;
			byte[] out = new byte[count];
			int last = count - 1;
			int pos = -1;
			while (true) {
				pos++;
				index++;
				out[pos] = (byte) value;
				if (pos == last) {
					// new String(out, 0) maps each byte to a char whose high byte is zero;
					// returning at the last position means the table entry after the final byte is
					// never read, and intern returns the shared instance.
					return new String(out, 0).intern();
				}
				value = value - table[index] - 1;
			}
		}


		   /**
		    * This will delete a file
		    *
		    * @param fileName	--the file
		    * @return true, if successful
		    */
		   public final boolean deleteFile(String fileName)
		   {
		     // Resolves fileName under the app's files directory; the result is false when the
		     // file is absent, otherwise File.delete's result, which is logged together with the
		     // name.
		     boolean deleted = false;
		     File file = new File(context.getFilesDir() + File.separator + fileName);
		     try
		     {
		       if (file.exists()) {
		         deleted = file.delete();
		         byte[] table = encodedStrings;
		         GlobalState.databaseHandler.log(null, decode(48, -table[308], table[1]) + fileName + decode(table[12], 370, table[38] + 1) + deleted, false);
		       }
		     }
		     catch (SecurityException e)
		     {
		       // A SecurityException from exists or delete is logged with the name and leaves the
		       // result false.
		       byte[] table = encodedStrings;
		       GlobalState.databaseHandler.log(null, decode(table[182], table[2], table[457]) + fileName + decode(-table[75], 513, table[19]) + e.toString(), false);
		     }
		     return deleted;
		   }

		   public final boolean deleteStaleFiles() {
		     // Scans only the top level of the files directory and deletes entries matching five
		     // fixed names, compared ignoring case, or one fixed prefix, compared with
		     // case-sensitive startsWith.
		     String absolutePath = context.getFilesDir().getAbsolutePath();
		     File[] files = new File(absolutePath + File.separator).listFiles();
		     
		     // Stays true when no entry matches; each matching entry reassigns it.
		     boolean isSuccess = true;
		     
		     for (File file : files) {
		       String name = file.getName();
		       byte[] table = encodedStrings;
		       int i = -table[16];
		       if ((name.equalsIgnoreCase(decode(47, -table[558], -table[124]))) || 
		         (name.equalsIgnoreCase(decode(47, table[19], -table[124]))) || 
		         (name.startsWith(decode(table[37], 429, -table[124]))) || 
		         (name.equalsIgnoreCase(decode(48, 496, -table[124]))) || 
		         (name.equalsIgnoreCase(decode(48, 279, -table[347]))) || 
		         (name.equalsIgnoreCase(decode(i, i | 0x142, table[37]))))
		       {
		         try {
		           if (file.exists()) {
		             isSuccess = file.delete();
		           }
		         } catch (SecurityException e) {
		           byte b = table[19];
		           GlobalState.databaseHandler.log(null, decode(b, b | 0x1a9, table[457]) + e.toString(), false);
		           isSuccess = false;
		         }
		       }
		     }
		     return isSuccess;
		   }

		   private boolean checkAndApply(String fileName, TaskCallback callback)
		     throws VGException
		   {
		     // True only when a copy task was launched, which tells update to skip the plain
		     // FileReadTask.
		     boolean flag = false;
		     try {
		       // Both manifests are parsed from whole files, the private copy first, then the
		       // asset of the same name; a read failure in either arrives here as VGException.
		       localManifest = loadLocalManifest(fileName);
		       assetManifest = loadAssetManifest(fileName);
		       String localVersion = localManifest.version;
		       byte[] table = encodedStrings;
		       decode(table[339], seed & 0x3ef, table[12]);decode(-table[225], table[247], table[1]);
		       String assetVersion = assetManifest.version;
		       decode(table[339], seed & 0x3ef, table[12]);decode(31, 186, table[457]);
		       // Copy is considered when the asset version is equal or newer, so equal versions
		       // with different checksums still copy, while an older asset never replaces the
		       // local file.
		       if (VersionComparator.compare(assetVersion, localVersion) >= 0) {
		         byte[] lca = localManifest.checksum;
		         byte[] aca = assetManifest.checksum;
		         if (!Arrays.equals(lca, aca)) {
		           flag = true;
		           AssetCopyTask task = new AssetCopyTask(context, callback);
		           // flag reports that the task was launched, not that the copy finished.
		           task.execute(new String[] { fileName });
		         }
		       }
		     }
		     catch (VGException e) {
		       // Manifest load failures are logged and swallowed, leaving flag false so update
		       // falls back to reading the local file.
		       byte[] table = encodedStrings;
		       decode(table[339], seed & 0x3ef, table[12]);
		       e.getMessage();
		       GlobalState.databaseHandler.log(null, decode(-table[251], 462, table[61]) + e.getMessage() + decode(-table[140], 363, table[4]), false);
		     }
		     catch (Exception e) {
		       byte[] table = encodedStrings;
		       decode(table[339], seed & 0x3ef, table[12]);
		       e.getMessage();
		       // Other exceptions are rethrown only when they carry no message and free space is
		       // under 10 MiB; hasEnoughSpace is evaluated only for a null message because of the
		       // short-circuit ||.
		       if ((e.getMessage()!= null) || (hasEnoughSpace())) {
		         GlobalState.databaseHandler.log(null, decode(table[38] - 1, 162, table[61]) + e.getMessage() + decode(-table[140], 363, table[4]), false);
		       }
		       else {
		         throw new VGException(e);
		       }
		     }

		     return flag;
		   }

		private static byte[] readAll(InputStream in)
		    throws IOException
		  {
		    // Copies the stream in chunks until read returns -1; the caller owns and closes the
		    // stream.
		    ByteArrayOutputStream out = new ByteArrayOutputStream();
		    // 'Ѐ' is char U+0400, so the buffer is 1024 bytes.
		    byte[] buffer = new byte['Ѐ'];
		    int i = 0;
		    while (true)
		    {
		      i = in.read(buffer, 0, buffer.length);
		      if (i == -1)
		        break;
		      out.write(buffer, 0, i);
		    }
		    out.flush();
		    return out.toByteArray();
		  }

		  // Joins the first four decoded bytes with a decoded separator.
		  private static String formatVersion(byte[] header)
		  {
		    // Uses the first four bytes of the decoded header, each masked to 0–255; the byte
		    // order has no effect on single-byte gets. Bytes 1, 2, 0, -1 format as 1, 2, 0 and 255
		    // joined by the decoded separator. Fewer than four decoded bytes throw
		    // BufferUnderflowException.
		    ByteBuffer buffer = ByteBuffer.wrap(ByteDecoder.decode(header));
		    buffer.order(ByteOrder.LITTLE_ENDIAN);
		    int i = buffer.get() & 0xFF;
		    byte[] table = encodedStrings;
		    return i + decode(-table[140], 363, table[141]) + (buffer.get() & 0xFF)
		        + decode(-table[140], 363, table[141]) + (buffer.get() & 0xFF)
		        + decode(-table[140], 363, table[141]) + (buffer.get() & 0xFF);
		  }

		  private DataFileManifest loadLocalManifest(String fileName)
		    throws VGException
		  {
		    try
		    {
		      // The finally closes the stream even if DataFileManifest's constructor throws; any
		      // IOException, including FileNotFoundException for a missing file, is wrapped as
		      // VGException.
		      InputStream in = context.openFileInput(fileName);
		      try
		      {
		        return new DataFileManifest(readAll(in));
		      }
		      finally
		      {
		        in.close();
		      }
		    }
		    catch (IOException e)
		    {
		      throw new VGException(e);
		    }
		  }

		  private DataFileManifest loadAssetManifest(String fileName)
		    throws VGException
		  {
		    // Same as loadLocalManifest, but the bytes come from the APK's assets instead of
		    // private storage.
		    AssetManager am = context.getAssets();
		    try
		    {
		      InputStream is = am.open(fileName);
		      try
		      {
		        return new DataFileManifest(readAll(is));
		      }
		      finally
		      {
		        is.close();
		      }
		    }
		    catch (IOException e)
		    {
		      throw new VGException(e);
		    }
		  }

		  private String readLocalVersion(String fileName)
		  {
		    InputStream in = null;
		    // Stays empty when the file is missing or unreadable, since those exceptions are
		    // caught here.
		    String version = "";
		    try
		    {
		      in = context.openFileInput(fileName);
		      byte[] header = new byte[DataFileManifest.HEADER_LENGTH];
		      // A single read may fill fewer than HEADER_LENGTH bytes; the unfilled tail keeps its
		      // zero initial values and is formatted anyway.
		      in.read(header);
		      version = formatVersion(header);
		    }
		    catch (FileNotFoundException e)
		    {
		      decode(encodedStrings[339], seed & 0x3ef, encodedStrings[12]);
		      decode(encodedStrings[339], seed & 0x3ef, encodedStrings[12]);
		    }
		    catch (IOException e)
		    {
		      decode(encodedStrings[339], seed & 0x3ef, encodedStrings[12]);
		      decode(encodedStrings[339], seed & 0x3ef, encodedStrings[12]);
		    }
		    finally {
		    	try
		        {
		          // Closing is attempted whether or not reading succeeded; a close failure does
		          // not change the returned version.
		          if (in != null)
		            in.close();
		        }
		        catch (IOException e)
		        {
		          decode(encodedStrings[339], seed & 0x3ef, encodedStrings[12]);
		          decode(encodedStrings[339], seed & 0x3ef, encodedStrings[12]);
		        }
		    }
		    return version;
		  }

		  private String readAssetVersion(String fileName)
		  {
		    InputStream in = null;
		    // Mirrors readLocalVersion, reading the header from the bundled asset; it returns an
		    // empty string on any IOException.
		    String version = "";
		    try
		    {
		      AssetManager assets = context.getAssets();
		      in = assets.open(fileName);

		      byte[] header = new byte[DataFileManifest.HEADER_LENGTH];
		      in.read(header);
		      version = formatVersion(header);
		    }
		    catch (FileNotFoundException e)
		    {
		      decode(encodedStrings[339], seed & 0x3ef, encodedStrings[12]);
		      decode(encodedStrings[339], seed & 0x3ef, encodedStrings[12]);
		    }
		    catch (IOException e)
		    {
		      decode(encodedStrings[339], seed & 0x3ef, encodedStrings[12]);
		      decode(encodedStrings[339], seed & 0x3ef, encodedStrings[12]);
		    }
		    finally{
		    	try
		        {
		          if (in != null)
		            in.close();
		        }
		        catch (IOException e)
		        {
		          decode(encodedStrings[339], seed & 0x3ef, encodedStrings[12]);
		          decode(encodedStrings[339], seed & 0x3ef, encodedStrings[12]);
		        }
		    }
		    return version;
		  }

		  public static void update(DataFileUpdater updater, String fileName, TaskCallback callback)
		    throws VGException
		  {
		    boolean flag = false;
		    // An existing local file selects a comparison path below; otherwise the asset is
		    // copied without any comparison.
		    if (new File(updater.context.getFilesDir() + File.separator + fileName).exists()) {
		      byte[] table = encodedStrings;
		      // Each matching branch overwrites flag, so only the last branch that runs decides
		      // whether the fallback read happens.
		      if ((decode(47, 311, table[241]).equals(fileName)) || (decode(table[306], 578, table[241]).equals(fileName))) {
		        flag = updater.checkAndApply(fileName, callback);
		      }

		      if (decode(48, table[51], table[185]).equals(fileName)) {
		        flag = updater.updateIfNewer(fileName, callback);
		      }

		      // shouldRefreshAssets runs only when the name matches, because && short-circuits.
		      if ((decode(49, 369, -table[572]).equals(fileName)) && (Utility.shouldRefreshAssets(updater.context))) {
		        decode(table[339], seed & 0x3ef, table[12]);
		        byte b = table[19];
		        decode(b, b | 0xf1, -table[16]);
		        AssetCopyTask task = new AssetCopyTask(updater.context, callback);
		        task.execute(new String[] { fileName });
		        flag = true;
		      }

		      
		      decode(table[339], seed & 0x3ef, table[12]);
		      byte b = table[38];
		      decode(b, b | 0x206, table[19]);
		      // When no copy was launched, the existing local file is handed to FileReadTask with
		      // the same callback.
		      if (!flag) {
		        FileReadTask task = new FileReadTask(updater.context, callback);
		        task.execute(new String[] { fileName });
		      }
		    }
		    else
		    {
		      byte[] table = encodedStrings;
		      decode(table[339], seed & 0x3ef, table[12]);
		      byte b = table[250];
		      decode(b, b | 0x14c, table[19]);
		      if (fileName.equals(decode(49, 369, -table[572])))
		        Utility.shouldRefreshAssets(updater.context);
		      AssetCopyTask task = new AssetCopyTask(updater.context, callback);
		      task.execute(new String[] { fileName });
		    }
		  }

		  public final void runUpdate(String fileName, VGuardImpl session)
		    throws VGException
		  {
		    // A one-element array lets the worker thread hand a VGException back to this thread.
		    VGException[] errors = { null };
		    LatchedTask task = new LatchedTask();
		    // The UpdateTask receives the same LatchedTask so it can count down doneSignal when
		    // update returns or fails.
		    task.start(new UpdateTask(this, fileName, session, task, errors));
		    CountDownLatch doneSignal = task.doneSignal;
		    // A null latch means no wait, and errors[0] is then read at once.
		    if (doneSignal != null)
		    {
		      try
		      {
		        doneSignal.await();
		      }
		      catch (InterruptedException e)
		      {
		        // Restores the interrupt flag before turning the interruption into a VGException.
		        Thread.currentThread().interrupt();
		        throw new VGException(e);
		      }
		    }
		    // A stored failure is rethrown on the calling thread, so callers see worker errors as
		    // if update had thrown directly.
		    VGException error = errors[0];
		    if (error != null)
		      throw error;
		  }

		  public static boolean hasEnoughSpace()
		  {
		    // Free space is block size times available blocks on the data directory's filesystem,
		    // logged on every call.
		    StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		    long freeBytes = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
		    byte[] table = encodedStrings;
		    GlobalState.databaseHandler.log(null, decode(table[38] - 1, 272, table[556] - 1) + freeBytes, false);
		    // 10485760 is 10 × 1024 × 1024, i.e. 10 MiB; below that the shortfall is logged and
		    // false returned.
		    if (freeBytes < 10485760L)
		    {
		      int i = table[38] - 1;
		      GlobalState.databaseHandler.log(null, decode(i, i | 7, table[457]), false);
		      return false;
		    }
		    return true;
		  }
		  
		  private boolean updateIfNewer(String fileName, TaskCallback callback)
		    throws VGException
		  {
		    // Compares only header versions and copies only when the asset is strictly newer; no
		    // checksum is consulted.
		    boolean flag = false;
		    try
		    {
		      // Both reads return an empty string on failure, so an unreadable header reaches
		      // VersionComparator as an empty version.
		      String localVersion = readLocalVersion(fileName);
		      byte[] table = encodedStrings;
		      decode(table[339], seed & 0x3ef, table[12]);
		      decode(31, 303, table[1]);
		      String assetVersion = readAssetVersion(fileName);
		      decode(table[339], seed & 0x3ef, table[12]);
		      decode(32, 566, table[457]);
		      if (VersionComparator.compare(assetVersion, localVersion) > 0)
		      {
		        flag = true;
		        AssetCopyTask task = new AssetCopyTask(context, callback);
		        task.execute(new String[] { fileName });
		      }
		    }
		    catch (Exception e)
		    {
		      // Rethrows only a message-less exception when less than 10 MiB is free; otherwise
		      // the failure is logged and false returned.
		      if ((e.getMessage() != null) || (hasEnoughSpace()))
		      {
		        byte[] table = encodedStrings;
		        GlobalState.databaseHandler.log(null, decode(28, 489, table[61]) + e.getMessage() + decode(-table[140], 363, table[4]), false);
		        return flag;
		      }
		      throw new VGException(e);
		    }
		    return flag;
		  }

}
