package ec.gov.sri.dimm.rdep.v01.modeloxml;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.DatRetRelDepTyp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Una retención ({@code <datRetRelDep>}) que se guarda como XML en RdepRetenciones; el id y el indicador de validado
 * no van al XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "datRetRelDep")
public class RdepXmlRetenciones extends DatRetRelDepTyp {

	/**
	 * Storage key of the retención; 0 means not stored yet. Not in the XML, so it must be set
	 * after unmarshalling.
	 */
	@XmlTransient
	private int id;
	/**
	 * Not in the XML either, so it is lost when only the XML is kept.
	 */
	@XmlTransient
	private boolean validado;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean getValidado() {
		return validado;
	}

	public void setValidado(boolean validado) {
		this.validado = validado;
	}
}
