/* Stand-in for SRI's annex-analysis library: one entry of a catalogue (here: the year's family basket). */
package ec.gov.sri.anexo.rdep.recepcion.ejb.entity;

import java.math.BigDecimal;

/**
 * Entrada de un catálogo: nombre y valor numérico.
 */
public class DetalleCatalogo {

	private String nombreDetalleCatalogo;
	private BigDecimal valorNumerico;

	public String getNombreDetalleCatalogo() {
		return nombreDetalleCatalogo;
	}

	public void setNombreDetalleCatalogo(String nombreDetalleCatalogo) {
		this.nombreDetalleCatalogo = nombreDetalleCatalogo;
	}

	public BigDecimal getValorNumerico() {
		return valorNumerico;
	}

	public void setValorNumerico(BigDecimal valorNumerico) {
		this.valorNumerico = valorNumerico;
	}
}
