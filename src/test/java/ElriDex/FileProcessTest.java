/*
 * Tests the static FileProcess helpers against real files. Local helpers build text files (through
 * FileProcess.doSave) or exact byte files in a JUnit temporary folder. Each test then calls the
 * reading, saving, span, index, tree-walking, deletion or binary-detection methods and checks
 * their results. Walk results are compared as sets of root-relative paths, so order and duplicates
 * do not matter. One test writes a Data folder under the working directory and deletes it
 * afterwards.
 */
package ElriDex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileProcessTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates the parent directories first, because doSave only receives a path, so nested names
	 * like a/b/c.txt work.
	 */
	File file(File dir, String name, String text) {
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		FileProcess.doSave(f.getPath(), text);
		return f;
	}

	/**
	 * Each int is written as one byte, giving exact content for the binary-detection cases.
	 */
	File bytes(int... values) throws Exception {
		File f = tmp.newFile();
		FileOutputStream out = new FileOutputStream(f);
		for (int v : values)
			out.write(v);
		out.close();
		return f;
	}

	/**
	 * Accepts lists of File or String by going through toString. Duplicates collapse, so a list
	 * with repeated paths yields fewer names than entries.
	 */
	Set<String> names(File root, List<?> files) {
		Set<String> s = new TreeSet<String>();
		for (Object f : files)
			s.add(root.toPath().relativize(new File(f.toString()).toPath()).toString());
		return s;
	}

	Set<String> set(String... names) {
		return new TreeSet<String>(Arrays.asList(names));
	}

	@Test
	public void mainListsTxtFilesUnderData() throws Exception {
		// main is expected to scan a folder named Data relative to the working directory. The
		// absolute path makes the printed paths comparable, and only a.txt and deep/er/b.txt are
		// expected, not tablesdesc.txt or anything under ABAPFiles.
		File data = new File("Data").getAbsoluteFile();
		file(data, "a.txt", "");
		file(data, "deep/er/b.txt", "");
		file(data, "deep/ABAPFiles/c.txt", "");
		file(data, "tablesdesc.txt", "");
		// Standard output is swapped for a buffer and restored in finally, where Data is also
		// removed even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			FileProcess.main(new String[0]);
		} finally {
			System.setOut(out);
			FileProcess.deleteFolder(data);
		}
		Set<String> printed = set(buf.toString().split("\n"));
		assertEquals(set(new File(data, "a.txt").getPath(), new File(data, "deep/er/b.txt").getPath()), printed);
	}

	@Test
	public void readsLinesAndContent() throws Exception {
		// getLines drops both CRLF and LF endings, and a missing file yields an empty list.
		// getFileContent joins lines with \n and adds no trailing newline.
		File f = file(tmp.getRoot(), "f.txt", "a\r\nb\n");
		assertEquals(Arrays.asList("a", "b"), FileProcess.getLines(f.getPath()));
		assertTrue(FileProcess.getLines(new File(tmp.getRoot(), "none").getPath()).isEmpty());
		assertEquals("a\nb", FileProcess.getFileContent(f));
	}

	@Test
	public void stripsAbapComments() throws Exception {
		// A line starting with * and a line whose first non-blank character is a quote are both
		// dropped. On WRITE x. the text from the quote onward is cut, leaving the trailing space
		// before it.
		File f = file(tmp.getRoot(), "p.abap", "* header\n  \" note\nWRITE x. \"why\nEND.\n");
		assertEquals("WRITE x. \nEND.\n", FileProcess.getFileContentRemovingABAPLineComment(f));
	}

	@Test
	public void indexRoundTripsAndTruncates() {
		String f = new File(tmp.getRoot(), "idx").getPath();
		Map<String, Set<String>> idx = new HashMap<String, Set<String>>();
		idx.put("k", new HashSet<String>(Arrays.asList("a", "b")));
		FileProcess.write_index(idx, f, false);
		assertEquals(idx, FileProcess.read_index(f));
		Map<String, Set<String>> more = new HashMap<String, Set<String>>();
		more.put("k", new HashSet<String>(Arrays.asList("c")));
		FileProcess.write_index(more, f, true);
		assertEquals(2, FileProcess.getLines(f).size());
		assertEquals(more, FileProcess.read_index(f));
		idx.put("j", new HashSet<String>());
		FileProcess.write_index(idx, f, false);
		assertEquals(2, FileProcess.getLines(f).size());
		assertEquals(idx, FileProcess.read_index(f));
	}

	@Test
	public void replacesSpanKeepingLengths() throws Exception {
		File f = file(tmp.getRoot(), "one.txt", "abcdefgh\n");
		FileProcess.replaceLineInFile(f.getPath(), 1, 2, 1, 4, "X");
		assertEquals(Arrays.asList("ab X fgh"), FileProcess.getLines(f.getPath()));

		f = file(tmp.getRoot(), "three.txt", "top\nabcdefgh\nmiddle\nendline\nlast\n");
		FileProcess.replaceLineInFile(f.getPath(), 2, 2, 4, 2, "Y");
		assertEquals(Arrays.asList("top", "ab      ", "      ", "Y line ", "last"), FileProcess.getLines(f.getPath()));
	}

	@Test
	public void extractsSpans() throws Exception {
		String f = file(tmp.getRoot(), "s.txt", "abcdefgh\nijk\n\nlmn\n").getPath();
		assertEquals("cde\n", FileProcess.getStmt(f, 1, 2, 1, 4));
		assertEquals("cdefgh\nij\n", FileProcess.getStmt(f, 1, 2, 2, 1));
		assertEquals("k\n\n", FileProcess.getStmt(f, 2, 2, 3, 5));
		assertEquals("jk\n\nlmn\n", FileProcess.getStmt(f, 2, 1, 9, 0));
	}

	@Test
	public void savesAndAppends() {
		String f = new File(tmp.getRoot(), "s").getPath();
		FileProcess.doSave(f, "a");
		FileProcess.doAppend(f, "b\n");
		FileProcess.doAppend(f, "c");
		assertEquals(Arrays.asList("ab", "c"), FileProcess.getLines(f));
		FileProcess.doSave(f, "d");
		assertEquals(Arrays.asList("d"), FileProcess.getLines(f));
	}

	@Test
	public void walksWithTheirSkipRules() {
		File r = tmp.getRoot();
		for (String n : new String[] { "a.txt", "tablesdesc.txt", "global-g.txt", "c.abap", "ABAPFiles/x.txt",
				"sub/b.txt", "sub/tabledesc.txt", "sub/AnalyserOutput/y.txt", "screens/s.txt" })
			file(r, n, "");

		assertEquals(set("a.txt", "global-g.txt", "sub/b.txt", "sub/tabledesc.txt", "screens/s.txt"),
				names(r, FileProcess.walk(r.getPath(), ".txt")));
		assertEquals(set("a.txt", "global-g.txt", "sub/b.txt", "sub/tabledesc.txt", "sub/AnalyserOutput/y.txt"),
				names(r, FileProcess.walkdeep(r.getPath(), ".txt", Arrays.asList("ABAPFiles", "screens"))));
		assertEquals(set("a.txt", "global-g.txt", "ABAPFiles/x.txt", "sub/b.txt", "sub/tabledesc.txt",
				"sub/AnalyserOutput/y.txt", "screens/s.txt"), names(r, FileProcess.walkdeep(r.getPath(), ".txt")));

		// getFiles lists direct children only, and it returns null rather than an empty array both
		// for no match and for a missing directory.
		assertArrayEquals(new File[] { new File(r, "c.abap") }, FileProcess.getFiles(r.getPath(), ".abap"));
		assertNull(FileProcess.getFiles(r.getPath(), ".none"));
		assertNull(FileProcess.getFiles(new File(r, "none").getPath(), ".txt"));

		// walkAll fills the caller's presized lists by extension index, matching by suffix, so
		// c.abap fits. For .txt it leaves out global-g.txt, sub/tabledesc.txt and all three
		// subfolders.
		List<String> exts = Arrays.asList(".txt", "c.abap");
		List<List<File>> all = new ArrayList<List<File>>();
		all.add(new ArrayList<File>());
		all.add(new ArrayList<File>());
		FileProcess.walkAll(r.getPath(), exts, all);
		assertEquals(set("a.txt", "tablesdesc.txt", "sub/b.txt"), names(r, all.get(0)));
		assertEquals(set("c.abap"), names(r, all.get(1)));
		List<String> paths = new ArrayList<String>();
		FileProcess.walkAll2(r.getPath(), Arrays.asList(".txt", "b.txt"), paths);
		// Four entries but three names: sub/b.txt matches both .txt and b.txt and is added once
		// per suffix.
		assertEquals(4, paths.size());
		assertEquals(set("a.txt", "tablesdesc.txt", "sub/b.txt"), names(r, paths));

		paths = new ArrayList<String>();
		// Folders are skipped only at the root. A null suffix list accepts every file, as the
		// second call shows.
		FileProcess.walkAlldeepSkipFoldersAtRoot(r.getPath(), Arrays.asList(".abap", "y.txt"), paths, Arrays.asList("ABAPFiles"));
		assertEquals(set("c.abap", "sub/AnalyserOutput/y.txt"), names(r, paths));
		paths = new ArrayList<String>();
		FileProcess.walkAlldeepSkipFoldersAtRoot(r.getPath(), null, paths, Arrays.asList("sub", "screens"));
		assertEquals(set("a.txt", "tablesdesc.txt", "global-g.txt", "c.abap", "ABAPFiles/x.txt"), names(r, paths));
		paths = new ArrayList<String>();
		// With no suffixes and no skips, all nine files are returned.
		FileProcess.walkAlldeep(r.getPath(), null, paths);
		assertEquals(9, paths.size());
		paths = new ArrayList<String>();
		FileProcess.walkAlldeep(r.getPath(), Arrays.asList(".abap", "x.txt"), paths);
		assertEquals(set("c.abap", "ABAPFiles/x.txt"), names(r, paths));
		paths = new ArrayList<String>();
		// The suffix desc.txt matches both description files despite their different spellings.
		FileProcess.walkAlldeepOneExt(r.getPath(), "desc.txt", paths);
		assertEquals(set("tablesdesc.txt", "sub/tabledesc.txt"), names(r, paths));
	}

	@Test
	public void deletesFolderTree() {
		// deleteFolder removes a non-empty nested tree, including the folder itself.
		File dir = new File(tmp.getRoot(), "gone");
		file(dir, "a/b/c.txt", "x");
		FileProcess.deleteFolder(dir);
		assertFalse(dir.exists());
	}

	@Test
	public void tellsBinaryFromText() throws Exception {
		assertFalse(FileProcess.isBinaryFile(bytes('a', '\t', '\n', '\r', 0x0C, '~')));
		assertFalse(FileProcess.isBinaryFile(bytes()));
		assertTrue(FileProcess.isBinaryFile(bytes('a', 0x08)));
		assertTrue(FileProcess.isBinaryFile(bytes('a', 0x80)));
		// Of 100 bytes, 96 vertical tabs with 4 'a' is binary, while 95 with 5 'a' is text, so the
		// cutoff lies between those ratios.
		int[] mostly = new int[100];
		Arrays.fill(mostly, 0x0B);
		mostly[0] = mostly[1] = mostly[2] = mostly[3] = 'a';
		assertTrue(FileProcess.isBinaryFile(bytes(mostly)));
		mostly[4] = 'a';
		assertFalse(FileProcess.isBinaryFile(bytes(mostly)));
	}
}
