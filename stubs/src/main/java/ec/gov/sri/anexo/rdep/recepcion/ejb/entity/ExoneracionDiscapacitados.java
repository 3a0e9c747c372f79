/* Stand-in for SRI's annex-analysis library: share of the disability exemption for a range of disability. */
package ec.gov.sri.anexo.rdep.recepcion.ejb.entity;

/**
 * Porcentaje de aplicación de la exoneración por discapacidad para un rango de grado de discapacidad.
 */
public class ExoneracionDiscapacitados {

	private String codigo;
	private Integer anio;
	private double valorInicial;
	private double valorFinal;
	private double porcentaje;

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public void setAnio(Integer anio) {
		this.anio = anio;
	}

	public double getValorInicial() {
		return valorInicial;
	}

	public void setValorInicial(double valorInicial) {
		this.valorInicial = valorInicial;
	}

	public double getValorFinal() {
		return valorFinal;
	}

	public void setValorFinal(double valorFinal) {
		this.valorFinal = valorFinal;
	}

	public double getPorcentaje() {
		return porcentaje;
	}

	public void setPorcentaje(double porcentaje) {
		this.porcentaje = porcentaje;
	}
}
