/* Stand-in for SRI's annex-analysis library: a JAXB DTO of the RDEP annex (dto.v01). */
package ec.gov.sri.anexo.rdep.analisis.dto.v01;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Datos del trabajador (elemento {@code <empleado>}).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "datEmpTyp", propOrder = {"benGalpg", "enfcatastro", "numCargRebGastPers", "tipIdRet", "idRet", "apellidoTrab", "nombreTrab", "estab", "residenciaTrab", "paisResidencia", "aplicaConvenio", "tipoTrabajDiscap", "porcentajeDiscap", "tipIdDiscap", "idDiscap"})
public class DatEmpTyp {

	protected BenGalpgType benGalpg;
	protected EnfcatastroType enfcatastro;
	protected Integer numCargRebGastPers;
	protected TipIdRetTyp tipIdRet;
	protected String idRet;
	protected String apellidoTrab;
	protected String nombreTrab;
	protected String estab;
	protected String residenciaTrab;
	protected String paisResidencia;
	protected ConvImposTyp aplicaConvenio;
	protected String tipoTrabajDiscap;
	protected Integer porcentajeDiscap;
	protected TipIdDiscapTyp tipIdDiscap;
	protected String idDiscap;

	public BenGalpgType getBenGalpg() {
		return benGalpg;
	}

	public void setBenGalpg(BenGalpgType value) {
		this.benGalpg = value;
	}

	public EnfcatastroType getEnfcatastro() {
		return enfcatastro;
	}

	public void setEnfcatastro(EnfcatastroType value) {
		this.enfcatastro = value;
	}

	public Integer getNumCargRebGastPers() {
		return numCargRebGastPers;
	}

	public void setNumCargRebGastPers(Integer value) {
		this.numCargRebGastPers = value;
	}

	public TipIdRetTyp getTipIdRet() {
		return tipIdRet;
	}

	public void setTipIdRet(TipIdRetTyp value) {
		this.tipIdRet = value;
	}

	public String getIdRet() {
		return idRet;
	}

	public void setIdRet(String value) {
		this.idRet = value;
	}

	public String getApellidoTrab() {
		return apellidoTrab;
	}

	public void setApellidoTrab(String value) {
		this.apellidoTrab = value;
	}

	public String getNombreTrab() {
		return nombreTrab;
	}

	public void setNombreTrab(String value) {
		this.nombreTrab = value;
	}

	public String getEstab() {
		return estab;
	}

	public void setEstab(String value) {
		this.estab = value;
	}

	public String getResidenciaTrab() {
		return residenciaTrab;
	}

	public void setResidenciaTrab(String value) {
		this.residenciaTrab = value;
	}

	public String getPaisResidencia() {
		return paisResidencia;
	}

	public void setPaisResidencia(String value) {
		this.paisResidencia = value;
	}

	public ConvImposTyp getAplicaConvenio() {
		return aplicaConvenio;
	}

	public void setAplicaConvenio(ConvImposTyp value) {
		this.aplicaConvenio = value;
	}

	public String getTipoTrabajDiscap() {
		return tipoTrabajDiscap;
	}

	public void setTipoTrabajDiscap(String value) {
		this.tipoTrabajDiscap = value;
	}

	public Integer getPorcentajeDiscap() {
		return porcentajeDiscap;
	}

	public void setPorcentajeDiscap(Integer value) {
		this.porcentajeDiscap = value;
	}

	public TipIdDiscapTyp getTipIdDiscap() {
		return tipIdDiscap;
	}

	public void setTipIdDiscap(TipIdDiscapTyp value) {
		this.tipIdDiscap = value;
	}

	public String getIdDiscap() {
		return idDiscap;
	}

	public void setIdDiscap(String value) {
		this.idDiscap = value;
	}
}
