/* Stand-in for SRI's annex-analysis library: one row of the year's income-tax table. */
package ec.gov.sri.anexo.rdep.recepcion.ejb.entity;

/**
 * Fila de la tabla del impuesto a la renta: desde, hasta, impuesto sobre la fracción básica y porcentaje sobre el
 * excedente.
 */
public class LimiteRenta {

	private Double fraccionBasica;
	private Double fraccionHasta;
	private Double impuesto;
	private Double porcentaje;

	public Double getFraccionBasica() {
		return fraccionBasica;
	}

	public void setFraccionBasica(Double fraccionBasica) {
		this.fraccionBasica = fraccionBasica;
	}

	public Double getFraccionHasta() {
		return fraccionHasta;
	}

	public void setFraccionHasta(Double fraccionHasta) {
		this.fraccionHasta = fraccionHasta;
	}

	public Double getImpuesto() {
		return impuesto;
	}

	public void setImpuesto(Double impuesto) {
		this.impuesto = impuesto;
	}

	public Double getPorcentaje() {
		return porcentaje;
	}

	public void setPorcentaje(Double porcentaje) {
		this.porcentaje = porcentaje;
	}
}
