/* Stand-in for SRI's annex-analysis library: check of one field of the 2016 solidarity contribution. */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Contribución generada: 3,33% (un día de remuneración) del ingreso mensual promedio por mes de contribución.
 */
public class ValidadorTotalContribucion extends Validador {

	private static final BigDecimal TASA = new BigDecimal("0.0333");

	@Override
	protected String validar(ContribucionType c) {
		BigDecimal total = ceroSiNulo(c.getRemunMenPromContr()).multiply(new BigDecimal(c.getTotNumMesContrGen())).multiply(TASA)
				.setScale(2, RoundingMode.HALF_UP);
		return comparar(c.getTotContrGen(), total,
				"La contribución generada (totContrGen) debe ser el 3,33% del ingreso mensual promedio por cada mes de contribución");
	}
}
