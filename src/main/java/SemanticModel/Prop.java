/*
 * Describes one concept property as a name and a type string; toString renders both in the
 * bracketed form that concept printing embeds.
 */
package SemanticModel;

public class Prop {
	String name;
	String type;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String toString(){
		return "Prop [name=" + name + ", type=" + type + "]";
	}

}
