import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Edits a text file in memory; lines are assumed to end in CRLF. Edits go to workingContents.
 * contents and contentsLower are string snapshots that indexOf rebuilds only when wcMod or clMod
 * is set, so every change to the buffer must set both flags.
 */
public class ModifyFile  {
   
   public static String END = "E";
   public static String BEGIN = "B";
   
	/**
	 * Characters that can start a value, a variable reference (%PATH%, $PATH) among them.
	 * setVariable skips anything not in this set after the equals text.
	 */
	private static String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~.01234567890_\\/-;:%$";
	
	String varEqualsChar = "=";
	int varEqualsCharLength = 1;
	String varSeparatorChar = ";";
	
	boolean useCaseSensitiveCompares = true;
	
	File origFile;
	String origFileName;
	String backFileName;
	String contents;
	String contentsLower;
	int length;
	StringBuffer workingContents = new StringBuffer();
	boolean wcMod = true;	// indicates changes were made to workingContents
									// if wcMod is true, contents needs to be refreshed
	boolean clMod = true;	// indicates the lower-case version needs to be refreshed
	boolean unreadable = false;	// the file exists but readFile could not read it
	
	//------------------------------------------------------------------------
	//  The constructor
	//------------------------------------------------------------------------
	public ModifyFile() {
	}
	
	public ModifyFile(String filename) {
		readFile(filename);
	}
	
	
	//------------------------------------------------------------------------
	//  Public Methods
	//------------------------------------------------------------------------
	public void appendLine(String s) {
		// appends a line (adds CRLF if necessary)
		
		wcMod = true;
		clMod = true;
		
		// True only when the buffer already ends in CRLF. An empty buffer gets a leading CRLF, so
		// appendLine("x") gives "\r\nx\r\n".
		if (crlf(workingContents.length() - 2))
			workingContents.append(s).append("\r\n");
		else
			workingContents.append("\r\n").append(s).append("\r\n");
	}
	
	public void appendText(String buffer) {
		// appends the text without any line break considerations
		wcMod = true;
		clMod = true;
		workingContents.append(buffer);
	}
	
	public void backupFile() {
		// if the file has never been backed up before, this class
		// will create a backup copy of it.  This backup copy will have the name
		// of the original file without its extension, with a .000 to .999 extension added.
		
		char[] tempChar = new char[3];
		char count;
		char fCount;
		char sCount;
		
		// Only the first call picks a name; later calls do nothing.
		if (backFileName == null) {
			backFileName = origFileName;
			int pos = origFileName.lastIndexOf(".");
			if (pos > -1)
				backFileName = origFileName.substring(0,pos);
			
			File tempFile = null;
			
			for (count = '0'; count <= '9'; count++)
				for (fCount = '0'; fCount <= '9'; fCount++)
					for (sCount = '0'; sCount <= '9'; sCount++) {
						tempChar[0] = count;
						tempChar[1] = fCount;
						tempChar[2] = sCount;
						// The first of .000 to .999 that does not exist is used. If all exist,
						// backFileName stays the base name with no extension.
						tempFile = new File(backFileName + "." + (new String(tempChar)));
						if (!tempFile.exists()) {
							// setting the counters past '9' ends all three loops
							count = 'a';
							fCount = 'a';
							sCount = 'a';
							backFileName = backFileName + "." + (new String(tempChar));
						}
					
					}
			// Writes the contents snapshot, not workingContents.
			Jfile.writeFile(backFileName,contents);
		}
	}

	/**
	 * Removes from the start of beginString through the end of the line holding endString,
	 * including its CRLF.
	 */
	public void deleteBetween(String beginString, String endString) {
		int start = indexOf(beginString, 0);
		int found = indexOf(endString, start);
		int end = findEndOfLine(found);
		if (crlf(end))
			end = end + 2;
		// Nothing is deleted unless beginString and endString were found.
		if ((start > -1) && (found > -1) && (end > start))
			deleteText(start, end);
	}

	public void deleteText(String s) {
		int start = indexOf(s,0);
		int end = start + s.length();
		while (start > -1) {
			deleteText(start,end);
			// Searches from 0 each time, so occurrences formed by joining text after a deletion
			// are also removed.
			start = indexOf(s,0);
			end = start + s.length();
		}
	}
	
	public void commentLine(String text, String comment) {
		// comment code lines that contain the given text.
		// If the line already starts with the comment, don't
		// add the comment again
		
		int len = text.length();
		
		int pos = indexOf(text, 0);
		Vector v = new Vector();
		while (pos > -1) {
			int pos2 = pos;
			// Walks back to the line start, the position right after the previous CRLF.
			while ((pos2 > 0) && !crlf(pos2-2))
				pos2--;
				
			// Skips lines that already start with the comment, or that were already taken.
			if ((indexOf(comment, pos2) != pos2) && !v.contains(new Integer(pos2)))
				v.addElement(new Integer(pos2));
				
			pos = indexOf(text, pos + len);
		}

		// Inserts from last to first so earlier positions stay valid.
		for (int count = v.size() -1; count >= 0; count--) {
			wcMod = true;
			clMod = true;
			int ipos = ((Integer)v.elementAt(count)).intValue();
			workingContents.insert(ipos, comment);
		}
	}
	
	public int indexOf(String text, int startIndex) {
   	// A search method that respects the useCaseSensitiveCompares flag
   	
   	if (wcMod) {
   		// Refreshes the snapshot and length. The private deleteText relies on length matching the
   		// buffer, which holds because each caller searches just before deleting.
   		contents = workingContents.toString();
   		wcMod = false;
   	}
   	
   	length = contents.length();
   	int retInt = -1;
   	
   	if (useCaseSensitiveCompares)
   		retInt = contents.indexOf(text, startIndex);
   	else {
   		String tempText = text.toLowerCase();
   		if (clMod) {
	   		contentsLower = contents.toLowerCase();
	   		clMod = false;
	   	}
   		
   		retInt = contentsLower.indexOf(tempText, startIndex);
   	}
   	return retInt;
   }
   
   public void insertLine(String afterString, String newLine) {
   	int len = afterString.length();
   	int pos = indexOf(afterString, 0);
   	if (pos > -1) {
   		// Inserts after the line holding the first match; if there is no match, the line is
   		// appended at the end.
   		int pos2 = findEndOfLine(pos + len);
		wcMod = true;
		clMod = true;
   		if (crlf(pos2))
   			workingContents.insert(pos2+2, newLine + "\r\n");
   		else
   			workingContents.insert(pos2, "\r\n" + newLine + "\r\n");
   	}
   	else {
   		appendLine(newLine);
   	}
   }

	public void readFile(String filename) {
		// reads a file into memory
		
		if (origFileName == null) {
			origFileName = filename;
			origFile = new File(origFileName);
			
			
			try {
				contents = Jfile.readFile(origFileName);
			}
			catch(IOException ex) {
				// flow through.  The contents will just be empty; writeFile will not write over a
				// file that exists but could not be read.
				contents = "";
				unreadable = origFile.exists();
			}
			
			length = contents.length();
			workingContents.ensureCapacity(length * 2);
			workingContents.append(contents);
			wcMod = true;
			clMod = true;
		
		}
	}
	
	
	
	public void replaceAllText(String original, String replacement) {
		// replaces all occurrences of original for replacement
		// respects the useCaseSensitiveCompares flag
		int olen = original.length();
		int rlen = replacement.length();
		
		int pos = indexOf(original, 0);
		
		while (pos > -1) {
			// deleteText already marks both snapshots stale, so the next search sees the inserted
			// replacement.
			deleteText(pos, pos + olen);
			workingContents.insert(pos, replacement);
			// The search resumes past the replacement, so a replacement that contains the original
			// is not replaced again.
			pos = indexOf(original, pos + rlen);
			wcMod = true;
			clMod = true;
		}
	}	
	
	public void setCaseSensitive(boolean yesNo) {
		useCaseSensitiveCompares = yesNo;
	}

	/**
	 * Changes where writeFile writes. Since origFileName is now set, readFile will ignore later
	 * calls.
	 */
	public void setFileName(String filename) {
		// for simple modifications we can
		// change the name of the output file
		// So that we don't write over the old file. 
		
		origFileName = filename;
	}
	
	public void setText(String text) {
		// sets the text.  In other words, replace what was there before.
		
		workingContents = new StringBuffer(text);
		wcMod = true;
		clMod = true;
	}
	
	/**
	 * For each line that sets variable (the whole name, then the equals char), adds value to its
	 * separator list unless it is already there. If there is none, a line variable=value is
	 * appended.
	 */
	public void setVariable(String variable, String value, String appendOrPrepend)
		{
		// search for the variable and add the value to the list
		// right of the equals char, unless it is already there
		
		// We use the "appendOrPrepend" field to tell us where
		// to put the value.  appendOrPrepend is one of the
		// two static values END or BEGIN in this class.
		// if we are adding the value to the end of the list
		// we'll add a varSeparatorChar to the front or
		// back, depending on what is required.
		
		String lowerValue = value.toLowerCase();
		boolean valueFound = false;
		boolean foundAtLeastOne = false;
		int vLen = variable.length();
		int lvLen = value.length();
		
		int pos = indexOf(variable, 0);
		
		while (pos > -1) {
			// so far everything matches except that value has to be in the list
			
			// we have found the variable.  Now find the value.
			// The value must be between an equals sign and a linefeed.
			
			int pos2 = findEndOfLine(pos + vLen); // the newline char
			// Positions match workingContents because indexOf just refreshed contents.
			String s = contents.substring(pos,pos2);
			int eqPos = s.indexOf(varEqualsChar, vLen);
			// Only the whole name followed by the equals char is the variable; a longer name or
			// a mention without the equals char is skipped.
			char before = (pos > 0) ? contents.charAt(pos - 1) : ' ';
			if ((eqPos < 0) || (s.substring(vLen, eqPos).trim().length() > 0) ||
				Character.isLetterOrDigit(before) || (before == '_')) {
				pos = indexOf(variable, pos + vLen);
				continue;
			}
			
			foundAtLeastOne = true;
			// now we find the exact position of the non-white-space value
			
			while ((eqPos < s.length()) && (chars.indexOf(s.charAt(eqPos)) == -1))
				eqPos++;
				
			valueFound = false;
			// first check whether the value is already in the list
			if (useCaseSensitiveCompares) {
				// Already present if value is in the middle, is last after a separator, is first
				// followed by a separator, or is the sole value.
				if ((s.indexOf(varSeparatorChar + value +  varSeparatorChar) > -1) ||
					(s.endsWith(varSeparatorChar + value)) ||
					(s.indexOf(value + varSeparatorChar) == eqPos) ||
					((s.endsWith(value) && s.indexOf(value) == eqPos)))
					valueFound = true;
				}
			else {
				String lowerLine = s.toLowerCase();
				if ((lowerLine.indexOf(varSeparatorChar + lowerValue + varSeparatorChar) > -1) ||
					(lowerLine.endsWith(varSeparatorChar + lowerValue)) ||
					(lowerLine.indexOf(lowerValue + varSeparatorChar) == eqPos) ||
					((lowerLine.endsWith(lowerValue) && lowerLine.indexOf(lowerValue) == eqPos)))
					valueFound = true;
				}
			
			if (!valueFound) {
				// finally, implement the change.
				
				// an empty list takes the value alone
				if (appendOrPrepend.indexOf(BEGIN) > -1)
						workingContents.insert(pos + eqPos, (eqPos < s.length()) ? value + varSeparatorChar : value);
				else if (appendOrPrepend.indexOf(END) > -1) {
						if (s.endsWith(varSeparatorChar) || (eqPos == s.length()))
								workingContents.insert(pos2, value);
						else
							workingContents.insert(pos2, varSeparatorChar + value);
						}
						wcMod = true;
			clMod = true;
			}
			
			// The next search starts past the name, the value length and the equals text, so the
			// same occurrence is not matched again.
			pos = indexOf(variable, pos + vLen + lvLen + varEqualsCharLength);
		}
		if (!foundAtLeastOne) {
			appendLine(variable + varEqualsChar + value);
			wcMod = true;
			clMod = true;
		}
	}
	
	public void setVariableEqualsChar(String e) {
		// allows the equals char to be something besides '='
		
		varEqualsChar = e;
		varEqualsCharLength = e.length();
	}

	public void setVariableSeparatorChar(String e) {
		// allows the variable separator to be something besides ';'
		varSeparatorChar = e;
	}
	
	public String toString() {
		return workingContents.toString();
	}
	
	
	public void writeFile() {
		// write the object to the nominated file.
		contents = workingContents.toString();
		if (unreadable && origFile.equals(new File(origFileName)))
			Jfile.logError(TEXT.get("Jfile.writeError") + " " + origFileName);
		else
			Jfile.writeFile(origFileName, contents);
   }
   
   //------------------------------------------------------------------------
	//  Private Methods
	//------------------------------------------------------------------------
	private boolean crlf(int pos) {
		// True only when pos and pos + 1 hold CR then LF. Negative or out-of-range positions give
		// false.
		char ch1, ch2;
		
		boolean retVal = false;
		
		if ((pos < 0) || (pos >= workingContents.length() - 1))
			return retVal;
		
		ch1 = workingContents.charAt(pos);
		ch2 = workingContents.charAt(pos+1);

		if ((ch1 == '\r') && (ch2 == '\n'))
			retVal = true;
		
		return retVal;
	}

	private void deleteText(int start, int end) {
		// Shifts the tail left, then truncates. For example, with length 10, deleting [2,5) moves
		// characters 5 to 9 down to 2 to 6, and the new length is 7.
		int tempLength = end - start;
		// drag the remaining characters forward
		for (int i = start; i < length - tempLength; i++) {
			char ch = workingContents.charAt(i + tempLength);
			workingContents.setCharAt(i, ch);
		}
		workingContents.setLength(length - tempLength);
		wcMod = true;
		clMod = true;
    }
    
    
    private int findEndOfLine(int pos) {
    	// finds the position where the line that starts in pos ends.
    	
    	int pos2 = contents.indexOf("\r\n", pos);
    	
    	if (pos2 > -1)
    		return pos2;
    	
    	// assume that we're at the end of file
    	return length;
	}
}
