/*
 * Unpacks the files embedded in its own install.class into the working directory, then runs an
 * Installer configured from the command line. After that it deletes what it unpacked and exits
 * with the installer's return code. The static fileList holds every path that extract or unzip
 * writes and wants removed, and main's cleanup loop deletes those paths at the end. extract runs
 * before the Installer is constructed. The remaining static helpers convert path separators, pad
 * strings and delete files.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class install
{

static Vector<String> fileList = new Vector<String>();

/**
 * @param args java.lang.String[]
 */
public static void main(String[] args)
{
	// Stays 8 if the version check refuses, if install throws after construction, or if the
	// fallback launch fails before waitFor.
	int returnCode = 8;

	System.out.println("Java Installer V1.0");
	System.out.println("Copyright (C) IBM 1997,1998");
	System.out.println();

	// require Java 1.1.3 or above
	String version = System.getProperty("java.version");
	// Only versions that start with these strings are refused.
	if ((version.startsWith("1.0.")) || (version.startsWith("1.1.0")) || (version.startsWith("1.1.1")) || (version.startsWith("1.1.2"))) 	
	{
		System.out.println("");
		System.out.println("You are using Java version "+version + ".  ");
		System.out.println("You must be running Java version 1.1.3 or greater to install this program.");
		System.out.println("");
		System.exit(returnCode);
	}
		
	// extract the install files out of install.class file
	install.extract();
	System.out.println("");
	
	boolean createdInstaller = false;
	try
	{
		Installer in = new Installer();
		// Set only after construction succeeds, so a later exception is printed instead of
		// triggering the separate-process fallback below.
		createdInstaller = true;

		// get parameters
		String usage = "usage:\n";
		usage += "    To record a script:     Installer /r install.script\n";
		usage += "    To play a script:       Installer /p install.script\n";
		usage += "    To play default script: Installer /p\n";
		usage += "    To load a script:       Installer /l install.script\n";
		usage += "    To not load a script:   Installer /nl\n";
		int i = 0;
		String s = "";
		try
		{
			// Argument parsing: "/r" with no following file name reads past the array, and the
			// catch below prints usage and exits with 8.
			while (i < args.length)
			{
				if (args[i].equalsIgnoreCase("/r"))
				{
					s = args[i + 1];
					i = i + 2;
					in.scriptFile = s;
					in.scriptRecord = true;
				}
				else if (args[i].equalsIgnoreCase("/nl"))
				{
					i++;
					in.scriptLoad = false;
				}
				else if ((args[i].equalsIgnoreCase("/p")) || (args[i].equalsIgnoreCase("/l")) )
				{
					String method = args[i];
					// A trailing "/p" or "/l" with no name keeps s at its last value, "" unless an
					// earlier option set it.
					if (i + 1 < args.length)
					{
						s = args[i + 1];
						i = i + 2;
					}
					else
						i++;
					in.scriptFile = s;
					if (method.equalsIgnoreCase("/p"))
						in.scriptPlay = true;
				}
				else
				{
					i = args.length;
					System.out.println(usage);
					System.exit(8);
				}
			}
		}
		catch (Exception e)
		{
			System.out.println(usage);
			System.exit(8);
		}
		
		in.install();
		
		returnCode = in.returnCode;
	}
	catch (Exception e)
	{
		if (!createdInstaller)
		{
			try
			{
				// attempt to launch Installer in a separate java process
				String javaprog = "java";
				String programName = System.getProperty("java.home") + File.separator + "bin" + File.separator;
				// Prefers java.exe, then jre.exe under java.home's bin; when neither exists it
				// still uses "java", found through the search path.
				if (new java.io.File(programName+"java.exe").exists())
					javaprog = "java";
				else if (new java.io.File(programName+"jre.exe").exists())
					javaprog = "jre";

				String para = "";
				for(int i1 = 0;i1 < args.length; i1++)
				{
					para += args[i1] + " ";
				}
				// Arguments are joined with single spaces, so an argument containing spaces
				// reaches the child split into several.
				Process java = Runtime.getRuntime().exec(javaprog + " Installer " + para);

		   		try
		   		{
					System.out.println(".");
					DataInputStream dis = new DataInputStream(new BufferedInputStream(java.getInputStream()));
			   		String ts = null;
			   		// Echoes the child's output until end of stream; reading it keeps the child
			   		// from blocking on a full pipe before waitFor.
			   		while ((ts = dis.readLine()) != null)
					{
						System.out.println(ts);
					}
		   		}
		   		catch (Exception e1)
		   		{
		   		}
		   		returnCode = java.waitFor();
			}
			catch (Exception e2)
			{
				e2.printStackTrace();
			}
		}
		else
			e.printStackTrace();
	}

	// delete external files and directories
	System.out.println("Cleaning up files used during install...");
	// Removes every extracted or unzipped file, and fileDelete then prunes any parent directories
	// left empty.
	for (int i = 0; i < fileList.size(); i++)
	{
		install.fileDelete(fileList.elementAt(i));
	}
		
	
  	if (new File("CPPWIN32.DLL").exists())
		install.runExec("cmd /c del .\\CPPWIN32.DLL");  	
	
	System.exit(returnCode);
}

/**
 * Runs a command, echoes its standard output and ignores every exception, so a failed command
 * produces no message.
 */
static void runExec(String para)
{
	try
	{
		Process java = Runtime.getRuntime().exec(para);
	   	try
	   	{
			System.out.println(".");
		   	DataInputStream dis = new DataInputStream(new BufferedInputStream(java.getInputStream()));
		   	String ts = null;
		   	while ((ts = dis.readLine()) != null)
			{
				System.out.println(ts);
			}
	   	}
	   	catch (Exception e1) {}
	}
	catch (Exception e1)
	{
	}
}

static void unzip(ZipInputStream dzip, String subFileName, String installDir)
{
	String instDir = "";
	if (installDir != null)
		if (installDir.length() > 0)
			instDir = installDir + File.separator;

	// With no subFileName every entry is written; otherwise writeFile is recomputed per entry, so
	// only entries whose names equal subFileName, ignoring case, are written.
	boolean matchFound = true;

	if (subFileName != null)
		if (subFileName.length() > 0)
			matchFound = false;

	try
	{
		ZipEntry entry = null;
		RandomAccessFile rdrf = null;

		boolean writeFile = true;

	   	byte[] b = new byte[1024];

		entry = dzip.getNextEntry();
	 	while (entry != null)
	 	{
	 		if (!matchFound)
	 		{
				writeFile = entry.getName().equalsIgnoreCase(subFileName);
	 		}

			if (writeFile)
			{
				int b1;

				System.out.print(".");

				// set up directory structure if necessary
				String filename = instDir + entry.getName();
				// Entries whose canonical path falls outside installDir, or the current directory
				// when installDir is empty, are skipped without writing.
				if (!install.isWithinDirectory(installDir, install.formCorrectFile(filename)))
				{
					entry = dzip.getNextEntry();
					continue;
				}
				// Uses the last '/' if any, else the last '\\', to find the parent directory that
				// must exist before the file is opened.
				int slashLocation = filename.lastIndexOf("/");
				if (slashLocation < 0)
					slashLocation = filename.lastIndexOf("\\");
				if (slashLocation >= 0)
				{
					String path = install.formCorrectFile(filename.substring(0, slashLocation));
					File dir = new File(path);
					if (!dir.isDirectory())
						dir.mkdirs();
				}

			   	// write contents of file
			   	try
			   	{
					// Paths whose lowercase form contains "readme" stay on disk; all others are
					// queued for cleanup.
					if ((filename.toLowerCase().indexOf("readme") == -1) || (filename.equals("install.class")))
					{
						fileList.addElement(filename);
					}

				   	File f1 = new File(install.formCorrectFile(filename));
					// Deleting first matters because RandomAccessFile in "rw" mode does not
					// truncate, so a longer old file would keep its trailing bytes.
					f1.delete();

					rdrf = new RandomAccessFile(install.formCorrectFile(filename), "rw");
					try
					{
					    // Reads the current entry in 1024-byte chunks until the stream returns -1
					    // at the entry's end.
					    while ((b1 = dzip.read(b)) != -1)
					    {
					    	rdrf.write(b, 0, b1);
					    }
					}
					catch(EOFException dummy) {}

					rdrf.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			entry = dzip.getNextEntry();
	 	}
	} 
	catch (IOException ioe)
	{ 
		ioe.printStackTrace();
	}
}

/**
 * Compares canonical paths, so ".." segments and links are resolved before the prefix test.
 */
private static boolean isWithinDirectory(String baseDir, String filename)
{
	try
	{
		String base = (baseDir != null && baseDir.length() > 0) ? baseDir : ".";
		String basePath = new File(base).getCanonicalPath();
		String targetPath = new File(filename).getCanonicalPath();
		// The trailing separator stops "/a/b" from accepting "/a/bc/x"; a target equal to the base
		// itself returns false.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.startsWith(prefix);
	}
	catch (IOException e)
	{
		return false;
	}
}

public static String pad(String s, int maxSize)
{
	String blanks = "                                          ";
	
	// maxSize minus the length must not exceed the length of blanks; example: pad("ab", 5) gives
	// "ab   ".
	int amountToPad = maxSize - s.length();
	if (amountToPad > 0)
		return(s + blanks.substring(0,amountToPad));
	else
		return(s);	
}

public static String padR(String s, int maxSize)
{
	String blanks = "                                          ";
	
	// maxSize minus the length must not exceed the length of blanks, or substring throws; example:
	// padR("ab", 5) gives "   ab".
	int amountToPad = maxSize - s.length();
	if (amountToPad > 0)
		return(blanks.substring(0,amountToPad) + s);
	else
		return(s);	
}

/**
 * Converts both separator kinds to the native one and ensures a trailing separator; on Windows
 * "a/b" becomes "a\\b\\", and "" stays "".
 */
static String formCorrectDirectory(String s1)
{
	if (s1.length() == 0)
		return("");
	String s;
	s = s1.replace('\\', File.separatorChar);
	s = s.replace('/', File.separatorChar);
	if (s.charAt(s.length() - 1) != File.separatorChar)
		s += File.separator;
	return(s);
}

/**
 * Deletes a non-directory path, then walks up its parents deleting each; File.delete removes only
 * empty directories, so the walk stops at the first non-empty one or when no separator is left.
 * Example: "a/b/c.txt" deletes c.txt, then tries "a/b", then "a".
 */
static void fileDelete(String name)
{
	if (File.separatorChar != '/')
		name = name.replace('/', File.separatorChar);
		
	if (File.separatorChar != '\\')
		name = name.replace('\\', File.separatorChar);

	File f = new File(name);

	if (!f.isDirectory())
		f.delete();

	name = f.getPath();

	if (File.separatorChar != '/')
		name = name.replace('/', File.separatorChar);
		
	if (File.separatorChar != '\\')
		name = name.replace('\\', File.separatorChar);

	int index = name.lastIndexOf(File.separatorChar);
	if (index > -1)
	{
		name = name.substring(0,index);
	
		// delete empty directories that may have been created
		
		boolean done = false;
		while (!done)
		{
			done = true;

			f = new File(name);
			if (f.delete())
			{
				done = false;
				index = name.lastIndexOf(File.separatorChar);
				if (index == -1)
					done = true;
				else
					name = name.substring(0,index);
			}
		}
	}
}

/**
 * Replaces both '/' and '\\' with the native separator and leaves everything else unchanged.
 */
static String formCorrectFile(String s1)
{
	String s;

	s = s1;
	if (File.separatorChar != '/')
		s = s.replace('/', File.separatorChar);
		
	if (File.separatorChar != '\\')
		s = s.replace('\\', File.separatorChar);

	return(s);
}

static void extract()
{
	// Maps each block ID to the file offset just after the ID digits, where that block's size
	// field starts.
	Hashtable<Long, Long> table = new Hashtable<Long, Long>();
	
	try 
	{
		RandomAccessFile rdrf = new RandomAccessFile("install.class", "r");
		RandomAccessFile wrtf = null;
		String read = "";
		int j = 0;
		int i = 0;
		int k = 0;
		int l = 0;
		char digit;
		Long key;
		long longkey = 0;
		long numEntries = 0;
		boolean quit = false;
		
		while (!quit)
		{
			// go through install.class puting down IDs from block headers in hashtable as pointers to their location in install.class
			l = k;
			k = j;
			j = rdrf.read();
			if (j == -1)
			{
				quit = true;
			}
			else if (l == 0x49 && k == 0x54 && j == 0x4a)
			{
				// found magic number, get ID # from header
				String sID = "";
				// The header's next seven bytes are a decimal ID; a non-digit makes new Long
				// throw, and the outer catch abandons extraction.
				for (int i1 = 0;i1 < 7; i1++)
				{
					digit = (char)rdrf.read();
					sID += digit;	
				}	
				key = new Long(sID);
				longkey = key.longValue();

				// check if this is the highest ID found so far
				if (numEntries < longkey)
					numEntries = longkey;

				long value = rdrf.getFilePointer();

				Long itsValue = new Long(value);
				
				// get rest of header
				int sizofBlk = rdrf.read() * 0x100 + rdrf.read();

				int flag = rdrf.read();
				
				table.put(key, itsValue);
				
				// Clearing the window stops marker bytes from straddling the header and the next
				// read.
				j=0;
				k=0;
				l=0;
				// skip over the block contents
				rdrf.skipBytes(sizofBlk);
			}
		}

		// go through table and write out files
		for (i = 1; i <= numEntries; i++)
		{ 
			rdrf.seek(table.get(new Long(i)));

			// get rest of header
			int sizofBlk = rdrf.read() * 0x100 + rdrf.read();
			int flag = rdrf.read();

			byte[] b = new byte[sizofBlk];
			int b1 = rdrf.read(b);

			// A short read prints an error and skips the block, so that file's output lacks those
			// bytes.
			if (b1 != sizofBlk)
			{
				System.out.println("ERROR: b = " + b1 + " not equal to size " + sizofBlk);
			}
			else if (flag == 0)
			{
				wrtf.write(b);
			}
			else
			{
				if (wrtf != null)
					wrtf.close();

				// a block with a non-zero flag holds the name of the next file
				String s = new String(b);
				System.out.print(".");
				new File(s).delete();
				// The previous output file is closed above before this one is opened, so at most
				// one output file is open at a time.
				wrtf = new RandomAccessFile(s, "rw");
				install.fileList.addElement(s);
			}
		}
		rdrf.close();
		if (wrtf != null)
			wrtf.close();

		System.out.println();
		
	} 
	catch(Exception e) 
	{
		e.printStackTrace();
	}

}

}
