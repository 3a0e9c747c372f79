/* Stand-in for SRI's annex-analysis library: check of one field of the 2016 solidarity contribution. */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;

/**
 * Total de crédito por donación: suma del usado con este y otros empleadores.
 */
public class ValidadorTotalCredito extends Validador {

	@Override
	protected String validar(ContribucionType c) {
		return comparar(c.getTotCredTribDonContr(), ceroSiNulo(c.getCredTribDonContrEstEmpl()).add(ceroSiNulo(c.getCredTribDonContrOtrEmpl())),
				"El total de crédito tributario (totCredTribDonContr) debe ser la suma del usado con este y otros empleadores");
	}
}
