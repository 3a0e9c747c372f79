/*
 * Copies an XML ContribucionType into a new Contribucion DTO whose fields are set as strings, plus
 * a year given by the caller rather than read from the XML type. Amounts use toPlainString, which
 * keeps the scale and never uses exponent notation. Month counts become text by concatenation with
 * an empty string.
 */
package ec.gov.sri.dimm.rdep.conversion;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.dimm.rdep.dto.Contribucion;

public class ContribucionTypeToContribucion {

	/**
	 * A null BigDecimal getter makes its toPlainString call throw a NullPointerException, so every
	 * amount in the XML object must be filled.
	 */
	public Contribucion convert(ContribucionType contribucionXml,int anio) {
		Contribucion contribucionDTO = new Contribucion();
		contribucionDTO.setAnio(anio);
		// For example, a remuneration of 1500.50 becomes "1500.50", and 1E+3 becomes "1000", which
		// the other converter parses back to a numerically equal value.
		contribucionDTO
				.setIngresosConEsteEmpleador(contribucionXml.getRemunContrEstEmpl()
						.toPlainString());
		contribucionDTO
				.setIngresosConOtrosEmpleadores(contribucionXml.getRemunContrOtrEmpl()
						.toPlainString());

		contribucionDTO.setExoneraciones(contribucionXml.getExonRemunContr()
				.toPlainString());

		contribucionDTO.setTotalIngresos(contribucionXml.getTotRemunContr()
				.toPlainString());

		// Month counts become decimal text such as "12", which
		// ContribucionToContribucionTypeConverter reads back with Integer.parseInt.
		contribucionDTO
				.setMesesTrabajadosConEsteEmpleador(contribucionXml.getNumMesTrabContrEstEmpl()
						+ "");

		contribucionDTO
				.setMesesTrabajadosConOtrosEmpleadores(contribucionXml.getNumMesTrabContrOtrEmpl()
						+ "");

		contribucionDTO
		.setTotalMesesTrabajados(contribucionXml.getTotNumMesTrabContr()
						+ "");

		contribucionDTO
				.setIngresoMensualPromedio(contribucionXml.getRemunMenPromContr()
						.toPlainString());

		contribucionDTO
				.setNumeroMesesContribucionEsteEmpleador(contribucionXml.getNumMesContrGenEstEmpl()
						+ "");

		contribucionDTO
				.setNumeroMesesContribucionOtrosEmpleadores(contribucionXml.getNumMesContrGenOtrEmpl()
						+ "");

		contribucionDTO
				.setTotalMesesContribucion(contribucionXml.getTotNumMesContrGen()
						+ "");

		contribucionDTO
				.setTotalContribucionGenerada(contribucionXml.getTotContrGen()
						.toPlainString());

		contribucionDTO
				.setCreditoTributarioEsteEmpleador(contribucionXml.getCredTribDonContrEstEmpl()
						.toPlainString());

		contribucionDTO
				.setCreditoTributarioOtrosEmpleadores(contribucionXml.getCredTribDonContrOtrEmpl()
						.toPlainString());
		contribucionDTO
				.setCreditoTributarioNoUtilizado(contribucionXml.getCredTribDonContrNOEstEmpl()
						.toPlainString());
		contribucionDTO
				.setTotalCreditoTributario(contribucionXml.getTotCredTribDonContr()
						.toPlainString());
		
		// The amount to pay is copied as given, not recomputed from the total contribution and
		// credits.
		contribucionDTO
				.setContribucionAPagar(contribucionXml.getContrPag()
						.toPlainString());
		contribucionDTO
				.setContibucionRetenidaEsteEmpleador(contribucionXml.getContrRetEstEmpl()
						.toPlainString());
		contribucionDTO
				.setContribucionAsumidaEsteEmpleador(contribucionXml.getContrAsuEstEmpl()
						.toPlainString());
		contribucionDTO
				.setContribucionAsumidaPorOtrosEmpleadores(contribucionXml.getContrAsuOtrEmpl()
						.toPlainString());
		contribucionDTO
				.setContribcucionRetenidaPorOtrosEmpleadores((contribucionXml.getContrRetOtrEmpl()
						.toPlainString()));

		
		return contribucionDTO;
	}
}
