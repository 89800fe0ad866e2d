/*
 * Reads, writes and walks files: line and whole-file readers, an ABAP reader that drops comments,
 * a text index format that write_index writes and read_index parses back, position-based
 * extraction and overwriting of text spans, and recursive directory walkers that differ in which
 * folders they skip and how they collect results. The static methods share no state and use the
 * platform default charset. Most of them print and swallow I/O errors, so callers get empty or
 * partial results rather than exceptions.
 */
package ElriDex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FileProcess {
	
	/**
	 * If opening or reading fails, the stack trace is printed and the lines read so far are
	 * returned, never null.
	 */
	public static List<String> getLines(String filename){
		List<String> lines=new ArrayList<String>();
		try{
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
			String strline=null;
			while ((strline=reader.readLine())!=null){
				lines.add(strline);
			}
			reader.close();
			return lines;
		}
		catch(Exception e){e.printStackTrace();}
		return lines;
	}
	
	 /**
	  * Puts "\n" only between lines, so there is no trailing newline and CR LF endings become LF;
	  * failures propagate to the caller.
	  */
	 public static String getFileContent(File file) throws Exception{
	 BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
	 StringBuffer buffer=new StringBuffer();
	 String strline=null;
	 String prefix="";
	 while ((strline=reader.readLine())!=null){
	 buffer.append(prefix+strline);
	 prefix="\n";
	 }
	 reader.close();
	 return buffer.toString();
	}
	 
	 // Drops ABAP comment lines ("*" in column 1 or a leading double quote)
	 // and cuts each remaining line at its first double quote.
	 public static String getFileContentRemovingABAPLineComment(File file) throws Exception{
		 BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
		 StringBuffer buffer=new StringBuffer();
		 String strline=null;
		 while ((strline=reader.readLine())!=null){
				 // Uses the untrimmed line, so only a star in column 1 drops it, while the quote
				 // test below ignores leading blanks.
				 if(strline.startsWith("*"))
					 continue;
				 String s = strline.trim();
				 if (s.startsWith("\""))
					 continue;
				 else if (strline.contains("\"")) {
					 // For example, the line WRITE x. " note keeps WRITE x. followed by its space.
					 strline = strline.substring(0, strline.indexOf("\"") );
				 }
				 // Every kept line, the last included, ends with "\n", unlike getFileContent.
				 buffer.append(strline+"\n");
		 }
		 reader.close();
		 return buffer.toString();
		}

	 /**
	  * Parses write_index lines of the form "key : v1, v2" by splitting on single spaces: the
	  * first token is the key, ":" and "," and empty tokens are skipped, and a trailing comma is
	  * stripped; e.g. "k : a, b" gives k -> {a, b}. A repeated key keeps its last line's set, and
	  * a missing file gives an empty map.
	  */
	 public static Map<String,Set<String>> read_index(String file){
			Map<String,Set<String>> idx=new HashMap<String,Set<String>>();
			try{
				List<String> lines=FileProcess.getLines(file);
				for (String line:lines){
					String[] s=line.split(" ");
					String key=s[0]; 
					Set<String> values=new HashSet<String>();
					for (int i=1;i<s.length;i++){
						String s1=s[i]; 
						s1=s1.trim();
						if (s1.equals("") || s1.equals(",") ||s1.equals(":"))
							continue;
						if (s1.endsWith(","))
							s1=s1.substring(0,s1.length()-1);
						values.add(s1);
					}
					idx.put(key, values);
				}
				return idx;
			}
			catch (Exception e){
				
			}
			return idx;
	    }
	 
	 	/**
	 	 * Writes each entry as "key : " plus the set's toString without its brackets, e.g. k with
	 	 * {a, b} becomes "k : a, b", so values containing spaces or commas do not read back the
	 	 * same. Unless doappend is set, the file is truncated first; lines are appended in batches
	 	 * of 10000, with the remainder appended at the end.
	 	 */
	 	public static void write_index(Map<String,Set<String>> idx,String file, boolean doappend){
			try{
				if (!doappend){
					FileProcess.doSave(file, "");
				}
				int i=0;
				StringBuffer sb=new StringBuffer();
				for (String key:idx.keySet()){
					i++;
					String s=idx.get(key).toString();
					sb.append(key+" : "+s.substring(1,s.length()-1)+"\n");
					if (i==10000){
						i=0;
						FileProcess.doAppend(file, sb.toString());
						sb.setLength(0);
					}
				}
				if (sb.length()>0){
					FileProcess.doAppend(file, sb.toString());
				}
			}	
			catch (Exception e){
				e.printStackTrace();
			}
		}
	 	
	 	/**
	 	 * Gives n spaces; zero or negative n gives "".
	 	 */
	 	static String spacechar(int n){ 
	  		 String s="";
	  		 for (int i=0;i<n;i++)
	  			 s+=" ";
	  		 return s;
	  	}
	   
	 	/**
	 	 * Overwrites the span from column pPos of line pLine through column cPos of line cLine
	 	 * (lines counted from 1, columns from 0, cPos inclusive) with inputStr, padding with
	 	 * spaces so shorter text keeps line lengths. Other lines are copied unchanged, every line
	 	 * gets "\n", and the file is rewritten in place.
	 	 */
	 	public static void replaceLineInFile(String NewFileName,int pLine,int pPos,int cLine, int cPos, String inputStr)
	 	{
	 		boolean startRecording = false;
			boolean endRecording = false;
		
			String mainString = "";
	 	    int linecount = 1;
	
	 		try
			{
			    File fssfile = new File(NewFileName);    
				FileReader fssreader = new FileReader(fssfile);    
				BufferedReader fssbr = new BufferedReader(fssreader); 
			    String str;
				while ((str = fssbr.readLine()) != null)
				{
					String actualStr = str;
					if(linecount == pLine)
					{
						startRecording = true;
						str = str.substring(0, pPos);
						mainString = mainString + str;
						actualStr = actualStr.substring(pPos);
					}
	
					if(linecount == cLine)
					{
						endRecording = true;
						if(pLine == cLine)
						{
							// actualStr starts at pPos, so index cPos + 1 - pPos is just past
							// cPos; e.g. line "abcdefgh", pPos 2, cPos 4, inputStr "X" gives "ab"
							// + " X fgh", still 8 characters.
							str = " " + inputStr+" "+actualStr.substring(cPos + 1 - pPos);
						}
						else if(str.length() > cPos){
							// On a later end line the new text starts at column 0; an end line no
							// longer than cPos becomes just inputStr.
							str = inputStr + " " + str.substring(cPos + 1);
						} else{
							str = inputStr;
						}
					}
	
					
					// Lines from pLine up to but not including cLine become spaces of their old
					// length (pLine only after pPos), and an end line whose new text is shorter is
					// padded back.
					if(startRecording && !endRecording) {
						mainString = mainString + spacechar(actualStr.length()) + "\n";
					} else if (actualStr.length() > str.length()) {
						mainString = mainString + str + spacechar(actualStr.length() - str.length()) + "\n";
					} else {
						mainString = mainString + str + "\n";
					}
					linecount++;
				}
	
				fssreader.close();    
				fssbr.close();  
	
	            // Opened only after reading is done, since this stream truncates the file.
	            FileOutputStream fos = new FileOutputStream(fssfile);
	            fos.write(mainString.getBytes());
	            fos.close(); 
			} catch(IOException e) {
				e.printStackTrace();
			}
	 	}

     	/**
     	 * Returns the text from column pPos of line pLine through column cPos of line cLine
     	 * inclusive, each line ended by "\n". If the file ends before cLine, the rest from pPos is
     	 * returned; an unreadable file or a pLine past the end gives "".
     	 */
     	public static String getStmt(String FileName,int pLine,int pPos,int cLine, int cPos)
	 	{
			boolean startRecording = false;
			boolean endRecording = false;
	
			String totalString = "";
	 	    int linecount = 1;
	
	 		try
			{
			    File fssfile = new File(FileName);    
				FileReader fssreader = new FileReader(fssfile);    
				BufferedReader fssbr = new BufferedReader(fssreader); 
			    String str;
				while ((str = fssbr.readLine()) != null)
				{
					if(linecount == pLine) 
					{
						startRecording = true;
						str = str.substring(pPos);
					}
					if(linecount == cLine)
					{
						endRecording = true;
						if(pLine == cLine)
						{
							// str already starts at pPos
							int epos = cPos - pPos + 1;
							if (epos > str.length())
								epos = str.length();
							// For example, "abcdefgh" with pPos 2 and cPos 5 gives str "cdefgh",
							// epos 4 and the result "cdef".
							str = str.substring(0, epos);
						}
						else
						{
							// Clamps to the last character; an empty end line gives cPos -1 and an
							// empty result.
							if (cPos >= str.length())
								cPos = str.length()-1;
							str = str.substring(0, cPos + 1);
						}
					}
					if(startRecording && !endRecording)
						totalString = totalString + str+"\n";
					if(startRecording && endRecording) {
						totalString = totalString + str + "\n";
						break;
					}
					linecount++;
				}
	
				fssreader.close();    
				fssbr.close(); 
			} catch(IOException e) {
				e.printStackTrace();
			}
	
			return totalString;
	 	}
  
	public static void doSave (String fileName,String str) {
		  FileOutputStream fos = null;
		  try {
			 fos = new FileOutputStream(fileName);
			 fos.write(str.getBytes());
			 fos.close();
		  } catch (IOException e) {
			  e.printStackTrace();
		  }
		  fos = null;
	} // end of doSave
	
	/**
	 * Like doSave but appends, creating the file if absent.
	 */
	public static void doAppend (String fileName,String str) {
		  FileOutputStream fos = null;
		  try {
			 fos = new FileOutputStream(fileName,true);
			 fos.write(str.getBytes());
			 fos.close();
		  } catch (IOException e) {
			  e.printStackTrace();
		  }
		  fos = null;
	} 
	/**
	 * Recursively collects files ending with suffixExtn, except any named tablesdesc.txt, without
	 * entering directories named ABAPFiles or AnalyserOutput. Such a directory is itself added if
	 * its name ends with the suffix. An unreadable path gives an empty list.
	 */
	public static List<File> walk(String path,String suffixExtn) {

        File root = new File( path );
        File[] list = root.listFiles();
        List<File> result = new ArrayList<File>();
        if (list==null)
        	return result;
        for ( File f : list ) {
        	if ( f.isDirectory() && !(f.getName().equals("ABAPFiles")) && !(f.getName().equals("AnalyserOutput"))) {
                result.addAll(walk( f.getAbsolutePath(),suffixExtn));
            }
            else if (f.getName().endsWith(suffixExtn) && !(f.getName().equals("tablesdesc.txt"))) {
                result.add(f);
            }
        }
        return result;
    }
	
	/**
	 * skipfolders applies only directly under path, since the recursion calls the two-argument
	 * walkdeep, which skips no folder.
	 */
	public static List<File> walkdeep(String path,String suffixExtn, List<String> skipfolders) {

        File root = new File( path );
        File[] list = root.listFiles();
        List<File> result = new ArrayList<File>();
        if (list==null)
        	return result;
        for ( File f : list ) {
        	if ( f.isDirectory()) {
        		if (!skipfolders.contains(f.getName()))
        			result.addAll(walkdeep( f.getAbsolutePath(),suffixExtn));
            }
            else if (f.getName().endsWith(suffixExtn) && !(f.getName().equals("tablesdesc.txt"))) {
                result.add(f);
            }
        }
        return result;
    }
	/**
	 * A path that is not a readable directory gives an empty list.
	 */
	public static List<File> walkdeep(String path,String suffixExtn) {

        File root = new File( path );
        File[] list = root.listFiles();
        List<File> result = new ArrayList<File>();
        if (list==null)
        	return result;
        for ( File f : list ) {
        	if ( f.isDirectory()) {
                result.addAll(walkdeep( f.getAbsolutePath(),suffixExtn));
            }
            else if (f.getName().endsWith(suffixExtn) && !(f.getName().equals("tablesdesc.txt"))) {
                result.add(f);
            }
        }
        return result;
    }
	
	
	/**
	 * Samples up to 1024 bytes, as many as available() reports. Any byte below 0x09 means binary;
	 * otherwise the file is binary when over 95 percent of the bytes are neither printable ASCII
	 * nor tab, LF, FF or CR. An empty file counts as text.
	 */
	public static boolean isBinaryFile(File f) throws FileNotFoundException, IOException {
	     FileInputStream in = new FileInputStream(f);
		 int size = in.available();
		 if(size > 1024) size = 1024;
		 byte[] data = new byte[size];
		 in.read(data);
		 in.close(); 
		 int ascii = 0;
		 int other = 0; 
		 for(int i = 0; i < data.length; i++) {
			 byte b = data[i];
			 // Java bytes are signed, so every byte from 0x80 up is negative and returns true here
			 // as well.
			 if( b < 0x09 ) return true; 
			 if( b == 0x09 || b == 0x0A || b == 0x0C || b == 0x0D ) ascii++;
			 else if( b >= 0x20  &&  b <= 0x7E ) ascii++;
			 else other++; 
		 } 
		 if( other == 0 ) return false; 
		 // Integer percentage, e.g. 96 other bytes of 100 gives true, while 95 gives false.
		 return 100 * other / (ascii + other) > 95; 
	 } 
	
	/**
	 * Non-recursive; directories whose names match are returned too, and both an unreadable path
	 * and no match return null.
	 */
	public static File[] getFiles(String path,final String suffixExtn){
		File dir = new File(path);
		 
		File[] files = dir.listFiles(new FilenameFilter() { 
		         public boolean accept(File dir, String name) { 
		            return name.endsWith(suffixExtn); 
		         } 
		} );

		if(files==null){
		   // no files
		   return null;
		}
		if(files.length==0){
		   // empty dir
		   return null;
		}
        return files;
	}
	


	public static void main(String[] args){
		List<File> s=walk("Data",".txt");
		if (s==null)
			return;
		for (File f:s){
			System.out.println(f.getAbsolutePath());
		}
	}
	
	
	/**
	 * A file ending with exts.get(i) goes into allFiles.get(i), so allFiles needs a list for each
	 * extension, and a file matching several extensions lands in each. Directories named
	 * ABAPFiles, AnalyserOutput, dictionary_objects and screens are not entered. Files named
	 * tabledesc.txt or starting with "global-" are left out.
	 */
	public static void walkAll(String path,List<String> exts,List<List<File>> allFiles) {

        File root = new File( path );
        File[] list = root.listFiles();
        if (list==null)
        	return;

        for ( File f : list ) {
        	if ( f.isDirectory()&& !(f.getName().equals("ABAPFiles")) && !(f.getName().equals("AnalyserOutput"))
        			&& !(f.getName().equals("dictionary_objects")) && !(f.getName().equals("screens"))) {
                walkAll( f.getAbsolutePath(),exts,allFiles);
            }
            else  {
               for (int extIdx=0;extIdx<exts.size();extIdx++){
            	   String suffixExtn=exts.get(extIdx);
            	   if (f.getName().endsWith(suffixExtn) && !(f.getName().equals("tabledesc.txt")) && !(f.getName().startsWith("global-")))
            	   	allFiles.get(extIdx).add(f); 
               }
            }
        }
        return ;
    }
	
	/**
	 * Like walkAll, but fills one flat list of absolute paths, repeating a path once per matching
	 * extension.
	 */
	public static void walkAll2(String path,List<String> exts,List<String> allFiles) {

        File root = new File( path );
        File[] list = root.listFiles();
        if (list==null)
        	return;

        for ( File f : list ) {
        	if ( f.isDirectory() && !(f.getName().equals("ABAPFiles")) && !(f.getName().equals("AnalyserOutput"))
        			&& !(f.getName().equals("dictionary_objects")) && !(f.getName().equals("screens"))) {
                walkAll2( f.getAbsolutePath(),exts,allFiles);
            }
            else  {
               for (int extIdx=0;extIdx<exts.size();extIdx++){
            	   String suffixExtn=exts.get(extIdx);
            	   if (f.getName().endsWith(suffixExtn) && !(f.getName().equals("tabledesc.txt")) && !(f.getName().startsWith("global-")) )
            	    allFiles.add(f.getAbsolutePath());
               }
            }
        }
        return ;
    }
        
	/**
	 * foldersatroot is checked only directly under path; deeper levels use walkAlldeep, which
	 * skips nothing.
	 */
	public static void walkAlldeepSkipFoldersAtRoot(String path,List<String> exts,List<String> allFiles,List<String> foldersatroot) {

		File root = new File( path );
        File[] list = root.listFiles();
        if (list==null)
        	return;
        for ( File f : list ) {
        	if ( f.isDirectory()) {
               if (foldersatroot.contains(f.getName())){
            	   continue;
               }
                walkAlldeep( f.getAbsolutePath(),exts,allFiles);
            }
            else  {
               if (exts != null) {
	               for (int extIdx=0;extIdx<exts.size();extIdx++){
	            	   String suffixExtn=exts.get(extIdx);
	            	   if (f.getName().endsWith(suffixExtn))
	            		   allFiles.add(f.getAbsolutePath());
	       	 		}
               }
               else 
            	   allFiles.add(f.getAbsolutePath());
            	   
            }
        }
        return ;
    }
	
	/**
	 * Collects absolute paths at any depth, once per matching extension, or every file when exts
	 * is null.
	 */
	public static void walkAlldeep(String path,List<String> exts,List<String> allFiles) {

		File root = new File( path );
		File[] list = root.listFiles();
		if (list==null)
			return;
		for ( File f : list ) {
        	if ( f.isDirectory()) {
                walkAlldeep( f.getAbsolutePath(),exts,allFiles);
            }
            else  {
            	if (exts != null) {
	               for (int extIdx=0;extIdx<exts.size();extIdx++){
	            	   String suffixExtn=exts.get(extIdx);
	            	 if (f.getName().endsWith(suffixExtn))
	            		allFiles.add(f.getAbsolutePath());
	       	 		}
            	}
            	else 
             	   allFiles.add(f.getAbsolutePath());
            }
        }
        return ;
    }

	/**
	 * Deletes depth-first so each directory is empty before its own delete; for a plain file
	 * listFiles gives null and the file itself is deleted.
	 */
	public static void deleteFolder(File folder) {
	    File[] files = folder.listFiles();
	    if(files!=null) { // null if not a directory or on I/O error
	        for(File f: files) {
	            if(f.isDirectory()) {
	                deleteFolder(f);
	            } else {
	                f.delete();
	            }
	        }
	    }
	    folder.delete();
	}

	 /**
	  * Single-extension form of walkAlldeep; a null ext takes every file.
	  */
	 public static void walkAlldeepOneExt(String path,String ext,List<String> allFiles) {

	    File root = new File( path );
	    File[] list = root.listFiles();

	    if (list==null)
	    	return;
	    for ( File f : list ) {
	    	if ( f.isDirectory()) {
	            walkAlldeepOneExt( f.getAbsolutePath(),ext,allFiles);
	        }
	        else  {
	        	if (ext != null) {
        	   		if (f.getName().endsWith(ext))
        	   			allFiles.add(f.getAbsolutePath());
        		}
        	   	else 
        	       allFiles.add(f.getAbsolutePath());
	           }
	        }
	        return ;
	 }

}
