/*
 * Tests Concept and Relation directly: the two-way subclass links, member lists, property
 * replacement by name, and the exact toString formats. Sharing the package lets the test read the
 * children field.
 */
package SemanticModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SemanticModelTest {
	Concept concept(String name) {
		Concept c = new Concept();
		c.setName(name);
		return c;
	}

	@Test
	public void conceptsKeepLinksAndPrintProps() {
		Concept film = concept("Film");
		Concept movie = concept("Movie");
		// addSubClass links both ways, putting the child in children and the parent in the child's
		// parents.
		film.addSubClass(movie);
		assertSame(movie, film.children.get(0));
		assertSame(film, movie.getParents().get(0));
		film.addMember(movie);
		assertSame(movie, film.getMembers().get(0));

		Prop p = new Prop();
		p.setName("year");
		p.setType("string");
		Prop q = new Prop();
		q.setName("year");
		q.setType("int");
		// The second prop named year replaces the first. toString prints the name, then one
		// tab-indented line per prop.
		movie.addProp(p);
		movie.addProp(q);
		assertEquals("Movie\n\tProp [name=year, type=int]\n", movie.toString());
	}

	@Test
	public void relationsSetIdAndPrint() {
		// The five-argument constructor uses the name as the id, while the six-argument one takes
		// an explicit id first.
		Relation r = new Relation("directedBy", concept("Movie"), concept("Person"), "n", "1");
		assertEquals("Relation [id=directedBy name=directedBy, src=Movie, dst=Person, srcArity=n, dstArity=1]", r.toString());
		r = new Relation("r1", "actsIn", concept("Person"), concept("Movie"), "n", "m");
		assertEquals("Relation [id=r1 name=actsIn, src=Person, dst=Movie, srcArity=n, dstArity=m]", r.toString());
	}
}
