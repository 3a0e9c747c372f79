/* Stand-in for SRI's annex-analysis library: check of one field of the 2016 solidarity contribution. */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;

import java.math.BigDecimal;

/**
 * Contribución a pagar: la generada menos el crédito por donación, no negativa.
 */
public class ValidadorPagoContribucion extends Validador {

	@Override
	protected String validar(ContribucionType c) {
		BigDecimal pago = ceroSiNulo(c.getTotContrGen()).subtract(ceroSiNulo(c.getTotCredTribDonContr())).max(BigDecimal.ZERO);
		return comparar(c.getContrPag(), pago, "La contribución a pagar (contrPag) debe ser la generada menos el crédito tributario");
	}
}
