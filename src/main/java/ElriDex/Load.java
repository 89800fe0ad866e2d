/*
 * Builds a Model from an ontology text file. A line starting with "concepts" switches to concept
 * lines, and one starting with "relation" switches back to relation lines; parsing starts in
 * relation mode and blank lines are skipped. Relations find their ends by concept name in the same
 * map, so a concept must appear before any relation that uses it, or that end is null.
 */
package ElriDex;

import SemanticModel.Concept;
import SemanticModel.Model;
import SemanticModel.Prop;
import SemanticModel.Relation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Load {

	
	Model load(String filepath, String mname) {
		Model m = new Model();
		boolean conceptmode = false;// false mean relationmode;
		Map<String, Concept> conceptMap = new HashMap<String, Concept>();
		List<Relation> rels = new ArrayList<Relation>();
		m.setConceptMap(conceptMap);
		m.setRels(rels);
		m.setName(mname);

		List<String> lines = FileProcess.getLines(filepath);
		for (String line : lines) {
			System.out.println(line);
			if (line.trim().equals(""))
				continue;
			if (line.startsWith("concepts")) {
				conceptmode = true;
				continue;
			}
			if (line.startsWith("relation")) {
				conceptmode = false;
				continue;
			}
			// concept line: name : prop1(type), prop2, ...
			if (conceptmode) {
				Concept c = new Concept();
				String[] parts = line.split(":");
				c.setName(parts[0].trim());
				conceptMap.put(parts[0].trim(), c);
				// For example, "Movie : title(int), year" gives prop title of type int and prop
				// year of type string.
				String[] propDefs = parts.length > 1 ? parts[1].split(",") : new String[0];
				for (String p : propDefs) {
					Prop p1 = new Prop();
					p = p.trim();
					if (p.contains("(")) {
						String name = p.substring(0, p.indexOf("(")).trim();
						String type = p.substring(p.indexOf("(") + 1, p.indexOf(")"));
						System.out.println(name + " " + type);
						p1.setName(name);
						p1.setType(type);
					} else {
						System.out.println(p + " string");
						p1.setName(p);
						p1.setType("string");
					}
					c.addProp(p1);
				}
			} else {
				Relation r = new Relation();
				// Expects name : source : target : source arity : target arity; fewer than five
				// fields throws ArrayIndexOutOfBoundsException.
				String[] parts = line.split(":");
				r.setName(parts[0].trim());
				r.setSrc(conceptMap.get(parts[1].trim()));
				r.setDst(conceptMap.get(parts[2].trim()));
				r.setSrcArity(parts[3].trim());
				r.setDstArity(parts[4].trim());
				rels.add(r);
			}
		}

		return m;
	}

	public static void main(String[] args) {
		new Load().load(args.length > 0 ? args[0] : "c:/generics/movies/ontologydesign.txt", "GEO");
	}
}
