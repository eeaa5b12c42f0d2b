import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 * Runs a command line and collects what it writes to standard output.
 */
public class RunExec {

	/**
	 * Returns the command's standard output once it has ended, or "" when it can't be run.
	 */
	public String execGetOutput(String command) {
		StringTokenizer st = new StringTokenizer(command);
		String[] words = new String[st.countTokens()];
		for (int i = 0; i < words.length; i++)
			words[i] = st.nextToken();
		return execGetOutput(words);
	}

	/**
	 * The same for a command given word by word, so that a word may hold spaces.
	 */
	public String execGetOutput(String[] command) {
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
			String words = "";
			for (int i = 0; i < command.length; i++)
				words += " " + command[i];
			Jfile.logError(TEXT.get("RunExec.ErrorExec") + words);
		}
		return out.toString();
	}

	public void execPrint(String command) {
		System.out.print(execGetOutput(command));
	}
}
