import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 CPP implementation for OS/390.

 */

class CPPOS390 implements CPP {

    //--------------------------------------------------------------------------
    // (1)  DRIVE FUNCTIONS
    //--------------------------------------------------------------------------


    // List of available drives.

    public static Vector driveList = null;



    ////////////////
    //
    // Function: getDrives
    //
    // Description: Builds (once) and returns the list of mounted file systems,
    //              parsed from the output of "df -v -k".
    //
    // Return: Vector of DriveObject.
    //
    ///////////////

    public Vector getDrives () {

	if (driveList == null) {

	    driveList = new Vector ();

	    String   output = (new RunExec()).execGetOutput ("df -v -k");
	    StringReader                                input      = new StringReader (output);

	    try {

		BufferedReader in   = new BufferedReader (input);
		String readln = "";
		int headRead = 1;


		while ((readln = in.readLine ()) != null) {

		    if (headRead == 1) {
			headRead = 0;
		    }else {

			if (readln.startsWith (File.separator)) {
			    StringTokenizer values = new StringTokenizer (readln);

			    String driveName = values.nextToken ();
			    String blockSize = "";
			    blockSize = values.nextToken();
			    String available = values.nextToken ();


			    String totalSpaceTemp = "";
			    String freeSpaceTemp = "";
			    StringTokenizer tempValues = new StringTokenizer (available,"/");

			    int accessibleFS = -1;

			    accessibleFS = available.indexOf("/");

			    if( accessibleFS > -1 )
			    {
				    freeSpaceTemp = tempValues.nextToken ();
				    totalSpaceTemp = tempValues.nextToken();
			    }

			    // The following line holds the file system format.
			    readln = in.readLine();

			    StringTokenizer lastTokens = new StringTokenizer (readln,",");
			    String formatInfo = lastTokens.nextToken ();


			    if( accessibleFS > -1 )
			    {
			    	DriveObject driveinfo = new DriveObject ();

			    	driveinfo.setName (driveName);
			    	driveinfo.type = DriveObject.FIXED;
			    	driveinfo.freeSpace = Long.parseLong (freeSpaceTemp)*1024 /*(block size)*/;
				driveinfo.blockSize = getBlockSize(driveName);
			    	driveinfo.format = formatInfo;

				// Long file name support is hardcoded.
				driveinfo.longFileNames = getLongFileNameSupport(driveName);
			    	driveinfo.info = true;

				driveList.insertElementAt (driveinfo, 0);
			    }
			}
		    }
		}
		input.close ();
	    }
	    catch (Exception e) {
		e.printStackTrace ();
	    }
	}

	return driveList;
    }

  public double getDiskFreeSpace(String fullPath)
  {
      double freeSpace = 0.0;



      // We need to remove the trailing slash on the path if there is one.
      // Why? Because if there is one, the "df" command will return the volume.
      //

      String partPath = fullPath;

      if (fullPath.length() > 1 && fullPath.endsWith(File.separator))
      {
          partPath = fullPath.substring(0, fullPath.length() - 1);
      }

      String   output   = (new RunExec()).execGetOutput ("df -k "+partPath);
      StringReader input    = new StringReader (output);

      try {

          BufferedReader in   = new BufferedReader (input);
          String readln = "";
          int headRead = 1;
          int gotIt = 0;


          while (((readln = in.readLine ()) != null) && gotIt == 0) {
              System.out.println("readln = "+readln);

              if (headRead == 1) {
                  headRead = 0;
              } else {

                  if (readln.startsWith (File.separator))
                  {
                      StringTokenizer values = new StringTokenizer (readln);
                      String diskSpace = "";

                      String fileSystemName = values.nextToken (); // FileSystemName
                      String totalSpaceTemp = values.nextToken();
                      diskSpace = values.nextToken ();  // Free/total

                      String freeSpaceTemp;

                      StringTokenizer tempValues =
                          new StringTokenizer (diskSpace,"/");
                      freeSpaceTemp = tempValues.nextToken ();
                      totalSpaceTemp = tempValues.nextToken();

                      gotIt = 1;
                      freeSpace = Long.parseLong (freeSpaceTemp)*1024;
                  }
              }
          }
          input.close ();
      }
      catch (Exception e) {
      }
      return freeSpace;
  }

    ////////////////////
    //
    // Function: getDriveType
    //
    // Description: Returns the type of the first drive whose name the given
    //              path starts with, or 0 if none matches.
    //
    ////////////////////

    public int getDriveType (String driveName) {

		if (driveList == null) {
		    getDrives ();
		}

		for(int i = 0; i < driveList.size(); i++) {

			DriveObject driveinfo = ((DriveObject)driveList.elementAt (i));

			if (driveName.toLowerCase().startsWith (driveinfo.getName().toLowerCase())) {
				return driveinfo.getType();
			}
		}

		return 0;
    }



    ////////////////////
    //
    // Function: getDriveFormat
    //
    // Description: Returns the format of the first drive whose name the given
    //              path starts with, or "" if none matches.
    //
    ////////////////////

    public String getDriveFormat (String driveName) {

		if( driveList == null )
			getDrives();

		for( int i = 0; i < driveList.size(); i++ ) {

			DriveObject driveinfo = ((DriveObject)driveList.elementAt (i));

			if (driveName.toLowerCase().startsWith (driveinfo.getName().toLowerCase())) {
				return driveinfo.getDriveFormat();
			}
		}

		return "";

    }

  public long getBlockSize(String fullPath)
  {
	return 4096;
  }

  public boolean getLongFileNameSupport(String fullPath)
  {
      // Hardcoded: long file names are assumed to be supported.

      return true;
   }

     //--------------------------------------------------------------------------
     // (2)  ENVIRONMENT FUNCTIONS
     //--------------------------------------------------------------------------


    static Properties envVars = null;


    public String getEnvironmentVariable (String varname) {

        String value = "";

        // Read the Environment variables from the setup program.

        if (envVars != null) {
            // If the envVars Properties already exists, then lets not read
            // them again.
            return (String)envVars.get( varname.toUpperCase() );
        } else {
            // If it doesn't exist, then lets only read them in once.
            envVars = new Properties();
        }

        String   output   = (new RunExec()).execGetOutput ("sh -c set");
        StringReader                                input      = new StringReader (output);

        try {

            BufferedReader in   = new BufferedReader (input);
            String readln = "";
            String key = "";

            // Lines without "=" continue the value of the previous variable.
            while (readln != null) {

                readln = in.readLine ();

                if( readln != null )
                {
                    int findEquals = readln.indexOf("=");

                    if( findEquals > -1 )
                    {
                        key = readln.substring(0, findEquals).toUpperCase();
                        if( readln.endsWith("\"") )
                        {
                            value = readln.substring(findEquals + 2,
                                                     readln.length() - 1 );
                        } else {
                            value = readln.substring(findEquals + 2);
                        }
                        envVars.put(key, value);
                    } else {
                        if( readln.endsWith("\"") )
                            value = value + "\n" + readln.substring(0, readln.length() - 1 );
                        else
                            value = value+"\n"+readln.substring(0);

                        envVars.put(key, value);
                    }
                }

            }

            System.out.println ("envVars = "+envVars);


        }catch (Exception e) {
            System.out.println ("Error reading env vars");
        }

        return getEnvironmentVariable(varname);

    }



    public boolean setEnvironmentVariable (String varname, String value) {
        // Not supported on this platform.
        return false;
    }



    //--------------------------------------------------------------------------
    // (3) REGISTRY FUNCTIONS
    //--------------------------------------------------------------------------

    // Windows registry methods, emulated here through RegistryDB.
    public Object getRegKeyValue (RegistryObject obj) {
        return (new RegistryDB()).getRegKeyValue (obj);
    }

    public boolean setRegKeyValue( RegistryObject obj ) {
        return (new RegistryDB()).setRegKeyValue( obj );
    }


     public boolean deleteRegKey (RegistryObject obj) {

         return (new RegistryDB()).deleteRegKey (obj);
     }

    public Vector getRegKeyEnumerate (RegistryObject obj)
    {
        return (new RegistryDB()).getRegKeyEnumerate (obj);
    }




    //--------------------------------------------------------------------------
    // (4)  FILE FUNCTIONS: These methods define functionality to modify files.
    //--------------------------------------------------------------------------


    // Sets the date and time in which a file was created, last written,
    // and last access. The "time" argument is in the form of number of
    // milliseconds since 1970. Not supported on this platform.

    public boolean setFileTime (String filename, long time) {
        return false;
    }





    //--------------------------------------------------------------------------
    // (5)  FUNCTIONS DEALING WITH APPLICATION SHORTCUTS
    //--------------------------------------------------------------------------

    // Creates a shortcut in the current Windows folder. Since only Windows
    // supports shortcuts, this method will not be supported in other
    // implementations.

    public boolean createShortcut (ShortcutObject shortcut) {
        return false;
    }


    // Deletes a shortcut in the current Windows folder. Since only Windows
    // supports shortcuts, this method will not be supported in other
    // implementations.


    public boolean deleteShortcut (ShortcutObject shortcut) {
        return false;
    }



    //--------------------------------------------------------------------------
    // (5)  OS Specific Methods
    //--------------------------------------------------------------------------


    //////////
    //
    // Function: completeBatchFileName
    //
    // Description: Returns the file name unchanged on this platform.
    //
    public String completeBatchFileName (String name1) {
        return name1;
    }



    //////////
    //
    // Function: getRoot
    //
    // Description: Returns the default root directory, /usr/.
    //
    /////////

    public String getRoot () {

        return (File.separator+"usr"+File.separator);
    }


    // Windows 32 only
    //

    public String getStartMenuPath (int os) {
        return "";
    }

    // Windows 32 only
    //

    public boolean createFolder (FolderObject fold) {
        return false;
    }


    // Windows 32 only
    //

    public boolean deleteFolder (FolderObject fold) {
        return false;
    }


    // Windows 32 only
    //

    public Vector getFolderList (int os) {

        Vector folders = new Vector ();

        return folders;
    }


    // Unix only
    //


    public Vector checkDependencies (Vector list) {

        Vector dep = new Vector ();

        return dep;
    }







    // JDK
    //

    public Vector findJDKs () {

        // Returns info about JDKs in a Vector of Hashtables with the
        // keys "Vendor", "Version" and "Home".


        Vector JDK = new Vector ();
        Hashtable entry = new Hashtable ();

        // Right now only one JDK will be supported.

        entry.put ("Vendor", System.getProperty ("java.vendor"));
        entry.put ("Version", System.getProperty ("java.version"));
        entry.put ("Home", System.getProperty ("java.home"));

        JDK.addElement (entry);

        return JDK;
    }



    ///////////////////
    //
    // Method: getProgramsDirectory
    //
    // Arguments: If the user lacks install permissions or the value is 1,
    //            the user's home directory is used when available.
    //
    // Returns: The root path in which programs are to be installed,
    //          otherwise /usr/.
    //
    ///////////////////

    public String getProgramsDirectory (int type) {

        // Need to check for appropriate user permissions.

        if (!installPermissions () || type == 1) {

            String root = getEnvironmentVariable ("HOME");

            if (root != null) {
                return Jfile.formCorrectDirectory (root);
            }
        }

        return File.separator+"usr"+File.separator;
    }



    ///////////////////
    //
    // Method: getUninstallDirectory
    //
    // Returns: The directory path in which the uninstall files will be placed,
    //          by default the "bin" directory below getProgramsDirectory(0).
    //
    ///////////////////

    static String unDir = null;

    public String getUninstallDirectory () {

        if (unDir == null) {
            unDir = getProgramsDirectory (0)+"bin"+File.separator;
        }

        return unDir;
    }



    public void setUninstallDirectory (String s) {
        unDir = s;
    }




    //-----------------------------------

    public String uninstallFileName = "juninst";


    // This method creates an executable that can be run to uninstall the
    // java install.

    public String createUninstallFile () {

        String separator = File.pathSeparator;
        String root = getUninstallDirectory ();

        try {

            String newLine = System.getProperty ("line.separator");

            FileWriter w = new FileWriter (root+uninstallFileName);

            // Put the current directory first on the PATH.

            w.write ("export PATH=."+separator+getEnvironmentVariable ("PATH")+newLine);

            String classpath = root+"uinstall.jar"+separator+System.getProperty ("java.class.path");

            w.write ("cd \""+root.substring (0, root.length ()-1)+"\""+newLine);


            w.write (uninstallVM+" -classpath \""+classpath+"\" Uninstaller $1 $2 $3"+newLine);

            w.close ();

        }catch (IOException e) {
            System.out.println(TEXT.get("FileSet.createUninstallError"));
            return null;
        }

        (new RunExec()).execGetOutput (new String[] {"chmod", "-R", "777", root+uninstallFileName});

        return root+uninstallFileName;
    }


    ///////////////////
    //
    // Method: getUninstallFile
    //
    // Returns: The directory and file name of the uninstall file.
    //
    ///////////////////

    public String getUninstallFile () {
        return getUninstallDirectory ()+uninstallFileName;
    }






    //-----------------------------------


    public String uninstallVM = "java";

    public void setVMProgram (String vm) {
        uninstallVM = vm;
    }




    ///////////////////
    //
    // Method: install
    //
    // Description: Not supported on this platform; always returns false.
    //
    ///////////////////

    public boolean install (String pathToInstall,Object command,FileSet files)
    {
	    return false;
    }






    ///////////////////
    //
    // Method: uninstall
    //
    // Description: Not supported on this platform; always returns false.
    //
    ///////////////////

    public boolean uninstall (String pathToUninstall,Object command,FileSet files)
    {
        return false;

    }


    /////////
    //
    // Function: reboot
    //
    // Description: Rebooting is not supported on this platform; only a
    //              message is printed.
    //
    ////////////

    public void reboot () {
        System.out.println ("You are not allowed to reboot this system.");
    }




    /////
    //
    // Function: setPermissions
    //
    // Description: Takes in the permissions for various files and directories
    //              that were copied during an install, and sets them.
    //
    // Arguments: The the object that is passed on, should contain the following things:
    //
    //            1) Name of file or directory
    //            2) Permissions -- This is in the same format as on a Unix preference, where
    //               the number determines the permission available to each participant (owner,group,world).
    //               Ex. -- The number 777 gives full read, write, and execute perms to the owner, group, and world.
    //                      To give read and exec perms to group and world, as well as owner, we would use 755.
    //
    //                      In case we would want to restrict permissions to the owner, but allow group to read, we can set
    //                      the second number to "4" and the third to "0".
    //
    //            3) Owner -- the login name of the new owner
    //
    // Return: True or false, depending on whether the permissions were successfully set.
    //
    ////////

    public boolean setPermissions (PermissionsObject perms) {

        try {

            String name = perms.getName ();
            String permissions = perms.getPermissions ();
            String owner = perms.getOwner ();

            name = fixFileName (name);

			String script = File.createTempFile("itjpo", null).getPath();

			BufferedWriter out = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( script ) ) );

            if (owner.length () > 0) {
				out.write( "chown " + fixFileName( owner ) + " " + name + "\n" );
            }

            if (permissions.length () > 0) {
				out.write( "chmod " + fixFileName( permissions ) + " " + name + "\n" );
            }

			out.close();

            (new RunExec()).execPrint ("sh " + script);

			new File(script).delete();

            return true;

        }catch (Exception e) {
            e.printStackTrace ();
            return false;
        }
    }


    /////
    //
    // Function: isAdministrator
    //
    // Description: Determines whether the current user is root, using the
    //              output of "whoami". The answer is cached.
    //
    // Returns: true or false
    //
    ////////

    private String isAdmin = null;

    public boolean isAdministrator () {

	if (isAdmin == null) {
	    isAdmin = "F";

	    String user = (new RunExec()).execGetOutput ("whoami");

	    if (user!=null && user.trim().equalsIgnoreCase ("root"))
		isAdmin = "T";
	}

	if (isAdmin.equals ("T")) {
	    return true;
	}

	return false;
    }



    public boolean installPermissions () {
        return isAdministrator ();
    }

    /******************
     *
     * formEnvironmentVariable: So that if new environment variables should be
     * set within an interpreted script slightly different from those currently
     * being used for the machine, the environment variable can be formed based
     * on the OS syntax; here the Unix "export" form is used.
     *
     *****************/

    public String formEnvironmentVariable (String varName, String value) {
        return "export "+varName+"="+value;
    }


    // Quotes the file name as a single shell word, enclosing it in single
    // quotes and writing each embedded single quote as '\''.
    private String fixFileName(String filename) {

        StringBuffer st = new StringBuffer("'");

        for( int i = 0; i < filename.length(); i++ ) {
            char c = filename.charAt(i);
            if( c == '\'' ) {
                st.append("'\\''");
            } else {
                st.append(c);
            }
        }

        st.append('\'');

        return st.toString();
    }

}
