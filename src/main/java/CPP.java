/*
 * Declares the platform services that the installer classes reach only through this interface:
 * drives and free space, environment variables, a registry, shortcuts and folders, dependency
 * checks, install and uninstall hooks, permissions and the uninstall script. Jfile.getCPP returns
 * the implementation, chosen by the os.name system property.
 */
import java.util.Vector;

/**
 * Platform services. CPPLIN and CPPOS390 implement it; Jfile.getCPP() picks the one for this
 * system.
 */
public interface CPP {

	public Vector getDrives();
	public double getDiskFreeSpace(String driveName);
	public int getDriveType(String driveName);
	public String getDriveFormat(String driveName);
	public long getBlockSize(String driveName);
	public boolean getLongFileNameSupport(String driveName);

	public String getEnvironmentVariable(String varName);
	public boolean setEnvironmentVariable(String varName, String value);

	public Object getRegKeyValue(RegistryObject ro);
	public boolean setRegKeyValue(RegistryObject ro);
	public boolean deleteRegKey(RegistryObject ro);
	public Vector getRegKeyEnumerate(RegistryObject ro);

	public boolean setFileTime(String filename, long filetime);
	public boolean createShortcut(ShortcutObject so);
	public boolean deleteShortcut(ShortcutObject so);
	public String completeBatchFileName(String s);
	public String getRoot();
	public String getStartMenuPath(int kind);
	public boolean createFolder(FolderObject fo);
	public boolean deleteFolder(FolderObject fo);
	public Vector getFolderList(int kind);

	public Vector checkDependencies(Vector v);
	public Vector findJDKs();

	/**
	 * Installer appends "Demo" straight to the result for loc 1 to form its default destination.
	 */
	public String getProgramsDirectory(int loc);
	public String getUninstallDirectory();
	/**
	 * Installer and Uninstaller call this before createUninstallFile and getUninstallFile.
	 */
	public void setUninstallDirectory(String dir);
	public String createUninstallFile();
	public String getUninstallFile();
	public void setVMProgram(String s);

	/**
	 * FileSet.install passes "FS INIT", then "DirObject" or "FileObject" with the object it just
	 * made, then "FS COMPLETE", each with the set. Installer first passes "INIT" with both
	 * arguments null.
	 */
	public boolean install(String type, Object o, FileSet fs);
	public boolean uninstall(String type, Object o, FileSet fs);
	public void reboot();
	public boolean setPermissions(PermissionsObject f);
	public boolean isAdministrator();
	public boolean installPermissions();
	public String formEnvironmentVariable(String varname, String value);
}
