/*
 * Gives an installer the host details it needs on a Unix-like system by running shell commands and
 * parsing their text: df for drives and free space, a temporary script running set for environment
 * variables, and rpm for installed packages. install builds one shell script across several calls:
 * "FS INIT" opens a temp file in the static lppRun writer, each file, permissions or directory
 * entry adds chown/chmod lines to it, and "FS COMPLETE" closes and runs it, so callers must keep
 * that order. The drive list, the environment variables and the uninstall directory are cached in
 * static fields shared by every instance and filled on first use. Many of the interface's
 * operations just return a fixed value such as false, an empty string or an empty Vector.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * The only per-instance state is uninstallFileName and uninstallVM; every cache and the open
 * install script are static, so all instances see the same values.
 */
class CPPLIN implements CPP 
{
        /**
         * Shared by every instance; getDrives fills it only while it is null, so df runs once and
         * later mounts are not picked up.
         */
        public static Vector driveList = null;
        /**
         * Runs df -k, finds the column where "Mounted on" starts in the header, and takes each
         * longer data line's text from that column as a mount point. For a header "Filesystem
         * 1K-blocks Used Available Use% Mounted on" and a line ending "12% /home", the cut yields
         * "/home", and names with spaces are kept whole. Each DriveObject is inserted at index 0,
         * so the list comes out in the reverse of df's order.
         */
        public  Vector getDrives() 
        {
                if (driveList == null) 
                {
                        driveList = new Vector ();
                        // the C locale gives df its English column names
                        String dfData = new RunExec().execGetOutput("env LC_ALL=C df -k");
                        StringReader sr = new StringReader(dfData);
                        try 
                        {
                                String tmp;
                                BufferedReader br = new BufferedReader(sr);
                                boolean firstLine = true;
                                int removeIndent = 0;
                                int mountStart=0;
                                while ((tmp = br.readLine()) != null) 
                                {
                                        if (firstLine) 
                                        {
                                                firstLine = false;
                                                // If the header has no "Avail", indexOf gives -1 and
                                                // charAt(-2) throws; the catch below swallows it and
                                                // the list stays empty but non-null, so df is not
                                                // tried again.
                                                removeIndent = tmp.indexOf("Avail");
                                                while (tmp.charAt(removeIndent-1) == ' ') 
                                                {
                                                        removeIndent--;
                                                }
                                                mountStart = tmp.indexOf("Mount");
                                        } 
                                        // a name too long for its column stands on a line of its own
                                        else if (tmp.length() > mountStart)
                                        {
                                                tmp = tmp.substring(mountStart);
                                                DriveObject disk = new DriveObject(tmp);
                                                // Inserting at the front rather than appending is
                                                // what reverses df's order in the result.
                                                driveList.insertElementAt(disk, 0);
                                        }
                                }
                                sr.close();
                        } 
                        catch (Exception e)
                        {
                                // On any parse failure the drives read so far are kept and the
                                // cache counts as filled.
                                ;
                        }
                }
                // The shared static Vector itself is returned, so a caller that changes it changes
                // what every later call sees.
                return driveList;
        }

        /**
         * returns the free space of the drive in bytes, as reported by df.
         */
        public double getDiskFreeSpace (String driveName) 
        {
                // Stays 0 when df fails, prints no data line or its number cannot be parsed.
                double freespace = 0;
                // the root keeps its separator, or df would list every file system
                if (driveName.length() > 1)
                        driveName = driveName.substring(0, driveName.length()-1);
                // The name must end with a separator, because one trailing character is dropped
                // above: "/home/" becomes "/home", but "/home" would become "/hom". Given a path,
                // df prints the header and only the file system that holds it.
                String dfData = new RunExec().execGetOutput("env LC_ALL=C df -k "+driveName);
                StringReader sr = new StringReader(dfData);
                try 
                {
                        String tmp;
                        BufferedReader br = new BufferedReader(sr);
                        boolean firstLine = true;
                        int removeIndent = 0;
                        int sizeEnd=0;
                        while ((tmp = br.readLine()) != null) 
                        {
                                if (firstLine) 
                                {
                                        firstLine = false;
                                        // The Available column is right-aligned under its header,
                                        // so the number lies between the end of the previous
                                        // header word (removeIndent, found by walking left over
                                        // spaces) and the space after "Available" (sizeEnd).
                                        int availStart = tmp.indexOf("Avail");
                                        removeIndent = availStart;
                                        while (tmp.charAt(removeIndent-1) == ' ') 
                                        {
                                                removeIndent--;
                                        }
                                        sizeEnd = tmp.indexOf(" ", availStart);
                                } 
                                else if (tmp.length() >= sizeEnd)
                                {
                                        // The slice is trimmed and parsed as kilobytes, since -k
                                        // was passed; 2048 becomes 2048*1024 = 2097152.0 bytes. A
                                        // data line shorter than sizeEnd, such as a long device
                                        // name that df wrapped onto its own line, is skipped, and
                                        // if several lines parse, the last one wins.
                                        long tmplong = new Long(tmp.substring(removeIndent,sizeEnd).trim()).longValue();
                                        freespace = tmplong*1024.0;
                                }
                        }
                        sr.close();
                } catch (Exception e) {}
                // A NumberFormatException from an unexpected line ends the loop, and whatever
                // value was set before it is returned.
                return freespace;
        }
        public int    getDriveType(String driveName) 
        { 
                // The same constant is returned for every drive name, without checking the drive.
                return 3; 
        }
        public String getDriveFormat (String driveName) 
        { 
                return ""; 
        }

        public long getBlockSize(String driveName) 
        {
                // A fixed block size, whatever the drive.
                return 4096;
        }

        public boolean getLongFileNameSupport(String driveName) 
        {
                return true; 
        }

        /**
         * Filled once by getEnvironmentVariable with upper-cased names as keys; shared by every
         * instance.
         */
        static Properties envVars = null;
        /**
         * On the first call this writes "set" into a temp script, runs it with sh and parses the
         * NAME=value lines into envVars. Because stored and requested names are both upper-cased,
         * lookups ignore case: "home" and "HOME" find the same entry, and two variables that
         * differ only in case overwrite each other.
         */
        public String getEnvironmentVariable(String varName) 
        {
                // have I already grabbed all the env vars?
                if (envVars == null) 
                {
                        envVars = new Properties();

                        // if not, get them.
                        RunExec rcmd = new RunExec();
                        String envVarStr = "";
                        try
                        {
                                // set is run from a script file, and besides exported variables it
                                // lists the shell's own variables, which is where isAdministrator
                                // looks for UID.
                                File r = File.createTempFile("setr", null);
                                DataOutputStream os = new DataOutputStream(new FileOutputStream(r));
                                os.writeBytes("set\n");
                                os.close();
                                envVarStr = rcmd.execGetOutput("sh "+r.getPath());
                                r.delete();
                        } 
                        catch (Exception e) 
                        {
                                // On failure envVarStr stays "", so the cache ends up empty but
                                // non-null, and every later lookup returns null without running
                                // the command again.
                                e.printStackTrace();
                        }

                        StringReader sr = new StringReader(envVarStr);
                        try 
                        {
                                BufferedReader br = new BufferedReader(sr);
                                String tmp = "";
                                String envVarVal="";
                                String envVarVar = "";
                                int index = 0;

                                while (tmp != null) 
                                {
                                        tmp = br.readLine();
                                        if (tmp != null) 
                                        {
                                                // The split is at the first '=', so values may
                                                // contain '=': "A=b=c" gives key "A" and value
                                                // "b=c".
                                                index = tmp.indexOf("=");
                                                if (index > -1) 
                                                {
                                                        envVarVar = tmp.substring(0,index).toUpperCase();
                                                        envVarVal = tmp.substring(index+1);
                                                        envVars.put (envVarVar, envVarVal);
                                                } 
                                                else 
                                                {
                                                        // continuation of a multi-line value
                                                        envVarVal += "\n"+tmp.substring(index+1);
                                                        // Here index is -1, so substring(index+1) is the
                                                        // whole line; it is added to the value of the last
                                                        // named variable, which is stored again.
                                                        envVars.put (envVarVar, envVarVal);
                                                }
                                        }
                                }
                        } 
                        catch (Exception e) 
                        {
                                System.out.println("Error reading env vars");
                        }
                }

                // at this point, we've gotten all the environment vars
                return (String)envVars.get(varName.toUpperCase());
        }
        /**
         * Nothing is changed; the call always reports failure.
         */
        public boolean setEnvironmentVariable(String varName, String newval) 
        { 
                return false; 
        }  

	/**
	 * Each registry call hands its work to a new RegistryDB, and this class keeps nothing between
	 * calls.
	 */
	public Object getRegKeyValue (RegistryObject ro)
    {   return (new RegistryDB()).getRegKeyValue(ro); }
	public boolean setRegKeyValue (RegistryObject ro)
    {   return (new RegistryDB()).setRegKeyValue(ro); }
	public boolean deleteRegKey (RegistryObject ro)
    {   return (new RegistryDB()).deleteRegKey(ro);   }
	public Vector getRegKeyEnumerate (RegistryObject ro)
    {   return (new RegistryDB()).getRegKeyEnumerate(ro);  }


    /**
     * Shortcut, folder, file-time and start-menu operations below are not done: they return false,
     * an empty string or an empty Vector.
     */
    public boolean setFileTime (String filename, long filetime)
    {
        return false;
    }

        public boolean createShortcut (ShortcutObject so)
        {
                return false;
        }

    public boolean deleteShortcut (ShortcutObject so)
    {
        return false;
    }
        /**
         * The batch file name is returned unchanged, with no extension added.
         */
        public String  completeBatchFileName (String s)
        {
                return s;
        }
        public String getRoot()
    {
        // The root is just File.separator; getDiskFreeSpace leaves a one-character name like this
        // untouched.
        return File.separator;
    }
    public String getStartMenuPath(int kind)
    {
        return "";
    }

	public boolean createFolder (FolderObject fo)
	{
                return false;
	}

	public boolean deleteFolder (FolderObject fo)
	{
                return false;
	}

	public Vector getFolderList (int kind)
	{
		Vector v = new Vector ();
		return v;
	}

	/**
	 * Splits each line of rpm -a -q at its last two dashes: "bash-5.1-8.el9" gives Product Id
	 * "bash", Version "5.1" and Revision "8.el9", and a name such as "perl-libs-5.32-1" keeps its
	 * inner dash as "perl-libs". Only these three keys are set, never "Product Name".
	 */
	public Vector getInstalledProducts () 
	{
		Vector v = new Vector();
		String rpmData = new RunExec().execGetOutput ("rpm -a -q");
   		java.io.StringReader sr = new java.io.StringReader (rpmData);
 		Hashtable ht = null;
		try
		{
			String line;
			java.io.BufferedReader br = new java.io.BufferedReader (sr);
			while ((line = br.readLine()) != null)
			{
				// A line with fewer than two dashes makes a substring call throw; the catch ends
				// parsing, and the products read so far are still returned.
				int firstDash = line.lastIndexOf("-");
				int secondDash = line.substring(0,firstDash).lastIndexOf("-");
				String productId = line.substring(0, secondDash).trim();
				String versionStr = line.substring(secondDash+1, firstDash).trim();
				String revision = line.substring(firstDash+1).trim();
 				ht = new Hashtable();
				ht.put ("Product Id", productId);
				ht.put ("Version", versionStr);
				ht.put ("Revision", revision);
				v.addElement(ht);
			}
			sr.close();
		} 
		catch (Exception e)
		{	
			e.printStackTrace();	
		}
                Jfile.logEvent ("dependency", "installed products = "+v);
		return v;
	}

			/**
	 * checkDependencies goes through a Vector of DependencyObjects and
	 * checks whether the specified dependencies are met.  Those that
	 * are met are marked PASSED, whereas those that fail are marked
	 * FAILED and are added to the returned vector.
	 */
	public Vector checkDependencies(Vector v)
	{
		// Each dependency's state is set in place on the caller's objects, not on copies.
		DependencyObject dep;
		boolean found = false;

		Vector retv = new Vector();

		// get info about what is already installed
		Vector installed = getInstalledProducts();
		Jfile.logEvent ("dependency", "checkDependencies:  Installed products = "+installed);

		for (int i=0;i<v.size();i++)
		{
			found = false;

			dep = (DependencyObject)v.elementAt(i);
			// SKIP entries are not checked, not given a new state and not added to the result.
			if (!dep.getState().equals(DependencyObject.SKIP))
			{
				// attempt to find the dependency
				String id = dep.getProgramName();
				String pvers = dep.getProgramVersion();
				String name = dep.getComponentName();
				String vers = dep.getComponentVersion();
				// A non-empty program version replaces the component version for the comparison.
				if (pvers.length() > 0)
				{
					vers = pvers;
				}
				// A FILE dependency passes when the path exists, whatever it holds.
				if (dep.getType().equals(DependencyObject.FILE))
				{
					File f = new File(dep.getFileName());
					if (f.exists())
					{
						found = true;
					}
				}
				else if (dep.getType().equals(DependencyObject.REGISTRY))
				{
					// Registry dependencies are never looked up here, so each one fails.
					found = false;
				}
				else
				{		
					// we are looking for a software component
					Jfile.logEvent("dependency", "checkDependencies:  Looking for "+id+" "+name+" "+vers);

					// The scan does not stop at the first match, so every matching product is
					// logged, and one match is enough to pass.
					for (int j=0;j<installed.size();j++)
					{
						Hashtable product = (Hashtable)installed.elementAt(j);
						String idTmp = (String)product.get ("Product Id");
						// getInstalledProducts never sets "Product Name", so nameTmp becomes ""
						// and only a non-empty program id can match.
						String nameTmp = (String)product.get("Product Name");
						String versTmp = (String)product.get("Version");
						// inorder to stop null pointer exceptions
 						if (idTmp == null) {idTmp = "";}
						if (nameTmp == null) {nameTmp = "";}
						if (versTmp == null) {versTmp = "";}

						// either the name or the id must match
						if ((name.length()>0&&nameTmp.equals(name)) ||
						    (id.length()>0&&idTmp.equals(id)))
						{
							// if vers exists, it must match
							if (vers.length()>0)
							{
								// Versions must be equal as strings: "5.1" does not match "5.1.0".
								if (vers.equals(versTmp))
								{
									found = true;
                                                    Jfile.logEvent("dependency", "Found product "+product);
								}
							}
							else
							{
								found = true;
                                                Jfile.logEvent("dependency", "Found product "+product);
							}
						}
					}
				}	
				if (found)
				{
					dep.setState(DependencyObject.PASSED);
				}
				else
				{
					// Only failed dependencies are collected, in their original order.
					dep.setState(DependencyObject.FAILED);
					retv.addElement(dep);
				}
			}
		}

		return retv;
	}
	/**
	 * Reports the running VM as the only JDK.
	 */
	public Vector findJDKs()
	{
		// One entry, built from the running VM's java.vendor, java.version and java.home
		// properties.
		Vector v = new Vector();
		Hashtable v1 = new Hashtable();
		v1.put ("Vendor", System.getProperty("java.vendor"));
		v1.put ("Version", System.getProperty("java.version"));
		v1.put ("Home", System.getProperty("java.home"));
		v.addElement (v1);
		return v;
	}

        private String getOS()
        {
                return System.getProperty("os.name");
        }
        /**
         * loc 0 gives /usr/local/bin/. Any other value uses HOME after formCorrectDirectory plus
         * "bin", falling back to /usr/local/bin/ when that is null or contains "root" anywhere,
         * ignoring case; "/home/grootx" also falls back.
         */
        public String getProgramsDirectory(int loc)
        {
                if (loc == 0)
                {
                        return (File.separator+"usr"+File.separator+"local"+File.separator+"bin"+File.separator);
                }
                else
                {
                        String id = getEnvironmentVariable("HOME");
                        id = Jfile.formCorrectDirectory(id);
                        if (id == null)
                        {
                                return (File.separator+"usr"+File.separator+"local"+File.separator+"bin"+File.separator);
                        }
                        else if (id.toLowerCase().indexOf("root") > -1)
                        {
                                return (File.separator+"usr"+File.separator+"local"+File.separator+"bin"+File.separator);
                        }
                        else
                        {
                                return (id+"bin"+File.separator);
                        }
                }
        }
        /**
         * getUninstallDirectory computes this only while it is null, so a value given to
         * setUninstallDirectory is kept and used instead.
         */
        static String unDir = null;
        public String getUninstallDirectory()
        {
                if (unDir == null) 
                {
                        // HOME gives $HOME/bin after formCorrectDirectory; when that is null,
                        // /usr/local/bin/ is used.
                        String tmp = Jfile.formCorrectDirectory(getEnvironmentVariable("HOME"));
                        if (tmp == null) 	 
                        {	 
                                unDir = (File.separator+"usr"+File.separator+"local"+File.separator+"bin"+File.separator); 	 
                        } 	 
                        else 	 
                        {	 
                                unDir = ((Jfile.formCorrectDirectory(getEnvironmentVariable("HOME")))+"bin"+File.separator); 	 
                        }
                }
                return (unDir);
        }
        public void setUninstallDirectory(String dir)
        {
                unDir = dir;
        }
        /**
         * Name of the script createUninstallFile writes into the uninstall directory.
         */
        public String uninstallFileName = "juninst";
        /**
         * Writes a two-line shell script: cd into the uninstall directory, then run uninstallVM
         * with uinstall.jar from that directory ahead of this VM's class path, passing up to three
         * arguments to Uninstaller. Call setVMProgram first, as the VM name is fixed into the
         * script when it is written. Returns the script's full path, or null if writing fails.
         */
        public String createUninstallFile()
        {
                // creates the scripted uninstall file
                String path = File.pathSeparator;
                String dest = getUninstallDirectory();

                try
                {
                      DataOutputStream os = new DataOutputStream(new FileOutputStream(dest+uninstallFileName));
                      String cp = dest+"uinstall.jar"+path+System.getProperty("java.class.path");
                      // dest must end with a separator, which is cut off here: "/home/u/bin/"
                      // gives "/home/u/bin", and the class path starts "/home/u/bin/uinstall.jar"
                      // followed by File.pathSeparator.
                      String dir = dest.substring(0,dest.length()-1);
                      os.writeBytes ("cd \""+dir+"\"\n");
                      os.writeBytes (uninstallVM + " -classpath \""+cp+"\" Uninstaller $1 $2 $3\n");
                      os.close();
                }
                catch (IOException e)
                {
                   Jfile.logError(TEXT.get("FileSet.createUninstallError"));
                   return null;
                }
                // Gives every user read, write and execute on the script so it can be run
                // directly.
                new RunExec().execGetOutput(new String[] {"chmod", "-R", "777", dest+uninstallFileName});
                return (dest+uninstallFileName);
        }
        public String getUninstallFile()
        {
                return (getUninstallDirectory()+uninstallFileName);
        }

        /**
         * A bare "java" is found through PATH when the uninstall script runs.
         */
        public String uninstallVM = "java";
        public void setVMProgram(String s)
        {
                uninstallVM = s;
        }
        /**
         * Work is chosen by the type string. With fs.doCount set, nothing is written and false is
         * returned. "FS INIT" must come before any entry of a file set and "FS COMPLETE" after
         * them, because entries only write lines to lppRun. If the writer is null or already
         * closed, the write throws, the catch ignores it and that entry's lines are lost. Only a
         * failed "FS INIT" returns true.
         */
        public boolean install(String type, Object o, FileSet fs) 
        {
                if (fs != null && fs.doCount)
                {
                // we're being called by fileSet to perform a count operation
                        return false;	
                }
                else if (type.equals("FileObject") ) 
                {
                        try 
                        {
                                FileObject f = (FileObject) o;
                                String filename = f.getName();
                                String permissions = f.getPermissions();
                                String group = f.getOwner();
                                String size = Long.toString(f.getSize());
                                String crc = Long.toString(f.getCrc());

                                // The name is single-quoted so spaces and '$' reach chown/chmod as
                                // written.
                                filename = fixFileName(filename);

                                if (group.length() > 0) 
                                {
                                        lppRun.write ("chown "+shellQuote(group)+" "+filename+"\n");
                                }
                                if (permissions.length() > 0) 
                                {
                                        lppRun.write ("chmod "+shellQuote(permissions)+" "+filename+"\n");
                                }
                                else
                                {
                                        // A file with no permissions given gets mode 755; a
                                        // PermissionsObject below gets no default.
                                        lppRun.write ("chmod 755 "+filename+"\n");
                                }
                        } 
                        catch (Exception e) 
                        {
                                ;
                        }
                } 
                else if (type.equals("PermissionsObject") ) 
                {
                        try 
                        {
                                PermissionsObject f = (PermissionsObject) o;
                                String filename = f.getName();
                                String permissions = f.getPermissions();
                                String group = f.getOwner();

                                filename = fixFileName(filename);

                                if (group.length() > 0) 
                                {
                                        lppRun.write ("chown "+shellQuote(group)+" "+filename+"\n");
                                }
                                if (permissions.length() > 0) 
                                {
                                        lppRun.write ("chmod "+shellQuote(permissions)+" "+filename+"\n");
                                }
                        } 
                        catch (Exception e) 
                        {
                                ;
                        }
                } 
                else if (type.equals("DirObject") ) 
                {
                        try 
                        {
                                DirObject f = (DirObject) o;
                                String filename = f.getName();
                                String permissions = f.getPermissions();
                                String group = f.getOwner();

                                filename = fixFileName(filename);

                                if (group.length() > 0) 
                                {
                                        lppRun.write ("chown "+shellQuote(group)+" "+filename+"\n");
                                }
                                if (permissions.length() > 0) 
                                {
                                        lppRun.write ("chmod "+shellQuote(permissions)+" "+filename+"\n");
                                }
                                else
                                {
                                        lppRun.write ("chmod 755 "+filename+"\n");
                                }
                        } 
                        catch (Exception e) 
                        {
                                ;
                        }
                } 
                else if (type.equals("INIT")) 
                {
                        try 
                        {
                                // INIT writes a one-line umask script, runs it at once with
                                // execPrint and deletes it, leaving lppRun closed until the next
                                // "FS INIT".
                                lppFile = File.createTempFile("lpprun", null);
                                lppRun = new BufferedWriter(new OutputStreamWriter (new FileOutputStream (lppFile)));
                                lppRun.write("umask 0\n");
                                lppRun.close();
                                new RunExec().execPrint("sh "+lppFile.getPath());
                                lppFile.delete();
                        }
                        catch (IOException e)
                        {
                                Jfile.logError("Error during INIT"); e.printStackTrace();
                        }
                }
                else if (type.equals("FS INIT"))
                {
                        String tmp = "";
                        String filesetname = fs.fileSetName;
                        String package_name = fs.progName;

                        // The product name is "progName filesetname"; it is kept in fs.temp under
                        // "prodName", which uninstall reads at "FS COMPLETE".
                        tmp = package_name+" "+filesetname;

                        Jfile.logEvent ("vpd", "ProdName = "+tmp);
                        fs.temp.put ("prodName", tmp);
                        try 
                        {
                                lppFile = File.createTempFile("lpprun", null);
                                lppRun = new BufferedWriter(new OutputStreamWriter (new FileOutputStream (lppFile)));
                        }
                        catch (IOException e)
                        {
                                Jfile.logError("Error during FS INIT");
                                e.printStackTrace();
                                // The only path on which install returns true; lppRun is left as
                                // it was.
                                return true;
                        }
                }
                else if (type.equals ("FS COMPLETE") )
                {
                        try 
                        {
                                // Closing flushes the buffered lines, so sh must not run the
                                // script before this; a close error is ignored and the script runs
                                // with whatever reached the file.
                                lppRun.close();
                        }
                        catch (Exception e)
                        {
                        }
                        // All of the file set's chown/chmod lines run in a single sh process, and
                        // its output is logged.
                        String result = new RunExec().execGetOutput("sh "+lppFile.getPath());
                        Jfile.logEvent ("vpd", "sh lpprun = "+result);
                        lppFile.delete();
                }
                return false;
        }

        /**
         * Static, so only one install script is open at a time across all instances; a second "FS
         * INIT" before "FS COMPLETE" replaces both the writer and the file.
         */
        static BufferedWriter lppRun = null;
        static File lppFile = null;     // the script that lppRun writes

        /**
         * Keeps the ASCII digits in order and drops every other character: "v1.2-3" gives "123",
         * and input without digits gives "".
         */
        private String extractNumbers(String s)
        {
                String retval = "";
                for (int i=0;i<s.length();i++)
                {
                        if (s.charAt(i) >= '0' && s.charAt(i) <= '9')
                        {
                                retval = retval+s.charAt(i);
                        }
                }
                return retval;
        }

        // quotes the name so the shell takes it literally, without expanding '$'
        private String fixFileName(String s)
        {
                return shellQuote(s);
        }

        /**
         * Wraps the text in single quotes and turns each embedded quote into '\'' (close, escaped
         * quote, reopen): it's becomes 'it'\''s', and "" becomes ''.
         */
        private String shellQuote(String s)
        {
                StringBuffer tmp = new StringBuffer("'");
                for (int i=0;i<s.length();i++)
                {
                        char c = s.charAt(i);
                        if (c == '\'')
                        {
                                tmp.append("'\\''");
                        }
                        else
                        {
                                tmp.append(c);
                        }
                }
                tmp.append('\'');
                return tmp.toString();
        }
        /**
         * Only logs the product name saved at "FS COMPLETE" of install; nothing is removed, and
         * false is always returned.
         */
        public boolean uninstall(String type, Object o, FileSet fs) 
        {
                if (type.equals("FS COMPLETE") )
                {
                        String tmp = (String)fs.temp.get("prodName");
                        Jfile.logEvent("uninstall", "Uninstall ProdName ="+tmp);
                }
                return false;
        }
        public void reboot()
        {
                new RunExec().execGetOutput("shutdown -r -f now");
        }

        /**
         * Writes the same chown/chmod lines as install, but in a temp script of its own that is
         * run at once and then deleted. No 755 default is added when permissions are empty.
         * Returns true once the script has been run, or false if an exception occurs before that.
         */
        public boolean setPermissions(PermissionsObject f)
        {
                try 
                {
                        String filename = f.getName();
                        String permissions = f.getPermissions();
                        String group = f.getOwner();

                        filename = fixFileName(filename);

                        String out_file = File.createTempFile("itjpo", null).getPath();
                        BufferedWriter os = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(out_file)));

                        if (group.length() > 0) 
                        {
                                os.write ("chown "+shellQuote(group)+" "+filename+"\n");
                        }
                        if (permissions.length() > 0) 
                        {
                                os.write ("chmod "+shellQuote(permissions)+" "+filename+"\n");
                        }
                        os.close();
                        new RunExec().execPrint("sh "+out_file);
                        (new File(out_file)).delete();
                        return true;
                } 
                catch (Exception e) 
                {
                        e.printStackTrace();
                        return false;
                }
        }

        /**
         * Reads UID from the cached set output, so it works only if the shell listed UID; only the
         * exact value "0" counts, UID=1000 gives false, and a missing UID gives false.
         */
        public boolean isAdministrator()
        {
                String val = getEnvironmentVariable("UID");
                Jfile.logEvent("vpd", "User ID = "+val);
                if (val == null)
                {
                        return false;
                }
                else if (val.equalsIgnoreCase("0"))
                {
                        return true;
                }
                return false;
        }

    public boolean installPermissions()
    {
            return true;
    }

    public String formEnvironmentVariable(String varname, String value)
    {
        // The value is placed unquoted: ("PATH", "/opt/bin") gives "export PATH=/opt/bin".
        return ("export "+varname+"="+value);
    }

}
