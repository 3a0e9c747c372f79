/*
 * Persists one form as a JPA entity: a generated integer key plus the form's XML, a name and a
 * date held as text, each defaulting to an empty string rather than null.
 */
package ec.gov.sri.dimm.rdep.persistencia;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class RdepFormulario {

	private int id;

	/**
	 * The mapping annotations sit on the getter, so JPA reads and writes every column through
	 * these accessors.
	 */
	@Id
	@Column
	@GeneratedValue(strategy = GenerationType.TABLE)
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/*
	 * XML del rdep
	 */
	private String xml = "";

	@Column(name = "campo_xml", length = 4096)
	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	/*
	 * nombre del rdep
	 */
	private String nombre = "";

	@Column
	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/*
	 * Fecha
	 */
	private String fecha = "";

	@Column
	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

}
