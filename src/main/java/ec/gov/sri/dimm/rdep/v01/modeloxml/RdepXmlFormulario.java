/*
 * JAXB model of an annex header, mapped field by field, that marshals numRuc, anio, tipoEmpleador
 * and enteSegSocial in that order and keeps nombre only in memory.
 */
package ec.gov.sri.dimm.rdep.v01.modeloxml;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.EnteSegSocialType;
import ec.gov.sri.anexo.rdep.analisis.dto.v01.TipoEmpleadorType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Cabecera del anexo ({@code <rdep>}) que se guarda como XML en RdepFormulario. El tipo de empleador y el ente de
 * seguridad social solo existen desde 2023; el nombre no va al XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"numRuc", "anio", "tipoEmpleador", "enteSegSocial"})
@XmlRootElement(name = "rdep")
public class RdepXmlFormulario {

	// required=true marks the element as mandatory in a generated schema; marshalling itself does
	// not check it.
	@XmlElement(required = true)
	protected String numRuc;
	// A primitive, so the element is always written, as 0 when setAnio was never called.
	protected int anio;
	// Left null, this field and enteSegSocial produce no element at all.
	protected TipoEmpleadorType tipoEmpleador;
	protected EnteSegSocialType enteSegSocial;
	// Not read back either: after unmarshalling, getNombre returns null until setNombre is called.
	@XmlTransient
	private String nombre;

	public String getNumRuc() {
		return numRuc;
	}

	public void setNumRuc(String numRuc) {
		this.numRuc = numRuc;
	}

	public int getAnio() {
		return anio;
	}

	public void setAnio(int anio) {
		this.anio = anio;
	}

	public TipoEmpleadorType getTipoEmpleador() {
		return tipoEmpleador;
	}

	public void setTipoEmpleador(TipoEmpleadorType tipoEmpleador) {
		this.tipoEmpleador = tipoEmpleador;
	}

	public EnteSegSocialType getEnteSegSocial() {
		return enteSegSocial;
	}

	public void setEnteSegSocial(EnteSegSocialType enteSegSocial) {
		this.enteSegSocial = enteSegSocial;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
}
