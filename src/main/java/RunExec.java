import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs a command line and collects what it writes to standard output.
 */
public class RunExec {

	/**
	 * Returns the command's standard output once it has ended, or "" when it can't be run.
	 */
	public String execGetOutput(String command) {
		StringBuffer out = new StringBuffer();
		try {
			Process p = Runtime.getRuntime().exec(command);
			BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			while ((line = br.readLine()) != null)
				out.append(line).append("\n");
			br.close();
			p.waitFor();
		}
		catch (Exception e) {
			Jfile.logError(TEXT.get("RunExec.ErrorExec") + " " + command);
		}
		return out.toString();
	}

	public void execPrint(String command) {
		System.out.print(execGetOutput(command));
	}
}
