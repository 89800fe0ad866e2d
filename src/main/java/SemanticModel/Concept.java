/*
 * A named node with properties keyed by name, so adding a property whose name already exists
 * replaces it. It also holds two-way parent and child links and a separate member list.
 */
package SemanticModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Concept {
	String name;
	List<Concept> parents=new ArrayList<Concept>();
	List<Concept> children=new ArrayList<Concept>();
	Map<String,Prop> props=new HashMap<String,Prop>();
	List<Concept> members=new ArrayList<Concept>();
	
	
	public List<Concept> getParents() {
		return parents;
	}
	/**
	 * Also records this concept as a parent of c; calling it twice adds duplicates to both lists.
	 */
	public void addSubClass(Concept c){
		children.add(c);
		c.addSuperClass(this);
	}
	private void addSuperClass(Concept c){
		parents.add(c);
	}
	public void addMember(Concept c){
		members.add(c);
	}
	public List<Concept> getMembers(){
		return members;
	}
	
	public void addProp(Prop p){
		props.put(p.getName(), p);
	}
	
	
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	/**
	 * Builds a fresh list on each call, in the map's unordered iteration order.
	 */
	public List<Prop> getProps() {
		List<Prop> ps=new ArrayList<Prop>();
		for (String s:props.keySet()){
			ps.add(props.get(s));
		}
		return ps;
	}
	public void setProps(List<Prop> props) {
		for (Prop p:props){
			this.props.put(p.getName(), p);
		}
	}
	public String toString(){
		String s=name+"\n";
		for (Prop p:this.getProps()){
			s+="\t"+p+"\n";
		}
		return s;
	}
	
}
