/*
 * A named, directed link from a source concept to a target concept, with an arity string for each
 * end and separate id and type fields.
 */
package SemanticModel;

public class Relation {
	String type;
	String id;
	String name;
	Concept src;
	Concept dst;
	String srcArity;
	String dstArity;
	
	/**
	 * Leaves every field null, so they must be filled through the setters.
	 */
	public Relation(){
		
	}
	
	public Relation(String id,String name,Concept src,Concept dst,String srcArity,String dstArity){
		
		this.id=id;
		this.name=name;
		this.src=src;
		this.dst=dst;
		this.srcArity=srcArity;
		this.dstArity=dstArity;
	}
	
	/**
	 * Uses the name as the id as well; type stays null.
	 */
	public Relation(String name,Concept src,Concept dst,String srcArity,String dstArity){
		this.id=name;
		this.name=name;
		this.src=src;
		this.dst=dst;
		this.srcArity=srcArity;
		this.dstArity=dstArity;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Concept getSrc() {
		return src;
	}
	public void setSrc(Concept src) {
		this.src = src;
	}
	public Concept getDst() {
		return dst;
	}
	public void setDst(Concept dst) {
		this.dst = dst;
	}
	public String getSrcArity() {
		return srcArity;
	}
	public void setSrcArity(String srcArity) {
		this.srcArity = srcArity;
	}
	public String getDstArity() {
		return dstArity;
	}
	public void setDstArity(String dstArity) {
		this.dstArity = dstArity;
	}
	/**
	 * Calls getName on src and dst, so both must be set before printing.
	 */
	public String toString(){
		return "Relation [id="+id+" name=" + name + ", src=" + src.getName() + ", dst=" + dst.getName() + ", srcArity="
				+ srcArity + ", dstArity=" + dstArity + "]";
	}

}
