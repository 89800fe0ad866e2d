/*
 * Holds one named semantic model as a map of concepts keyed by name plus a list of relations,
 * reached only through plain getters and setters.
 */
package SemanticModel;

import java.util.List;
import java.util.Map;

public class Model {
	String name;
	/**
	 * The getter hands back this same map, so callers that change it change the model.
	 */
	Map<String,Concept> conceptMap;
	List<Relation> rels;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Map<String,Concept> getConceptMap() {
		return conceptMap;
	}
	public void setConceptMap(Map<String,Concept> conceptMap) {
		this.conceptMap = conceptMap;
	}
	public List<Relation> getRels() {
		return rels;
	}
	public void setRels(List<Relation> rels) {
		this.rels = rels;
	}

}
