/*
 * Tests Load turning a small design text file into a Model. The design helper writes a relation
 * line before any header, a concepts section, a blank line and a relations section. One test
 * checks what main prints, the other the concepts, props and relations that load returns.
 */
package ElriDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import SemanticModel.Concept;
import SemanticModel.Model;
import SemanticModel.Prop;
import SemanticModel.Relation;

public class LoadTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The concepts and relations lines switch sections. Film is never declared as a concept, and
	 * early appears before either header.
	 */
	String design() throws Exception {
		File f = tmp.newFile("design.txt");
		FileProcess.doSave(f.getPath(), "early : Movie : Person : 1 : 1\n"
				+ "concepts\n"
				+ "Movie : title, year(int), title(text)\n"
				+ "Person : name\n"
				+ "Genre :\n"
				+ "\n"
				+ "relations\n"
				+ "directedBy : Movie : Person : n : 1\n"
				+ "actsIn : Person : Film : n : m\n");
		return f.getPath();
	}

	@Test
	public void mainPrintsEachLineAndProp() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			Load.main(new String[] { design() });
		} finally {
			System.setOut(out);
		}
		String printed = buf.toString();
		assertTrue(printed.contains("directedBy : Movie : Person : n : 1\n"));
		assertTrue(printed.contains("year int\n"));
		assertTrue(printed.contains("name string\n"));
	}

	@Test
	public void loadBuildsConceptsAndRelations() throws Exception {
		// The second argument to load becomes the model name.
		Model m = new Load().load(design(), "GEO");
		assertEquals("GEO", m.getName());
		Map<String, Concept> concepts = m.getConceptMap();
		assertEquals(3, concepts.size());
		assertTrue(concepts.get("Genre").getProps().isEmpty());
		Concept movie = concepts.get("Movie");
		// props keyed by name: the later title(text) replaces title
		assertEquals(2, movie.getProps().size());
		for (Prop p : movie.getProps())
			assertEquals(p.getName().equals("year") ? "int" : "text", p.getType());
		assertEquals("string", concepts.get("Person").getProps().get(0).getType());

		// the blank line is skipped; the line before any header is a relation
		assertEquals(3, m.getRels().size());
		Relation early = m.getRels().get(0);
		assertEquals("early", early.getName());
		// early names Movie but is read before the concepts exist, so its source resolves to null.
		assertNull(early.getSrc());
		Relation directed = m.getRels().get(1);
		// Relations point at the very Concept objects stored in the map, and arities stay as the
		// raw strings n and 1.
		assertSame(movie, directed.getSrc());
		assertSame(concepts.get("Person"), directed.getDst());
		assertEquals("n", directed.getSrcArity());
		assertEquals("1", directed.getDstArity());
		// actsIn targets the undeclared Film, so its destination is null.
		assertNull(m.getRels().get(2).getDst());
	}
}
