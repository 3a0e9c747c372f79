/*
 * Holds the totals of a contribution summary as plain values: one record count and nine monetary
 * amounts, each read and written through a getter/setter pair with no checks or computation. Every
 * field is a wrapper type with no initial value, so a getter returns null until its setter runs.
 * Nothing here relates one amount to another; any consistency among them is kept by whoever fills
 * the object.
 */
package ec.gov.sri.dimm.rdep.dto;

import java.math.BigDecimal;

public class TalonLeySolidaridad extends Talon{

	/**
	 * Keeps the serialized identity fixed; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -1441541832228656340L;
	
	//Numero de Registros de Contribucion
	private Integer numRegistrosContribucion;
	//Suma total del ingreso gravado con este empleador
	private BigDecimal ingresosConEsteEmpleador;
	//Total de ingreso gravado
	private BigDecimal totalIngresos;
	//Total de contribucion generada
	private BigDecimal totalContribucion;
	//Total Credito Tributario
	private BigDecimal creditoTributario;
	//Contribucion a Pagar
	private BigDecimal contribucionAPagar;
	//Contribucion asumida por otros empleadores
	private BigDecimal contrAsumidaOtrosEmpl;
	
	/**
	 * Paired with contrAsumidaOtrosEmpl above: the amount withheld, rather than assumed, for other
	 * employers.
	 */
	private BigDecimal contrRetenidaOtrosEmpl;
	
	/**
	 * Same assumed/withheld pairing as above, now for this employer: the amount this employer
	 * assumed.
	 */
	private BigDecimal contrAsumidaEsteEmpl;
	
	/**
	 * Amount this employer withheld; like every field here it stays null unless set.
	 */
	private BigDecimal contrRetenidaEsteEmpl;

	public Integer getNumRegistrosContribucion() {
		return numRegistrosContribucion;
	}

	/**
	 * Accepts null and replaces any earlier count; there is no range check, so a negative count is
	 * stored as given.
	 */
	public void setNumRegistrosContribucion(Integer numRegistrosContribucion) {
		this.numRegistrosContribucion = numRegistrosContribucion;
	}

	public BigDecimal getIngresosConEsteEmpleador() {
		return ingresosConEsteEmpleador;
	}

	public void setIngresosConEsteEmpleador(BigDecimal ingresosConEsteEmpleador) {
		this.ingresosConEsteEmpleador = ingresosConEsteEmpleador;
	}

	public BigDecimal getTotalIngresos() {
		return totalIngresos;
	}

	public void setTotalIngresos(BigDecimal totalIngresos) {
		this.totalIngresos = totalIngresos;
	}

	public BigDecimal getTotalContribucion() {
		return totalContribucion;
	}

	public void setTotalContribucion(BigDecimal totalContribucion) {
		this.totalContribucion = totalContribucion;
	}

	public BigDecimal getCreditoTributario() {
		return creditoTributario;
	}

	public void setCreditoTributario(BigDecimal creditoTributario) {
		this.creditoTributario = creditoTributario;
	}

	public BigDecimal getContribucionAPagar() {
		return contribucionAPagar;
	}

	public void setContribucionAPagar(BigDecimal contribucionAPagar) {
		this.contribucionAPagar = contribucionAPagar;
	}

	public BigDecimal getContrAsumidaOtrosEmpl() {
		return contrAsumidaOtrosEmpl;
	}

	public void setContrAsumidaOtrosEmpl(BigDecimal contrAsumidaOtrosEmpl) {
		this.contrAsumidaOtrosEmpl = contrAsumidaOtrosEmpl;
	}

	public BigDecimal getContrRetenidaOtrosEmpl() {
		return contrRetenidaOtrosEmpl;
	}

	public void setContrRetenidaOtrosEmpl(BigDecimal contrRetenidaOtrosEmpl) {
		this.contrRetenidaOtrosEmpl = contrRetenidaOtrosEmpl;
	}

	public BigDecimal getContrAsumidaEsteEmpl() {
		return contrAsumidaEsteEmpl;
	}

	public void setContrAsumidaEsteEmpl(BigDecimal contrAsumidaEsteEmpl) {
		this.contrAsumidaEsteEmpl = contrAsumidaEsteEmpl;
	}

	public BigDecimal getContrRetenidaEsteEmpl() {
		return contrRetenidaEsteEmpl;
	}

	public void setContrRetenidaEsteEmpl(BigDecimal contrRetenidaEsteEmpl) {
		this.contrRetenidaEsteEmpl = contrRetenidaEsteEmpl;
	}

}
