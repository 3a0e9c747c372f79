/* Stand-in for SRI's annex-analysis library (ec.gov.sri.analisis): one finding of an analysis. */
package ec.gov.sri.analisis;

/**
 * Observación encontrada al analizar un anexo.
 */
public class Critica {

	private Severidad severidad;
	private String descripcion;

	public Critica() {
	}

	public Critica(Severidad severidad, String descripcion) {
		this.severidad = severidad;
		this.descripcion = descripcion;
	}

	public Severidad getSeveridad() {
		return severidad;
	}

	public void setSeveridad(Severidad severidad) {
		this.severidad = severidad;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
}
