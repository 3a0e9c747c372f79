/*
 * Persists one withholding record as a JPA entity, linked many-to-one to the form it belongs to,
 * with its own generated key, an XML fragment, a RUC and a validated flag.
 */
package ec.gov.sri.dimm.rdep.persistencia;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * 
 * Clase para el mapeo de las retenciones del anexo RDEP
 */
@Entity
public class RdepRetenciones {

	private RdepFormulario formularioRdep;

	/**
	 * Several records may point to the same form; the link is null until setFormularioRdep is
	 * called.
	 */
	@ManyToOne
	public RdepFormulario getFormularioRdep() {
		return formularioRdep;
	}

	public void setFormularioRdep(RdepFormulario formularioRdep) {
		this.formularioRdep = formularioRdep;
	}

	private int id;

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
	 * identifica si se valido o no la información
	 */
	private boolean validado = true;

	/**
	 * validado starts true, so a record counts as validated unless setValidado(false) is called.
	 */
	@Column(name = "campo_validado")
	public boolean getValidado() {
		return validado;
	}

	public void setValidado(boolean validado) {
		this.validado = validado;
	}
	
	/*
	 * RUC
	 */
	private String ruc = "";

	@Column(name = "campo_ruc")
	public String getRuc() {
		return ruc;
	}

	public void setRuc(String ruc) {
		this.ruc = ruc;
	}
	
}
