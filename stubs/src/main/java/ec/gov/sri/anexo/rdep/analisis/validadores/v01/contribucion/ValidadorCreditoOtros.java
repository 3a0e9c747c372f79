/* Stand-in for SRI's annex-analysis library: check of one field of the 2016 solidarity contribution. */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;

/**
 * Crédito por donación usado con otros empleadores: no supera la contribución generada.
 */
public class ValidadorCreditoOtros extends Validador {

	@Override
	protected String validar(ContribucionType c) {
		return ceroSiNulo(c.getCredTribDonContrOtrEmpl()).compareTo(ceroSiNulo(c.getTotContrGen())) > 0
				? "El crédito tributario por donación usado con otros empleadores (credTribDonContrOtrEmpl) no puede superar la"
						+ " contribución generada" : null;
	}
}
