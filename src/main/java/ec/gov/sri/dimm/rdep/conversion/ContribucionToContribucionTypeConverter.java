/*
 * Copies a Contribucion DTO into the XML ContribucionType field by field, building a new object
 * and leaving the DTO untouched. Amounts pass through the BigDecimal constructor and month counts
 * through Integer.parseInt, so the DTO must hold plain numeric values. A null or non-numeric field
 * throws and aborts the whole conversion, with no defaults. ContribucionTypeToContribucion
 * performs the inverse mapping.
 */
package ec.gov.sri.dimm.rdep.conversion;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;
import ec.gov.sri.dimm.rdep.dto.Contribucion;

import java.math.BigDecimal;

public class ContribucionToContribucionTypeConverter {
	public ContribucionType convert(Contribucion contribucion) {
		ContribucionType mappedXmlObject = new ContribucionType();
		mappedXmlObject.setRemunContrEstEmpl(new BigDecimal(
				contribucion.getIngresosConEsteEmpleador()));
		mappedXmlObject.setRemunContrOtrEmpl(new BigDecimal(
				contribucion.getIngresosConOtrosEmpleadores()));
		mappedXmlObject.setExonRemunContr(new BigDecimal(
				contribucion.getExoneraciones()));

		// The total is copied, not computed from the income and exoneration fields, so keeping
		// them consistent is up to the DTO.
		mappedXmlObject.setTotRemunContr(new BigDecimal(
				contribucion.getTotalIngresos()));

		// Month counts must be integer strings: "12" gives 12, while "12.0" or "" throws
		// NumberFormatException.
		mappedXmlObject.setNumMesTrabContrEstEmpl(Integer
				.parseInt(contribucion.getMesesTrabajadosConEsteEmpleador()));

		mappedXmlObject.setNumMesTrabContrOtrEmpl(Integer
				.parseInt(contribucion.getMesesTrabajadosConOtrosEmpleadores()));

		mappedXmlObject.setTotNumMesTrabContr(Integer.parseInt(contribucion
				.getTotalMesesTrabajados()));

		// The monthly average is copied as given, not recomputed from the total amount and months.
		mappedXmlObject.setRemunMenPromContr(new BigDecimal(contribucion
				.getIngresoMensualPromedio()));

		mappedXmlObject
				.setNumMesContrGenOtrEmpl(Integer.parseInt(contribucion
						.getNumeroMesesContribucionOtrosEmpleadores()));

		mappedXmlObject.setNumMesContrGenEstEmpl(Integer.parseInt(contribucion
				.getNumeroMesesContribucionEsteEmpleador()));

		mappedXmlObject.setTotNumMesContrGen(Integer.parseInt(contribucion
				.getTotalMesesContribucion()));

		mappedXmlObject
				.setTotContrGen(new BigDecimal(contribucion
						.getTotalContribucionGenerada()));

		mappedXmlObject.setCredTribDonContrOtrEmpl(new BigDecimal(contribucion
				.getCreditoTributarioOtrosEmpleadores()));

		mappedXmlObject.setCredTribDonContrEstEmpl(new BigDecimal(contribucion
				.getCreditoTributarioEsteEmpleador()));

		// This field is fed from getCreditoTributarioNoUtilizado, and the inverse converter maps
		// it back to setCreditoTributarioNoUtilizado, so round trips keep each value in place.
		mappedXmlObject.setCredTribDonContrNOEstEmpl(new BigDecimal(contribucion
				.getCreditoTributarioNoUtilizado()));

		mappedXmlObject.setTotCredTribDonContr(new BigDecimal(contribucion
				.getTotalCreditoTributario()));

		mappedXmlObject.setContrPag(new BigDecimal(contribucion
				.getContribucionAPagar()));

		mappedXmlObject.setContrAsuOtrEmpl(new BigDecimal(contribucion
				.getContribucionAsumidaPorOtrosEmpleadores()));

		mappedXmlObject.setContrRetOtrEmpl(new BigDecimal(contribucion
				.getContribcucionRetenidaPorOtrosEmpleadores()));

		mappedXmlObject.setContrAsuEstEmpl(new BigDecimal(contribucion
				.getContribucionAsumidaEsteEmpleador()));

		mappedXmlObject.setContrRetEstEmpl(new BigDecimal(contribucion
				.getContibucionRetenidaEsteEmpleador()));

		return mappedXmlObject;

	}
}
